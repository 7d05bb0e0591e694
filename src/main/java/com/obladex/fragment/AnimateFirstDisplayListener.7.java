package com.obladex.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fades an image in only on the first successful load of its URI; later loads of that URI show it
 * without animation.
 */
class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/**
	 * Static, so the record is shared by every instance; synchronized because it can be reached
	 * from several listeners.
	 */
	static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap is skipped, so a failed load never marks its URI as displayed.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 200);
				displayedImages.add(imageUri);
			}
		}
	}
}
