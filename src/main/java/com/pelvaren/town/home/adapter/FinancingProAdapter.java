/*
 * Adapts a list of FinancingProBean items to list rows using the financing_pro_adapter layout,
 * with title, tags, release date and a rounded, centre-cropped image. Rows are recycled through a
 * ViewHolder stored in the view's tag. Items with an empty or null picture show a local
 * placeholder drawable instead.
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
import com.pelvaren.town.home.bean.FinancingProBean;
import com.pelvaren.town.util.GlideRoundTransform;
import com.pelvaren.town.util.HttpUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class FinancingProAdapter extends BaseAdapter {

    /**
     * The list passed in is kept by reference rather than copied.
     */
    private List<FinancingProBean> financingList = new ArrayList<>();
    private Context context;

    public FinancingProAdapter(Context context, List<FinancingProBean> financingList) {
        this.context = context;
        this.financingList = financingList;
    }

    @Override
    public int getCount() {
        return financingList.size();
    }

    @Override
    public Object getItem(int position) {
        return financingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FinancingProBean financingBean = financingList.get(position);
        ViewHolder viewHolder;
        // Inflates once per new row; later calls with a recycled convertView read the holder back
        // from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.financing_pro_adapter,null);
            viewHolder = new ViewHolder();
            viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tags = (TextView) convertView.findViewById(R.id.tags);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Keeps the text before the first space, e.g. "2018-05-02 10:30:00" gives "2018-05-02"; a
        // value with no space shows whole.
        String timestr = financingBean.created_at.split(" ")[0];
        // Joins the localized release-time label with the date part.
        viewHolder.time.setText(context.getString(R.string.release_time) + timestr);
        viewHolder.title.setText(financingBean.title);
        viewHolder.tags.setText(financingBean.tags);
        // Cached on disk in both source and transformed form, centre-cropped, then rounded with
        // radius 5 and faded in. The URL is IMAGE_URL followed by pic.
        Glide.with(context)
                .load(HttpUtil.IMAGE_URL + financingBean.pic)
                .transform(new CenterCrop(context), new GlideRoundTransform(context,5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(viewHolder.iv_img);

        // With no picture, the placeholder is loaded into the same view with the same crop and
        // corners, replacing the pending network request.
        if(financingBean.pic == null || financingBean.pic.equals("")){
            Glide.with(context)
                    .load(R.drawable.loc)
                    .priority(Priority.HIGH)
                    .transform(new CenterCrop(context),new GlideRoundTransform(context,5))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.iv_img);
        }

        return convertView;
    }

    /**
     * Row child views kept across recycles.
     */
    private class ViewHolder {
        private ImageView iv_img;
        private TextView title;
        private TextView tags;
        private TextView time;
    }
}
