/*
 * Adapter over image paths in which a null entry stands for the add-picture tile, capped at
 * imageNumber real images. update keeps that tile in step with the list: it removes the tile when
 * the limit is reached and appends it again on a later update.
 */
package com.pelvaren.town.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvaren.town.R;
import com.bumptech.glide.Glide;

import java.util.LinkedList;

public class UploadImageAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<String> imagePathList;
    /**
     * True while the list ends with the null add tile.
     */
    private boolean isAddData = true;
    private int imageNumber = 5;

    public UploadImageAdapter(Context context, LinkedList<String> imagePathList) {
        this.context = context;
        this.imagePathList = imagePathList;
    }

    public void update(LinkedList<String> imagePathList) {
        this.imagePathList = imagePathList;
        if (isAddData) {
            // Example with imageNumber 5: five paths plus the null tile give size 6, so the tile
            // is removed and no add slot is shown.
            if (imagePathList.size() == imageNumber + 1) {
                imagePathList.removeLast();
                isAddData = false;
            }
        } else {
            imagePathList.addLast(null);
            isAddData = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imagePathList == null ? 0 : imagePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePathList == null ? null : imagePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    Holder hold;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.upload_image_item_layout, null);
        hold = new Holder(view);
        view.setTag(hold);
        // A null entry shows the add_pic drawable; any other entry is loaded by Glide from its
        // path.
        if (getItem(position) == null) {
            hold.pic.setImageResource(R.drawable.add_pic);
        } else {
            Glide.with(context).load(getItem(position)).into(hold.pic);
        }
        return view;
    }

    private static class Holder {
        ImageView pic;

        public Holder(View view) {
            pic = (ImageView) view.findViewById(R.id.pic);
        }
    }
}
