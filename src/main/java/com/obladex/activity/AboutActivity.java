/*
 * Shows the app's version and an entry that replays the guide. The top-left button and the back
 * key both close the page with the same slide animation, applied right after finish.
 */
package com.obladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.applcation.MyApplication;

/**
 * About page, opened from settings: the app's version name and an entry that shows the guide
 * again (AnimActivity with ishelp true).
 */
public class AboutActivity extends BaseFragmentActivity implements View.OnClickListener {

    private void initView() {
        findViewById(R.id.top_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.about_title);
        ((TextView) findViewById(R.id.tv_about_version)).setText(
                getString(R.string.about_version) + MyApplication.versionName);
        findViewById(R.id.rl_about_guide).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_left_btn:
            finish();
            // overridePendingTransition placed after finish sets the closing animation.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            break;
        case R.id.rl_about_guide:
            Intent intent = new Intent(this, AnimActivity.class);
            // The ishelp flag tells AnimActivity that the guide is being reopened from here.
            intent.putExtra("ishelp", true);
            startActivity(intent);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called in onCreate, it sets the opening animation of this screen.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        setContentView(R.layout.about_activity);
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
