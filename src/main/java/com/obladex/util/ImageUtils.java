/*
 * Loads an image through the shared ImageLoader, blurs it, and sets the result on a view: as its
 * image if it is an ImageView, otherwise as its background. The default resource is set before
 * loading starts and again on failure. Blurring shrinks the bitmap by BLUR_SCALE and scales it
 * back up with filtering. scaleBitmap separately limits the longer side of a bitmap to MAX_SIDE.
 */
package com.obladex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * <p>
 * 图片处理: 模糊背景、上传前缩放
 * </p>
 */
public class ImageUtils {

	/** 模糊时先缩小的倍数 */
	private static final int BLUR_SCALE = 8;

	/** 上传图片的最长边 */
	private static final int MAX_SIDE = 800;

	/**
	 * 下载图片、模糊后设为控件的图片(ImageView)或背景(其他控件)。下载完成前和失败时显示默认图
	 */
	public static void setBlurredBackground(final View target, String imageUrl,
			DisplayImageOptions options, final Context context, final int defaultResId) {
		// The default is set before the URL check, so an empty URL still leaves the default
		// visible.
		setDefault(target, defaultResId);
		if (imageUrl == null || "".equals(imageUrl)) {
			return;
		}
		// The anonymous listener holds target and context until the load finishes.
		ImageLoader.getInstance().loadImage(imageUrl, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// A null bitmap leaves the default image in place.
				if (loadedImage == null) {
					return;
				}
				Bitmap blurred = blur(loadedImage);
				if (target instanceof ImageView) {
					((ImageView) target).setImageBitmap(blurred);
				} else {
					// Passing the resources lets the drawable take the screen density into
					// account.
					target.setBackgroundDrawable(new BitmapDrawable(context.getResources(), blurred));
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				setDefault(target, defaultResId);
			}
		});
	}

	private static void setDefault(View target, int defaultResId) {
		if (target instanceof ImageView) {
			((ImageView) target).setImageResource(defaultResId);
		} else {
			target.setBackgroundResource(defaultResId);
		}
	}

	/**
	 * 缩小再放大(双线性过滤)得到模糊效果
	 */
	private static Bitmap blur(Bitmap source) {
		// Math.max keeps each side at least 1 pixel. For example, a 5x400 source becomes 1x50
		// instead of 0x50.
		int width = Math.max(1, source.getWidth() / BLUR_SCALE);
		int height = Math.max(1, source.getHeight() / BLUR_SCALE);
		Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
		// Scaling back up to the source size spreads the lost detail into a blur. The result has
		// the same dimensions as the source.
		return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
	}

	/**
	 * 等比缩放到最长边不超过800像素; 已经够小的原样返回
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int longest = Math.max(width, height);
		if (longest <= MAX_SIDE) {
			return bitmap;
		}
		// A 1600x1200 bitmap gives a ratio of 0.5 and becomes 800x600. A 1000x333 bitmap gives 0.8
		// and becomes 800x266.
		float ratio = (float) MAX_SIDE / longest;
		return Bitmap.createScaledBitmap(bitmap, Math.round(width * ratio), Math.round(height * ratio), true);
	}
}
