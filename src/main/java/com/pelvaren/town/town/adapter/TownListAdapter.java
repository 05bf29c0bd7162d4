/*
 * Feeds a list view with one row per TownListBean, showing its picture, name and description.
 * getView inflates the row layout only when no recycled view is passed in, and keeps a ViewHolder
 * in the row's tag so a reused row skips its findViewById lookups. The adapter holds the very list
 * given to its constructor, so the caller changes that list and then calls notifyDataSetChanged to
 * refresh the rows.
 */
package com.pelvaren.town.town.adapter;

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

public class TownListAdapter extends BaseAdapter{

    private Context context;
    private List<TownListBean> townlist = new ArrayList<>();

    /**
     * Reassigned on every getView call to the holder of the row being bound, so it only means
     * something during that call.
     */
    private ViewHolder viewHolder;

    public TownListAdapter(Context context, List<TownListBean> townlist) {
        this.context = context;
        this.townlist = townlist;
    }

    @Override
    public int getCount() {
        return townlist.size();
    }

    @Override
    public Object getItem(int position) {
        return townlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TownListBean item = townlist.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.town_list_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A non-null pic is treated as a path under IMAGE_URL; an empty string also passes here,
        // and the placeholder load below then replaces this request on the same ImageView.
        if (item.pic != null) {
            Glide.with(context).load(HttpUtil.IMAGE_URL + item.pic)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.town_pic);
        }

        // Covers both a missing and an empty pic, so every bind replaces the picture and a
        // recycled row never keeps the previous item's image.
        if (item.pic == null || item.pic.equals("")) {
            Glide.with(context).load(R.drawable.loc)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.town_pic);
        }

        if (item.name != null) {
            viewHolder.town_title.setText(item.name);
        }

        if (item.desc != null) {
            viewHolder.town_introduce.setText(item.desc);
        }

        return convertView;
    }


    private static class ViewHolder {
        ImageView town_pic;
        TextView town_title;
        TextView town_introduce;

        public ViewHolder(View view) {
            town_pic = (ImageView) view.findViewById(R.id.town_pic);
            town_title = (TextView) view.findViewById(R.id.town_title);
            town_introduce = (TextView) view.findViewById(R.id.town_introduce);
        }
    }

}
