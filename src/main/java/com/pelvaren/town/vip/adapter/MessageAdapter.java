/*
 * Turns the caller's MessageBean list into rows. Each new row inflates message_adapter once, and
 * later reuse finds its views through a ViewHolder kept in the row's tag. getView reads the list
 * by position on each call, so what shows depends on the list when the ListView asks. All three
 * texts are set on every call, so a recycled row never keeps the previous notice's text.
 */
package com.pelvaren.town.vip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvaren.town.R;
import com.pelvaren.town.vip.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds MessageBean notices to message_adapter: title, content and the release date. The list is
 * the caller's own, so rows it adds or clears show after notifyDataSetChanged.
 */
public class MessageAdapter extends BaseAdapter{

    private Context context;
    private List<MessageBean> messList = new ArrayList<>();

    /**
     * Overwritten on every getView call; it only holds the most recent row's holder.
     */
    private ViewHolder viewHolder;

    public MessageAdapter(Context context, List<MessageBean> messList) {
        this.context = context;
        this.messList = messList;
    }

    @Override
    public int getCount() {
        return messList.size();
    }

    @Override
    public Object getItem(int position) {
        return messList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageBean item = messList.get(position);
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout_ attributes are not applied.
            convertView = View.inflate(context, R.layout.message_adapter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Null title or content becomes empty text instead of leaving stale text on a recycled
        // row.
        viewHolder.message_title.setText(item.title != null ? item.title : "");
        viewHolder.message_content.setText(item.content != null ? item.content : "");

        // Keeps only the date part before the first space; a value without a space is shown whole.
        String time = "";
        if (item.created_at != null) {
            // For example, "x y" gives "x"; a value starting with a space has indexOf 0 and is
            // shown whole.
            time = item.created_at.indexOf(" ") > 0
                    ? item.created_at.substring(0, item.created_at.indexOf(" ")) : item.created_at;
        }
        // A null created_at shows only the release_time label.
        viewHolder.message_time.setText(context.getString(R.string.release_time) + time);

        return convertView;
    }


    /**
     * Caches the three TextViews once per inflated row, so rebinding skips findViewById.
     */
    private static class ViewHolder {
        TextView message_title;
        TextView message_content;
        TextView message_time;

        public ViewHolder(View view) {
            message_title = (TextView) view.findViewById(R.id.message_title);
            message_content = (TextView) view.findViewById(R.id.message_content);
            message_time = (TextView) view.findViewById(R.id.message_time);
        }
    }

}
