/*
 * Turns a list of service beans into rows for an AdapterView. getCount and getItem read the list
 * as it stands at each call, and getView inflates a row only when no recycled view is offered,
 * storing the row's four child views in a ViewHolder tag so reuse skips findViewById. Each bind
 * writes the title, tags and release-time label, then starts a Glide load for the picture.
 */
package com.pelvaren.town.vip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaren.town.R;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.vip.bean.VipCompServBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds VipCompServBean rows (a company's own services) to town_type_list_item_layout, as
 * TownTypeListAdapter does. The list is the caller's own, so rows it adds or clears show after
 * notifyDataSetChanged.
 */
public class ServiceAdapter extends BaseAdapter{

    private Context context;
    /**
     * Always replaced by the constructor's argument, so a null list passed in makes getCount fail.
     */
    private List<VipCompServBean> complist = new ArrayList<>();

    private ViewHolder viewHolder;

    public ServiceAdapter(Context context, List<VipCompServBean> complist) {
        this.context = context;
        this.complist = complist;
    }

    @Override
    public int getCount() {
        return complist.size();
    }

    @Override
    public Object getItem(int position) {
        return complist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VipCompServBean item = complist.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.town_type_list_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only non-null fields are written, so a null title or tags keeps whatever text the reused
        // row showed.
        if (item.title != null) {
            viewHolder.town_title.setText(item.title);
        }

        if (item.tags != null) {
            viewHolder.town_tag.setText(item.tags);
        }

        // Keeps only the date part before the first space; a value without a space shows whole.
        if (item.created_at != null) {
            // The release_time string comes first; a created_at of "" or one starting with a space
            // like " x" yields an empty first part, so only the label shows.
            viewHolder.publish_time.setText(context.getString(R.string.release_time) +
                    item.created_at.split(" ")[0]);
        }

        // With pic equal to "" both this block and the next run; the drawable request is made last
        // on the same ImageView, so Glide cancels this one and the drawable is shown.
        if (item.pic != null) {
            Glide.with(context).load(HttpUtil.IMAGE_URL + item.pic)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.town_pic);
        }

        // An empty or null pic falls back to the loc drawable.
        if (item.pic == null || item.pic.equals("")) {
            Glide.with(context).load(R.drawable.loc)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.town_pic);
        }

        return convertView;
    }


    private static class ViewHolder {
        ImageView town_pic;
        TextView town_title;
        TextView town_tag;
        TextView publish_time;

        public ViewHolder(View view) {
            town_pic = (ImageView) view.findViewById(R.id.town_pic);
            town_title = (TextView) view.findViewById(R.id.town_title);
            town_tag = (TextView) view.findViewById(R.id.town_tag);
            publish_time = (TextView) view.findViewById(R.id.publish_time);
        }
    }

}
