/*
 * Shows a fixed explanation page under a shared top bar: the left button closes the screen, the
 * right one is hidden, and the title comes from a string resource. The back key and the left
 * button finish the screen the same way, with the same transition pair.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;

/**
 * 担保交易说明界面
 *
 * A static page that explains how the platform holds a buyer's payment until the ticket is
 * received.
 */
public class AssureDealActivity extends BaseFragmentActivity {

	private void initView() {
		ImageView leftBtn = (ImageView) this.findViewById(R.id.top_left_btn);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(2130968589, 2130968590);
			}
		});

		View rightBtn = this.findViewById(R.id.top_right_btn);
		rightBtn.setVisibility(View.GONE);

		TextView title = (TextView) this.findViewById(R.id.top_title_tv);
		title.setText(R.string.assuredeal_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView; the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(2130968589, 2130968590);
		setContentView(R.layout.assuredeal_activity);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(2130968589, 2130968590);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
