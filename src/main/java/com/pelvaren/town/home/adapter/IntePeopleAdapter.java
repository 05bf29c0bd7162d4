/*
 * Adapts a list of ThinkersBean people to list rows showing a circular avatar, name and
 * occupation. Tapping a row starts PeopleDetailActivity with that person's id. Rows are recycled
 * through a ViewHolder stored in the view's tag.
 */
package com.pelvaren.town.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaren.town.R;
import com.pelvaren.town.home.PeopleDetailActivity;
import com.pelvaren.town.home.bean.ThinkersBean;
import com.pelvaren.town.util.GlideCircleTransform;
import com.pelvaren.town.util.HttpUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class IntePeopleAdapter extends BaseAdapter {

    /**
     * The list is used by reference and is never checked for null, so callers must supply one.
     */
    private List<ThinkersBean> thinkersList;
    private Context context;

    public IntePeopleAdapter(Context context,List<ThinkersBean> thinkersList) {
        this.context = context;
        this.thinkersList = thinkersList;
    }

    @Override
    public int getCount() {
        return thinkersList.size();
    }

    @Override
    public Object getItem(int position) {
        return thinkersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ThinkersBean item = thinkersList.get(position);
        ViewHolder viewHolder;
        // New rows are inflated and their children looked up once; recycled rows take the holder
        // from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.inte_people_adapter,null);
            viewHolder = new ViewHolder();
            viewHolder.all = (LinearLayout) convertView.findViewById(R.id.all);
            viewHolder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.job = (TextView) convertView.findViewById(R.id.job);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Loads IMAGE_URL plus pic, cropped into a circle. There is no empty-picture fallback
        // here.
        Glide.with(context)
                .load(HttpUtil.IMAGE_URL + item.pic)
                .transform(new GlideCircleTransform(context))
                .into(viewHolder.head_img);
        // Occupation is the localized label followed directly by the desc text.
        viewHolder.job.setText(context.getString(R.string.Occupation) + item.desc);
        viewHolder.name.setText(item.name);
        // The listener is set again on every call, so a recycled row opens the person now at its
        // position and not the one it showed before. The id is captured from the final item.
        viewHolder.all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PeopleDetailActivity.class);
                intent.putExtra("id",item.id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row container and its child views for reuse.
     */
    private class ViewHolder{
        private LinearLayout all;
        private ImageView head_img;
        private TextView name;
        private TextView job;
    }
}
