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
 * Description 图片加载监听器
 */
class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	// 保存所有加载过的图片
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		/**
		 * displayedImages is static, so one URI fades in 500 ms only the first time in the
		 * process. Entries are never removed here.
		 */
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap gets no fade and isn't recorded.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {// 是第一次加载
					// 设置一个动画效果
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
}
