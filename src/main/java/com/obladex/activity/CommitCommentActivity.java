/*
 * Shows one order and, depending on its index, either a form to rate and comment on it or its
 * existing comment. In write mode, the submit button maps the checked radio to a level code,
 * rejects a missing level or blank text, and posts the comment as a JSON body; success finishes
 * the screen. In view mode, the form is hidden and requestViewComment searches the user's comment
 * lists for this order. It chains requests from callback to callback until it finds a match or
 * runs out of levels.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obladex.R;
import com.obladex.callback.CommentCallback;
import com.obladex.callback.UserListPagerCallback;
import com.obladex.model.OrderModel;
import com.obladex.model.UserModel;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;

import java.util.List;

/**
 * Comment on an order. The Intent's order has index 1 to write a comment (level good 2, middle 3
 * or poor 4, and text, sent through request 1024) or 2 to view an order already commented.
 */
public class CommitCommentActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Read from the Intent in onCreate; initView needs it set.
     */
    private OrderModel order;
    private RadioGroup rg_comment_level;
    private EditText et_comment_content;
    private TextView tv_comment_submit;

    private void initView() {
        findViewById(R.id.top_left_btn).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.top_title_tv);

        TextView tv_comment_order_code = (TextView) findViewById(R.id.tv_comment_order_code);
        TextView tv_comment_ticket_name = (TextView) findViewById(R.id.tv_comment_ticket_name);
        rg_comment_level = (RadioGroup) findViewById(R.id.rg_comment_level);
        et_comment_content = (EditText) findViewById(R.id.et_comment_content);
        tv_comment_submit = (TextView) findViewById(R.id.tv_comment_submit);
        tv_comment_submit.setOnClickListener(this);

        tv_comment_order_code.setText(order.getOrder_code());
        if (order.getTicket() != null) {
            tv_comment_ticket_name.setText(order.getTicket().getTicketname());
        }
        // Any index other than 2 keeps the form visible and uses the write title.
        if (order.getIndex() == 2) {
            title.setText(R.string.comment_view_title);
            rg_comment_level.setVisibility(View.GONE);
            et_comment_content.setVisibility(View.GONE);
            tv_comment_submit.setVisibility(View.GONE);
            findViewById(R.id.tv_comment_done).setVisibility(View.VISIBLE);
            // The search starts at page 1 of the good comments.
            requestViewComment(2, 1);
        } else {
            title.setText(R.string.comment_write_title);
        }
    }

    /**
     * Looks for the order's comment among the user's comments of a level (2 good, 3 middle, 4 poor)
     * through request 1080, page by page as My comments lists them, and shows its level and text.
     */
    private void requestViewComment(final int commentType, final int page) {
        UserListPagerCallback callback = new UserListPagerCallback() {
            @Override
            public void getJsonData(int type, int mode, List<UserModel> data, String message) {
                // A null list ends the search and shows nothing.
                if (isFinishing() || data == null) {
                    return;
                }
                for (UserModel model : data) {
                    // The order id is compared as text because the listed comment holds its order
                    // id as a string.
                    if (String.valueOf(order.getOrder_id()).equals(model.getOrderId())) {
                        // commentType minus 2 picks the level label: 2 gives good, 3 middle, 4
                        // poor.
                        int level = new int[] {R.string.comment_good, R.string.comment_middle, R.string.comment_poor}[commentType - 2];
                        ((TextView) findViewById(R.id.tv_comment_done)).setText(getString(level) + "\n" + model.getCommentdesc());
                        return;
                    }
                }
                // A full page may have more after it, so the next page of the same level is
                // requested. A short page means that level is exhausted and the search moves to
                // the next level at page 1. With a page size of, say, 10, a page of 10 leads to
                // page 2, while a page of 7 leads to the next level. After level 4 the search
                // stops.
                if (data.size() == AppConstants.PAGE_SIZE) {
                    requestViewComment(commentType, page + 1);
                } else if (commentType < 4) {
                    requestViewComment(commentType + 1, 1);
                }
            }
        };
        // Request code 1080 and the current level and page go to the helper, and the callback
        // above receives each page.
        jsonHelpManager.jsonHelper.requestMemberCommentList(1080, true, page, AppConstants.PAGE_SIZE, commentType, callback, 0);
    }

    private void requestComment(int commentType, String content) {
        // The button is disabled while the request runs so a second tap cannot post twice; the
        // callback enables it again.
        tv_comment_submit.setEnabled(false);
        JSONObject comment = new JSONObject();
        comment.put("order_id", order.getOrder_id());
        comment.put("comment_type", commentType);
        comment.put("content", content);
        CommentCallback callback = new CommentCallback() {
            @Override
            public void getJsonData(int requestCode, String data, String message) {
                if (isFinishing()) {
                    return;
                }
                tv_comment_submit.setEnabled(true);
                // A null body means failure; the server's message is shown when there is one,
                // otherwise a generic text.
                if (data == null) {
                    AppUtils.showToast(CommitCommentActivity.this, message == null
                            ? getString(R.string.screens_b_request_failed) : message);
                } else {
                    AppUtils.showToast(CommitCommentActivity.this, getString(R.string.comment_success));
                    finish();
                }
            }
        };
        // Request code 1024 is passed with the JSON string as the body.
        jsonHelpManager.jsonHelper.postComment(1024, true, callback, comment.toJSONString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_left_btn:
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            break;
        case R.id.tv_comment_submit:
            int commentType;
            // These level codes match the ones requestViewComment searches: good 2, middle 3, poor
            // 4.
            switch (rg_comment_level.getCheckedRadioButtonId()) {
            case R.id.rb_comment_good:
                commentType = 2;
                break;
            case R.id.rb_comment_middle:
                commentType = 3;
                break;
            case R.id.rb_comment_poor:
                commentType = 4;
                break;
            default:
                AppUtils.showToast(this, getString(R.string.comment_level_empty));
                return;
            }
            // The text is trimmed, so text of only spaces counts as empty.
            String content = et_comment_content.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                AppUtils.showToast(this, getString(R.string.comment_content_empty));
                return;
            }
            requestComment(commentType, content);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        setContentView(R.layout.commentorder_activity);
        // The order arrives as a Serializable extra under the key "order".
        order = (OrderModel) getIntent().getSerializableExtra("order");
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
