/*
 * Feeds ActBean items to a list view, each read by position from the list given to the
 * constructor. getView either reuses a recycled row through the ViewHolder kept in its tag or
 * inflates a new one. It then sets the date, title and tags and starts a Glide request for the
 * picture. An item with no picture gets a second request for the built-in image.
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
import com.pelvaren.town.home.bean.ActBean;
import com.pelvaren.town.util.GlideRoundTransform;
import com.pelvaren.town.util.HttpUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for activity-section items, with rounded, center-cropped images.
 */
public class ActAdapter extends BaseAdapter {

    private List<ActBean> actList = new ArrayList<>();
    private Context context;

    /**
     * The passed list is kept itself, not copied, so the rows follow whatever the caller later
     * puts in it. It must not be null, since getCount calls size on it.
     */
    public ActAdapter(Context context,List<ActBean> actList) {
        this.context = context;
        this.actList = actList;
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public Object getItem(int position) {
        return actList.get(position);
    }

    /**
     * The id is the position, so it names a row, not an item, and it shifts when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ActBean actBean = actList.get(position);
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.financing_adapter,null);
            viewHolder = new ViewHolder();
            viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tags = (TextView) convertView.findViewById(R.id.tags);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            // Stored so that a recycled row, read back in the else branch, gets its four views
            // without searching the layout again.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Keeps the text before the first space, e.g. "2018-05-02 10:30:00" gives "2018-05-02"; a
        // value with no space shows whole.
        String timestr = actBean.created_at.split(" ")[0];
        viewHolder.time.setText(context.getString(R.string.release_time) + timestr);
        viewHolder.title.setText(actBean.title);
        viewHolder.tags.setText(actBean.tags);
        // Center crop runs before GlideRoundTransform, so the corners are rounded on the already
        // cropped image. When pic is null the URL ends in "null".
        Glide.with(context)
                .load(HttpUtil.IMAGE_URL + actBean.pic)
                .transform(new CenterCrop(context),new GlideRoundTransform(context,5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(viewHolder.iv_img);

        // Requested after the first load into the same ImageView, so Glide drops that load and the
        // loc drawable is shown for an item without a picture.
        if(actBean.pic == null || actBean.pic.equals("")){
            Glide.with(context)
                    .load(R.drawable.loc)
                    .transform(new CenterCrop(context),new GlideRoundTransform(context,5))
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.iv_img);
        }

        return convertView;
    }

    private class ViewHolder{
        private ImageView iv_img;
        private TextView title;
        private TextView tags;
        private TextView time;
    }
}
