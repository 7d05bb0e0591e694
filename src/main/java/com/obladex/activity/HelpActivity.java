/*
 * Shows the help page: onCreate applies the entry transition and the layout, then initView sets up
 * the top bar, where the left button finishes with the same animation pair, the right button is
 * hidden and the title is set. The hardware back key does the same as the left button.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;

/**
 * 帮助界面
 * 
 * 
 */
public class HelpActivity extends BaseFragmentActivity {

	/**
	 * 初始化界面
	 */
	private void initView() {

		ImageView leftBtn = (ImageView) this.findViewById(R.id.top_left_btn); // 左侧返回按钮
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(2130968589,
						2130968590);
			}
		});

		View rightBtn = this.findViewById(R.id.top_right_btn); // 右侧按钮
		// GONE also removes the button from layout, unlike INVISIBLE, which keeps its space.
		rightBtn.setVisibility(View.GONE);

		TextView title = (TextView) this.findViewById(R.id.top_title_tv); // 标题
		title.setText("帮助");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(2130968589, 2130968590);
		setContentView(R.layout.activity_help);
		initView();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so only this exit path with its animation runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(2130968589, 2130968590);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
