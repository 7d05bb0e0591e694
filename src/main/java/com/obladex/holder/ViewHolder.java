/*
 * Caches one inflated row view for a list adapter together with its child views looked up by id.
 * get() returns the holder stored as the tag of a recycled convertView, or inflates the layout
 * anew when there is none. The constructor stores itself as that tag, which is what lets the next
 * call reuse it. getView calls findViewById once per id and afterwards answers from a SparseArray.
 * Each setter returns the holder so calls can be chained, ending with getConvertView to hand the
 * row back.
 */
package com.obladex.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <p>
 * CommonAdapter的行视图缓存: 保存行视图和按id找到的子视图，自身作为行视图的tag
 * </p>
 */
public class ViewHolder {

	/**
	 * Child views keyed by view id; an id that found nothing is stored as null and is therefore
	 * looked up again on every call.
	 */
	private final SparseArray<View> mViews;
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mViews = new SparseArray<View>();
		// Passing parent with attachToRoot false gives the row the parent's layout params without
		// adding it; the list view adds it later.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * 复用convertView中的ViewHolder，没有时新建一行
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		// A convertView whose tag is some other object, for example a row from a different
		// adapter, is not reused and a new row is inflated.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 按id取子视图(缓存)
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked, so asking for the wrong view type fails with ClassCastException
		// where the caller assigns the result.
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setTextColor(int viewId, int color) {
		TextView view = getView(viewId);
		view.setTextColor(color);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	/**
	 * 加载网络图片; 地址为空或加载失败时显示默认图
	 */
	public ViewHolder setImageByUrl(int viewId, String url, int defaultResId) {
		// The options are rebuilt on every call, and loaded images are cached both in memory and
		// on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(url, (ImageView) getView(viewId), options);
		return this;
	}
}
