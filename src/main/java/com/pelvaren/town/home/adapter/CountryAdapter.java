/*
 * Adapts a list of RecommendTownBean items to list rows showing title, tags, release date and an
 * image. getView recycles row views, caching the child lookups in a ViewHolder kept in the view's
 * tag. When an item has no picture, a local placeholder drawable replaces the network image.
 */
package com.pelvaren.town.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaren.town.R;
import com.pelvaren.town.home.bean.RecommendTownBean;
import com.pelvaren.town.util.HttpUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference, so changes made by the caller appear once the list
     * view is refreshed.
     */
    private List<RecommendTownBean> townlist = new ArrayList<>();
    private Context context;

    public CountryAdapter(Context context,List<RecommendTownBean> townlist) {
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
        // Row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final RecommendTownBean recommendTownBean = townlist.get(position);
        ViewHolder viewHolder;
        // Inflates and looks up children only for a new row; recycled rows reuse the holder stored
        // in the tag. Inflating with a null parent means the row root's layout parameters from XML
        // are not applied.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.country_adapter,null);
            viewHolder = new ViewHolder();
            viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tags = (TextView) convertView.findViewById(R.id.tags);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tags.setText(recommendTownBean.tags);
        viewHolder.name.setText(recommendTownBean.title);
        // Keeps the text before the first space, e.g. "2018-05-02 10:30:00" gives "2018-05-02"; a
        // value with no space shows whole.
        String timeStr = recommendTownBean.created_at.split(" ")[0];
        // Prefixes the date with the localized release-time label.
        viewHolder.time.setText(context.getString(R.string.release_time) + timeStr);
        // The network URL is IMAGE_URL plus pic. An empty pic yields just IMAGE_URL, and a null
        // pic appends the text "null".
        Glide.with(context)
                .load(HttpUtil.IMAGE_URL + recommendTownBean.pic)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(viewHolder.iv_img);
        // With no picture, this second load targets the same ImageView, and Glide replaces the
        // earlier request with the placeholder drawable.
        if(recommendTownBean.pic == null || recommendTownBean.pic.equals("")){
            Glide.with(context)
                    .load(R.drawable.loc)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.iv_img);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    private class ViewHolder{
        private ImageView iv_img;
        private TextView name;
        private TextView tags;
        private TextView time;
    }
}
