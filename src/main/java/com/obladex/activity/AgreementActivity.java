/*
 * Shows the registration agreement page: onCreate sets the layout, then initView titles the shared
 * top bar and routes its left button to onClick, which closes the screen.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;

/**
 * 注册协议界面
 * 
 */
public class AgreementActivity extends BaseFragmentActivity implements
		OnClickListener {

	private TextView tv_title; // 标题
	private ImageView iv_return; // 返回按钮

	private void initView() {
		tv_title = (TextView) findViewById(R.id.top_title_tv);
		tv_title.setText("注册协议");

		iv_return = (ImageView) findViewById(R.id.top_left_btn);
		iv_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_agreement);
		// initView must follow setContentView, since before that findViewById finds nothing and
		// the setText and setOnClickListener calls would fail on null.
		initView();
	}
}
