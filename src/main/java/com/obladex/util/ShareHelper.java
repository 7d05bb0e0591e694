/*
 * Hands a title and link to the system share chooser as a plain-text send, with the title as
 * subject and "title link" as the body.
 */
package com.obladex.util;

import android.app.Activity;
import android.content.Intent;

/**
 * <p>
 * 分享: 标题和链接交给系统的分享选择框
 * </p>
 */
public class ShareHelper {

	private Activity activity;
	private String title;
	private String targetUrl;

	public ShareHelper(Activity activity, String title, String imageUrl, String targetUrl) {
		this.activity = activity;
		this.title = title;
		this.targetUrl = targetUrl;
	}

	/**
	 * 打开分享选择框
	 */
	public void openShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The link goes in the body after a single space, so a receiver that shows only the text
		// still gets both.
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + targetUrl);
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
