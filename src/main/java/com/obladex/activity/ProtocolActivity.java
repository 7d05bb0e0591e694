/*
 * Shows a static agreement page with a title bar; the top-left button and the hardware Back key
 * both finish it with the same slide animation.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obladex.R;

/**
 * The e-wallet service agreement, opened from OpenWalletFragment. A static page with a back
 * button.
 */
public class ProtocolActivity extends BaseFragmentActivity {

    private void initView() {
        // An anonymous listener is enough because the back button is the only control given a
        // click handler here.
        findViewById(R.id.top_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            }
        });
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.protocol_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Run in onCreate, this sets the animation pair for the screen's own arrival.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        setContentView(R.layout.protocol_activity);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            // Consuming Back keeps the default handler from running after finish().
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
