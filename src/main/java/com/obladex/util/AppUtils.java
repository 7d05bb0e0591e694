/*
 * Static helpers that show a short toast, treat blank text as empty, check mobile numbers, test
 * whether the WeChat API is usable for payment, and map order status codes to display labels.
 */
package com.obladex.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.f.a_2;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * <p>
 * 常用工具: 提示、判空、手机号校验、订单状态文字
 * </p>
 */
public final class AppUtils {

	/**
	 * 显示一条短提示
	 */
	public static void showToast(Context context, String message) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * null、空串、只含空白和文字"null"都算空
	 */
	public static boolean isEmpty(String text) {
		// Trimming makes "  null  " count as empty. The comparison is case-sensitive, so "NULL" is
		// not empty.
		return text == null || "".equals(text.trim()) || "null".equals(text.trim());
	}

	/**
	 * 11位、以1开头的手机号码
	 */
	public static boolean isPhoneNumber(String text) {
		// matches tests the whole string, so "13800000000" passes but "+8613800000000" or a number
		// with spaces fails.
		return text != null && text.matches("1\\d{10}");
	}

	/**
	 * 微信已安装且支持支付接口时返回true。SDK的IWXAPI对象同时是它的混淆接口a_2，两项检查由AppUtils2.isEnabled完成
	 */
	public static boolean isWeixinInstalled(Context context, IWXAPI api) {
		// instanceof is false for a null api, so the cast is never reached with null.
		return api instanceof a_2 && AppUtils2.isEnabled(context, (a_2) api);
	}

	/**
	 * 订单状态文字
	 */
	public static String orderStatusText(int orderStatus) {
		switch (orderStatus) {
		case 1:
			return "等待付款";
		case 5:
			return "取消";
		case 6:
			return "支付超时取消";
		case 10:
			return "已支付";
		case 15:
			return "已发货";
		case 20:
			return "已收货";
		case 21:
			return "待收款";
		case 25:
			return "退款中";
		case 30:
			return "买家退款订单结束";
		case 31:
			return "部分退款完成";
		case 35:
			return "卖家收款订单结束";
		// Any code not listed, such as 0 or 2, gives an empty label.
		default:
			return "";
		}
	}
}
