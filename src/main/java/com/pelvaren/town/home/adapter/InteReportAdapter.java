/*
 * Feeds an AdapterView with InteReportBean rows: getCount and getItem read straight from the list
 * given to the constructor. getView inflates or reuses a row and fills in title, tags and the date
 * part of created_at. It then adds one image view for each pics entry. Tapping any image or the
 * row's all container opens ArticleDetailActivity with the item's id.
 */
package com.pelvaren.town.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaren.town.R;
import com.pelvaren.town.home.ArticleDetailActivity;
import com.pelvaren.town.home.bean.InteReportBean;
import com.pelvaren.town.util.HttpUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class InteReportAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list reference, not a copy, so
     * later changes to that list show up in getCount and getView.
     */
    private List<InteReportBean> inteReportList = new ArrayList<>();
    private Context context;

    public InteReportAdapter(Context context, List<InteReportBean> list) {
        this.context = context;
        this.inteReportList = list;
    }

    @Override
    public int getCount() {
        return inteReportList.size();
    }

    @Override
    public Object getItem(int position) {
        return inteReportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list is reordered or
        // changed.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        final InteReportBean model = inteReportList.get(position);
        // A null convertView means there is no row to recycle, so one is inflated, its children
        // are looked up once and they are kept in a ViewHolder tag; otherwise the tag's views are
        // reused.
        if (converView == null) {
            converView = LayoutInflater.from(this.context).inflate(R.layout.inte_report_adapter, null);
            holder = new ViewHolder();
            holder.linear = converView.findViewById(R.id.linear);
            holder.title = converView.findViewById(R.id.title);
            holder.tags = converView.findViewById(R.id.tags);
            holder.time = converView.findViewById(R.id.time);
            holder.all = converView.findViewById(R.id.all);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // A recycled row drops the images of the item it showed before.
        holder.linear.removeAllViews();
        // One report_layout view is added per entry in pics. An empty or missing array adds no
        // images.
        for (int x = 0; model.pics != null && x < model.pics.length; x++) {
            Log.e("pics.get(x)", model.pics[x]);
            Log.e("pics.get(x)", String.valueOf(model.pics.length));
            View fre = View.inflate(this.context, R.layout.report_layout, null);
            ImageView img = fre.findViewById(R.id.iv_img);
            // Loads HttpUtil.IMAGE_URL followed by the pics entry, center-cropped at high
            // priority, with the transformed result cached on disk.
            Glide.with(this.context).load(HttpUtil.IMAGE_URL + model.pics[x]).centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESULT).into(img);
            holder.linear.addView(fre);
            // model is final and fixed for this position, so each listener opens the detail screen
            // for the item the row showed when it was bound.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InteReportAdapter.this.context, ArticleDetailActivity.class);
                    intent.putExtra("id", model.id);
                    InteReportAdapter.this.context.startActivity(intent);
                }
            });
        }
        holder.title.setText(model.title);
        holder.tags.setText(model.tags);
        // Keep only the date part of "date time"
        int spaceIndex = model.created_at.indexOf(" ");
        // A value "A B" gives index 1 and keeps "A"; without a space the whole string is shown.
        String time = spaceIndex >= 0 ? model.created_at.substring(0, spaceIndex) : model.created_at;
        holder.time.setText(context.getString(R.string.release_time) + time);
        // The row's all container opens the same detail screen as the images, so a row with no
        // pics can still be tapped.
        holder.all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InteReportAdapter.this.context, ArticleDetailActivity.class);
                intent.putExtra("id", model.id);
                InteReportAdapter.this.context.startActivity(intent);
            }
        });
        return converView;
    }

    /**
     * Holds the looked-up child views of one row; it is stored as the row's tag so recycled rows
     * skip findViewById.
     */
    private class ViewHolder {
        private LinearLayout linear;
        private TextView title;
        private TextView tags;
        private LinearLayout all;
        private TextView time;
    }
}
