/*
 * Shared paging size, colours for the pull-to-refresh circle and activity request codes. pageSize
 * and REFRESH_COLOR_SCHEME are second names for PAGE_SIZE and REFRESH_COLORS.
 */
package com.obladex.util;

/**
 * <p>
 * 公共常量
 * </p>
 */
public class AppConstants {

	/**
	 * 每页条数; 返回条数不足一页即最后一页
	 */
	public static final int PAGE_SIZE = 10;

	public static final int pageSize = PAGE_SIZE;

	/**
	 * 下拉刷新圆圈的颜色 (颜色资源id)
	 */
	public static final int[] REFRESH_COLORS = { android.R.color.holo_blue_bright,
			android.R.color.holo_green_light, android.R.color.holo_orange_light,
			android.R.color.holo_red_light };

	/**
	 * This is the same array instance as REFRESH_COLORS, so writing an element through either name
	 * changes both.
	 */
	public static final int[] REFRESH_COLOR_SCHEME = REFRESH_COLORS;

	/**
	 * 转让票编辑页的请求码 (登录、开通钱包、绑定手机、上传图片)
	 */
	public static final int REQUEST_CODE = 150;

	/**
	 * 票面编辑页上传图片的请求码
	 */
	public static final int REQUEST_CODE_PUBLISH_PHOTO = 151;
}
