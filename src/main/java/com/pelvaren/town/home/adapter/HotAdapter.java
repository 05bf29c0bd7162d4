/*
 * Fills a grid with one cell per TypeBean in the caller's list, showing the title and an icon
 * loaded from IMAGE_URL plus the icon path. Cells are inflated from hot_adapter only when no
 * recycled view is offered. After that, only their tagged ViewHolder is reused. Each getView call
 * sets both the title and the image, so recycled cells carry nothing over from their previous
 * item.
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
import com.pelvaren.town.home.bean.TypeBean;
import com.pelvaren.town.util.HttpUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the home categories: one cell per type, its icon over its title.
 */
public class HotAdapter extends BaseAdapter {

    /**
     * Replaced in the constructor, so this initial ArrayList is never read.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    private Context context;

    public HotAdapter(Context context,List<TypeBean> typeList) {
        this.context = context;
        // The caller's list is kept by reference, so changes to it show after
        // notifyDataSetChanged.
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        // Reads the shared list directly, so the grid sees additions and removals only after
        // notifyDataSetChanged.
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TypeBean typeBean = typeList.get(position);
        ViewHolder viewHolder;
        // A null convertView means no recycled cell is available; only then is the layout inflated
        // and its views looked up.
        if(convertView == null){
            // With a null parent, the layout_ attributes on the layout's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_adapter,null);
            viewHolder = new ViewHolder();
            viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide replaces any earlier request on the same ImageView, so a recycled cell does not
        // receive the previous item's icon.
        viewHolder.title.setText(typeBean.title);
        // icon is a path relative to IMAGE_URL, as the navigation endpoint returns it.
        Glide.with(context)
                .load(HttpUtil.IMAGE_URL + typeBean.icon)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(viewHolder.iv_img);

        return convertView;
    }

    private class ViewHolder{
        private ImageView iv_img;
        private TextView title;
    }
}
