/*
 * Binds a list of TownDemandListBean records to rows of town_type_list_item_layout, showing a
 * title, tags, a publish date and a picture in each row. getView inflates a row only when the
 * ListView offers no recycled view, keeps the child views in a ViewHolder stored as the view's
 * tag, and reuses them on later calls. The constructor keeps a reference to the caller's list, so
 * changes to that list appear after notifyDataSetChanged.
 */
package com.pelvaren.town.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaren.town.R;
import com.pelvaren.town.town.bean.TownDemandListBean;
import com.pelvaren.town.util.HttpUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class CompanyTypeListAdapter extends BaseAdapter {
    private List<TownDemandListBean> companylist = new ArrayList<>();
    /**
     * Holder for the row being bound. getView replaces it on each call.
     */
    private ViewHolder viewHolder;

    private Context context;


    public CompanyTypeListAdapter(Context context, List<TownDemandListBean> companylist) {
        this.context = context;
        this.companylist = companylist;
    }


    @Override
    public int getCount() {
        return companylist.size();
    }

    @Override
    public Object getItem(int position) {
        return companylist.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final TownDemandListBean item = companylist.get(i);
        if (view == null) {
            view = View.inflate(context, R.layout.town_type_list_item_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A null field leaves the recycled row's old text in place, because only non-null values
        // are written.
        if (item.title != null) {
            viewHolder.town_title.setText(item.title);
        }
        if (item.tags != null) {
            viewHolder.town_tag.setText(item.tags);
        }
        if (item.created_at != null) {
           // Keeps only the text before the first space, e.g. "2018-05-02 10:30:00" gives
           // "2018-05-02"; a value with no space shows whole.
           viewHolder.publish_time.setText(context.getString(R.string.release_time)+item.created_at.split(" ")[0]);
        }

        if (item.pic != null) {
            // Builds the image address from HttpUtil.IMAGE_URL plus the relative pic, and caches
            // the resized result on disk.
            Glide.with(context).load(HttpUtil.IMAGE_URL + item.pic).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.town_pic);

        }
        // A null or empty pic falls back to the local loc drawable. With an empty pic this second
        // load into the same view replaces the first.
        if (item.pic == null || item.pic.equals("")) {
            Glide.with(context).load(R.drawable.loc).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.town_pic);
        }
        return view;

    }

    private static class ViewHolder {
        ImageView town_pic;
        TextView town_title;
        TextView town_tag;
        TextView publish_time;


        public ViewHolder(View view) {
            // The four ids must exist in town_type_list_item_layout. These lookups run once per
            // inflated row.
            town_pic = (ImageView) view.findViewById(R.id.town_pic);
            town_title = (TextView) view.findViewById(R.id.town_title);
            town_tag = (TextView) view.findViewById(R.id.town_tag);
            publish_time = (TextView) view.findViewById(R.id.publish_time);
        }
    }
}
