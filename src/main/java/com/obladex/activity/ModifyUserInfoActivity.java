/*
 * Places ModifyUserInfoFragment on a fresh start, and that fragment holds all of this screen's
 * content. The screen itself only closes with a push animation on back.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.ModifyUserInfoFragment;
import com.umeng.message.PushAgent;

/**
 * Profile and avatar. Hosts ModifyUserInfoFragment.
 */
public class ModifyUserInfoActivity extends BaseFragmentActivity {

    private ModifyUserInfoFragment mModifyUserInfoFragment;

    /**
     * Adds the fragment to modify_user_info_act_layout. Only onCreate calls it, when there is no saved state.
     */
    private void initFragment() {
        mModifyUserInfoFragment = new ModifyUserInfoFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.modify_user_info_act_layout, mModifyUserInfoFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features are accepted only before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_user_info_activity);
        PushAgent.getInstance(this).onAppStart();
        // After a recreation the manager has already restored the fragment, and adding it again
        // would stack a copy.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the default handling does not also run after the
        // animated finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
