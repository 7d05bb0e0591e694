/*
 * Adds no code; all WeChat callback handling comes from WXCallbackActivity.
 */
package com.obladex.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
