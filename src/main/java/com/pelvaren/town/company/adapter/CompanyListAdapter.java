/*
 * Binds a list of TownListBean records to rows of company_list_item_layout, showing a name, a
 * description and a picture in each row. getView inflates a row only when the ListView offers no
 * recycled view, keeps the row's child views in a ViewHolder stored as the view's tag, and reuses
 * them on later calls. The constructor keeps a reference to the caller's list, so the caller
 * changes that list and then calls notifyDataSetChanged.
 */
package com.pelvaren.town.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaren.town.R;
import com.pelvaren.town.town.bean.TownListBean;
import com.pelvaren.town.util.HttpUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class CompanyListAdapter extends BaseAdapter {
    private List<TownListBean> companylist = new ArrayList<>();
    /**
     * Holder for the row being bound. getView resets it on every call, so it only has meaning
     * inside that call.
     */
    private ViewHolder viewHolder;

    private Context context;


    public CompanyListAdapter(Context context, List<TownListBean> companylist) {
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
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final TownListBean item = companylist.get(i);
        if (view == null) {
            view = View.inflate(context, R.layout.company_list_item_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A null name or description leaves the text the recycled row showed before.
        if (item.name != null) {
            viewHolder.company_title.setText(item.name);
        }
        if (item.desc != null) {
            viewHolder.company_introduce.setText(item.desc);
        }

        if (item.pic != null) {
            // The picture path is relative: a pic of "a.jpg" loads HttpUtil.IMAGE_URL + "a.jpg".
            // DiskCacheStrategy.RESULT keeps the resized image on disk.
            Glide.with(context).load(HttpUtil.IMAGE_URL + item.pic).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.company_pic);

        }
        // A null or empty pic shows the local loc drawable. For an empty pic both loads run, and
        // this later one into the same view replaces the first.
        if (item.pic == null || item.pic.equals("")) {
            Glide.with(context).load(R.drawable.loc).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.company_pic);
        }
        return view;

    }

    private static class ViewHolder {
        ImageView company_pic;
        TextView company_title;
        TextView company_introduce;


        public ViewHolder(View view) {
            // Looks up each child view once per inflated row, so recycled rows skip the
            // findViewById calls.
            company_pic = (ImageView) view.findViewById(R.id.company_pic);
            company_title = (TextView) view.findViewById(R.id.company_title);
            company_introduce = (TextView) view.findViewById(R.id.company_introduce);
        }
    }
}
