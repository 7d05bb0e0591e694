package com.obladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.ShowInfoFragment;
import com.obladex.model.ProjectModel;
import com.obladex.model.TicketModel;
import com.umeng.message.PushAgent;

/**
 * 演出详情界面
 *
 * The fragment reads "userModel" (optional) and "ticketModel" as a ProjectModel. Callers send
 * "ticketModel" as a ProjectModel or a TicketModel, or send only "project_id"; onCreate turns the
 * last two into a ProjectModel under "ticketModel" before the fragment reads it.
 */
public class ShowInfoActivity extends BaseFragmentActivity {

	private ShowInfoFragment mShowInfoFragment;

	private void initFragment() {

		mShowInfoFragment = new ShowInfoFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.add(R.id.showinfo_act_layout, mShowInfoFragment);

		transaction.commit();
	}

	/**
	 * Puts the show as a ProjectModel under "ticketModel" when a caller gave a TicketModel that is
	 * not one, or only a "project_id".
	 */
	private void initExtras() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		Object ticket = extras.get("ticketModel");
		if (ticket instanceof ProjectModel) {
			return;
		}
		ProjectModel projectModel = null;
		if (ticket instanceof TicketModel) {
			TicketModel ticketModel = (TicketModel) ticket;
			projectModel = new ProjectModel();
			projectModel.setProject_id(ticketModel.getProId() != null ? ticketModel.getProId()
					: ticketModel.getId());
			projectModel.setProject_name(ticketModel.getProject_name());
			projectModel.setHorizontal_image(ticketModel.getHorizontal_image());
			projectModel.setVertical_image(ticketModel.getVertical_image());
		} else if (extras.getString("project_id") != null) {
			projectModel = new ProjectModel();
			projectModel.setProject_id(extras.getString("project_id"));
		}
		if (projectModel != null) {
			intent.putExtra("ticketModel", projectModel);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showinfo_activity);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		initExtras();
		if (savedInstanceState == null) {
			initFragment();
		}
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
