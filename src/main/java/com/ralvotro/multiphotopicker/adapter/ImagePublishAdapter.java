/*
 * Backs the grid of photos picked for a publish. Each picked ImageItem is shown from its file
 * path. While there is room under the cap, one extra last cell shows an add icon. getCount,
 * getItem and getView all compare the position with the number of picked items to tell photo cells
 * from the add cell.
 */
package com.ralvotro.multiphotopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obladex.R;
import com.ralvotro.multiphotopicker.model.ImageItem;

import java.util.List;

/**
 * Grid of the photos picked for a publish. While fewer than three are picked, the cell after the
 * last photo is the "add photo" cell.
 */
public class ImagePublishAdapter extends BaseAdapter {

    private static final int MAX_IMAGE_SIZE = 3;

    private Context mContext;
    private List<ImageItem> mDataList;

    public ImagePublishAdapter(Context context, List<ImageItem> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    /**
     * Only swaps the list, with no refresh. The caller must call notifyDataSetChanged afterwards.
     */
    public void setDate(List<ImageItem> dataList) {
        this.mDataList = dataList;
    }

    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getCount() {
        // 0 photos give 1 cell (add only), 2 give 3 cells (two photos plus add), and 3 give min(4,
        // 3) = 3, so the add cell disappears at the cap.
        return Math.min(getDataSize() + 1, MAX_IMAGE_SIZE);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and returns null.
        return position < getDataSize() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_publish_image, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_publish_image);
        if (position < getDataSize()) {
            ImageLoader.getInstance().displayImage("file://" + mDataList.get(position).sourcePath, imageView);
        } else {
            // A recycled view may still have a photo load pending. Cancelling it stops that load
            // from replacing the add icon.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(android.R.drawable.ic_input_add);
        }
        return convertView;
    }
}
