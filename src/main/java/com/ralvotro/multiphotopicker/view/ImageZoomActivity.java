/*
 * Shows the picked photos one per page in a horizontal pager, with a "position/total" title.
 * onCreate copies image_list and opens at current_img_position. Delete removes the shown photo
 * from this copy and the first photo with the same path from PublishPhotoActivity's static list.
 * It then rebuilds the pages, or finishes when no photo is left.
 */
package com.ralvotro.multiphotopicker.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obladex.R;
import com.obladex.activity.BaseFragmentActivity;
import com.ralvotro.multiphotopicker.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the picked photos (image_list), starting at current_img_position. Delete removes
 * the shown photo from PublishPhotoActivity's list, which that screen shows again on resume.
 */
public class ImageZoomActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * A copy of the extra's list. Deleting edits this copy, so PublishPhotoActivity's list has to
     * be edited separately.
     */
    private List<ImageItem> mDataList = new ArrayList<ImageItem>();
    private ViewPager vp_image_zoom;
    private ZoomPagerAdapter mAdapter;
    private TextView title;

    class ZoomPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's ImageView is itself the key returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageZoomActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage("file://" + mDataList.get(position).sourcePath, imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as gone on notifyDataSetChanged, so after a delete all pages are
            // rebuilt from mDataList and the removed photo's page disappears.
            return POSITION_NONE;
        }
    }

    private void updateTitle() {
        // 1-based for display. The second of five photos shows "2/5".
        title.setText((vp_image_zoom.getCurrentItem() + 1) + "/" + mDataList.size());
    }

    private void initView() {
        findViewById(R.id.top_left_btn).setOnClickListener(this);
        title = (TextView) findViewById(R.id.top_title_tv);
        TextView deleteBtn = (TextView) findViewById(R.id.top_right_btn);
        deleteBtn.setVisibility(View.VISIBLE);
        deleteBtn.setText(R.string.image_zoom_delete);
        deleteBtn.setOnClickListener(this);

        vp_image_zoom = (ViewPager) findViewById(R.id.vp_image_zoom);
        mAdapter = new ZoomPagerAdapter();
        vp_image_zoom.setAdapter(mAdapter);
        vp_image_zoom.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // Set after the adapter so the pager has pages to move to.
        vp_image_zoom.setCurrentItem(getIntent().getIntExtra("current_img_position", 0));
        // Set directly so the title is right for the start page even if no page-selected callback
        // fires.
        updateTitle();
    }

    private void deleteCurrent() {
        if (mDataList.isEmpty()) {
            return;
        }
        int position = vp_image_zoom.getCurrentItem();
        // Takes the photo from this screen's list by the pager's current index.
        ImageItem item = mDataList.remove(position);
        // Matched by file path, and only the first match is removed. A photo with a null path
        // stays in PublishPhotoActivity's list.
        for (int i = 0; i < PublishPhotoActivity.mDataList.size(); i++) {
            if (item.sourcePath != null
                    && item.sourcePath.equals(PublishPhotoActivity.mDataList.get(i).sourcePath)) {
                PublishPhotoActivity.mDataList.remove(i);
                break;
            }
        }
        if (mDataList.isEmpty()) {
            // Deleting the last photo closes the screen instead of showing an empty pager.
            finish();
            return;
        }
        mAdapter.notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_left_btn:
            finish();
            break;
        case R.id.top_right_btn:
            deleteCurrent();
            break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_zoom);
        // A missing extra leaves the list empty, and the pager then has no pages.
        List<ImageItem> list = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        if (list != null) {
            mDataList.addAll(list);
        }
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key simply closes the screen, and deletions already made stay applied.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
