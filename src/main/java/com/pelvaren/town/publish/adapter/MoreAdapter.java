/*
 * Right list of the two-level class pickers: one row per child class of the chosen parent,
 * showing its title. The row set with setSelectItem is drawn in blue, the others in dark text.
 * The getSelectItem* methods report the name and ids of the child at a position. The list passed
 * in is kept by reference.
 */
package com.pelvaren.town.publish.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvaren.town.R;
import com.pelvaren.town.town.bean.TownAndIncClass;

import java.util.ArrayList;
import java.util.List;

public class MoreAdapter extends BaseAdapter {

    private Context context;
    private List<TownAndIncClass.Child> list;
    /**
     * Position of the highlighted row; -1 highlights none.
     */
    private int selectItem = -1;

    public MoreAdapter(Context context, List<TownAndIncClass.Child> list) {
        this.context = context;
        // A parent without a child array parses to null, which is shown as an empty list.
        this.list = list == null ? new ArrayList<TownAndIncClass.Child>() : list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Title of the child at position.
     */
    public String getSelectItemName(int position) {
        return list.get(position).title;
    }

    /**
     * Id of the parent class of the child at position.
     */
    public String getSelectItemParentId(int position) {
        return list.get(position).parent_id;
    }

    /**
     * Id of the child at position.
     */
    public String getSelectItemId(int position) {
        return list.get(position).id;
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
        type_name.setTextColor(ContextCompat.getColor(context,
                position == selectItem ? R.color.text_blue : R.color.text_dark));
        return convertView;
    }
}
