/*
 * Lets the user pick photos from the device's media store in two stages. onCreate reads the
 * allowed count, builds the views and groups every image by album. Tapping an album fills the grid
 * with that album's images. Tapping images toggles them in selectedList up to the allowed count.
 * Done sends selectedList back to PublishPhotoActivity and finishes. Back, from the title bar or
 * the key, returns from the grid to the album list, or leaves from the list.
 */
package com.ralvotro.multiphotopicker.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obladex.R;
import com.obladex.activity.BaseFragmentActivity;
import com.obladex.adapter.CommonAdapter;
import com.obladex.holder.ViewHolder;
import com.obladex.util.AppUtils;
import com.ralvotro.multiphotopicker.model.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks photos from the media store: first an album (bucket), then up to can_add_image_size of its
 * photos. Done hands them to the PublishPhotoActivity below as image_list, through onNewIntent.
 */
public class ImageBucketChooseActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The number of photos that may still be picked. A missing extra gives 0, which turns every
     * pick into the limit toast.
     */
    private int canAddImageSize;
    /**
     * Insertion order is kept, matching bucketNames. Albums therefore appear in the order their
     * first (newest) image was seen.
     */
    private final Map<String, List<ImageItem>> buckets = new LinkedHashMap<String, List<ImageItem>>();
    private final List<String> bucketNames = new ArrayList<String>();
    /**
     * Holds the same ImageItem objects that are in buckets, so isSelected flags and this list stay
     * in step across album switches.
     */
    private final ArrayList<ImageItem> selectedList = new ArrayList<ImageItem>();
    /**
     * Replaced by showImages. The grid click handler reads from it, so it must be the list the
     * grid adapter shows.
     */
    private List<ImageItem> currentImages = new ArrayList<ImageItem>();

    private TextView title;
    private TextView doneBtn;
    private ListView lv_image_bucket;
    private GridView gv_image_choose;
    private BucketAdapter bucketAdapter;
    private ImageAdapter imageAdapter;

    class BucketAdapter extends CommonAdapter<String> {
        BucketAdapter() {
            super(ImageBucketChooseActivity.this, bucketNames, R.layout.item_bucket_list);
        }

        @Override
        public void convert(ViewHolder holder, String name) {
            // Each album list is created only with an image added to it, so get(0) is never out of
            // range, and it is the newest image of the album.
            List<ImageItem> images = buckets.get(name);
            holder.setText(R.id.tv_bucket_name, name + "(" + images.size() + ")");
            ImageLoader.getInstance().displayImage("file://" + images.get(0).sourcePath,
                    (ImageView) holder.getView(R.id.iv_bucket_cover));
        }
    }

    class ImageAdapter extends CommonAdapter<ImageItem> {
        ImageAdapter() {
            super(ImageBucketChooseActivity.this, currentImages, R.layout.item_image_list);
        }

        @Override
        public void convert(ViewHolder holder, ImageItem item) {
            ImageLoader.getInstance().displayImage("file://" + item.sourcePath,
                    (ImageView) holder.getView(R.id.iv_image_item));
            holder.getView(R.id.iv_image_item_selected).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads every image of the media store, newest first, grouped by album.
     */
    private void loadBuckets() {
        // The cursor is read by column index, so 0, 1 and 2 must keep this order.
        String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.sourcePath = cursor.getString(1);
                String bucket = cursor.getString(2);
                // Rows without a file path are dropped, so they never reach an album or an image
                // URL.
                if (item.sourcePath == null) {
                    continue;
                }
                if (bucket == null) {
                    // Images without an album name are grouped under an empty name.
                    bucket = "";
                }
                List<ImageItem> images = buckets.get(bucket);
                if (images == null) {
                    images = new ArrayList<ImageItem>();
                    buckets.put(bucket, images);
                    bucketNames.add(bucket);
                }
                images.add(item);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
    }

    private void initView() {
        findViewById(R.id.top_left_btn).setOnClickListener(this);
        title = (TextView) findViewById(R.id.top_title_tv);
        title.setText(R.string.image_bucket_title);
        doneBtn = (TextView) findViewById(R.id.top_right_btn);
        doneBtn.setOnClickListener(this);
        TextView emptyView = (TextView) findViewById(R.id.tv_image_bucket_empty);

        lv_image_bucket = (ListView) findViewById(R.id.lv_image_bucket);
        bucketAdapter = new BucketAdapter();
        lv_image_bucket.setAdapter(bucketAdapter);
        lv_image_bucket.setEmptyView(emptyView);
        lv_image_bucket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showImages(bucketNames.get(position));
            }
        });

        gv_image_choose = (GridView) findViewById(R.id.gv_image_choose);
        imageAdapter = new ImageAdapter();
        gv_image_choose.setAdapter(imageAdapter);
        gv_image_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes currentImages, the album list the grid is showing.
                toggleImage(currentImages.get(position));
            }
        });
    }

    private void showImages(String bucket) {
        // Updates both the field, which the click handler reads, and the adapter's data, so taps
        // and cells refer to the same list.
        currentImages = buckets.get(bucket);
        imageAdapter.setData(currentImages);
        title.setText(bucket);
        lv_image_bucket.setVisibility(View.GONE);
        gv_image_choose.setVisibility(View.VISIBLE);
        imageAdapter.notifyDataSetChanged();
        // The done button first appears once an album is opened. It keeps the count from earlier
        // albums, because selectedList is not cleared.
        updateDoneBtn();
    }

    private void showBuckets() {
        title.setText(R.string.image_bucket_title);
        gv_image_choose.setVisibility(View.GONE);
        lv_image_bucket.setVisibility(View.VISIBLE);
    }

    private void toggleImage(ImageItem item) {
        // Unticking is always allowed. Ticking is refused once selectedList has reached
        // canAddImageSize.
        if (item.isSelected) {
            item.isSelected = false;
            selectedList.remove(item);
        } else if (selectedList.size() >= canAddImageSize) {
            AppUtils.showToast(this, getString(R.string.image_choose_max, canAddImageSize));
            return;
        } else {
            item.isSelected = true;
            selectedList.add(item);
        }
        imageAdapter.notifyDataSetChanged();
        updateDoneBtn();
    }

    private void updateDoneBtn() {
        doneBtn.setVisibility(View.VISIBLE);
        // Shows picked and allowed counts, for example 2 of 3.
        doneBtn.setText(getString(R.string.image_choose_done, selectedList.size(), canAddImageSize));
    }

    private void finishChoose() {
        Intent intent = new Intent(this, PublishPhotoActivity.class);
        // ArrayList is Serializable, so the list travels as image_list.
        intent.putExtra("image_list", (Serializable) selectedList);
        // Brings back the PublishPhotoActivity below this screen, which takes the list in
        // onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void back() {
        // Leaving the grid keeps the current selection, so the user can pick across several
        // albums.
        if (gv_image_choose.getVisibility() == View.VISIBLE) {
            showBuckets();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_left_btn:
            back();
            break;
        case R.id.top_right_btn:
            finishChoose();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_image_bucket_choose);
        canAddImageSize = getIntent().getIntExtra("can_add_image_size", 0);
        initView();
        // Views are built before loading so the album adapter exists. The list is refreshed only
        // after bucketNames has been filled.
        loadBuckets();
        bucketAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same two-stage path as the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
