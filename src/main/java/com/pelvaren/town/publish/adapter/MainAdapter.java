/*
 * Left list of the two-level class pickers: one row per parent class showing its title. The row
 * set with setSelectItem is drawn highlighted (white background, blue text); the others keep the
 * list's background and dark text. The list passed in is kept by reference, so callers notify
 * after changing it or the selection.
 */
package com.pelvaren.town.publish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvaren.town.R;
import com.pelvaren.town.town.bean.TownAndIncClass;

import java.util.List;

public class MainAdapter extends BaseAdapter {

    private Context context;
    private List<TownAndIncClass> list;
    /**
     * Position of the highlighted row; -1 highlights none.
     */
    private int selectItem = -1;

    public MainAdapter(Context context, List<TownAndIncClass> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.type_item_layout, null);
        }
        TextView type_name = (TextView) convertView.findViewById(R.id.type_name);
        type_name.setText(list.get(position).title);
        if (position == selectItem) {
            type_name.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
            type_name.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            type_name.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
            type_name.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
