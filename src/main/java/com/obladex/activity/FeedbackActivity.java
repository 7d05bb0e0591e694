/*
 * Collects a title and a required text and posts them as form fields to the feedback URL. The
 * submit button is disabled during the request. The callback re-enables it and handles three
 * results: no data, a code other than "0" (the server's message is shown), and "0" (success, so
 * the screen closes). An empty title is allowed and sent as an empty string.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.callback.ResultCodeCallback;
import com.obladex.model.ResultCodeModel;
import com.obladex.net.api.ApiConstants;
import com.obladex.util.AppUtils;

/**
 * Sends feedback (a title and the feedback text) to ApiConstants.FEEDBACK_URL, then closes.
 * Opened from settings and from order detail. (FeedbackCallback's task, 1025, is the phone-number
 * change of ModifyTelFragment, so it is not used here.)
 */
public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText et_feedback_title;
    private EditText et_feedback_content;
    private TextView tv_feedback_submit;

    private void initView() {
        findViewById(R.id.top_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.feedback_title);
        et_feedback_title = (EditText) findViewById(R.id.et_feedback_title);
        et_feedback_content = (EditText) findViewById(R.id.et_feedback_content);
        tv_feedback_submit = (TextView) findViewById(R.id.tv_feedback_submit);
        tv_feedback_submit.setOnClickListener(this);
    }

    private void requestFeedback(String title, String content) {
        // This blocks repeated taps until the callback runs.
        tv_feedback_submit.setEnabled(false);
        ResultCodeCallback callback = new ResultCodeCallback() {
            @Override
            public void getJsonData(int requestCode, ResultCodeModel data, String message) {
                // A response that arrives while the screen is closing is dropped, so no view is
                // touched.
                if (isFinishing()) {
                    return;
                }
                tv_feedback_submit.setEnabled(true);
                if (data == null) {
                    AppUtils.showToast(FeedbackActivity.this, message == null
                            ? getString(R.string.screens_b_request_failed) : message);
                } else if (!"0".equals(data.getCode())) {
                    AppUtils.showToast(FeedbackActivity.this, data.getMsg());
                } else {
                    AppUtils.showToast(FeedbackActivity.this, getString(R.string.feedback_success));
                    finish();
                }
            }
        };
        // Keys and values are parallel arrays: "title" pairs with title and "content" with
        // content, sent with the post method.
        jsonHelpManager.jsonHelper.requestJson(true, ApiConstants.FEEDBACK_URL,
                new String[] { "title", "content" }, new String[] { title, content }, "post", callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_left_btn:
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            break;
        case R.id.tv_feedback_submit:
            String title = et_feedback_title.getText().toString().trim();
            String content = et_feedback_content.getText().toString().trim();
            // Both fields are trimmed, and text that trims to nothing is rejected before any
            // request.
            if (TextUtils.isEmpty(content)) {
                AppUtils.showToast(this, getString(R.string.feedback_content_empty));
            } else {
                requestFeedback(title, content);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transition is applied as the screen opens, not only when it closes.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        setContentView(R.layout.feedback_activity);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
