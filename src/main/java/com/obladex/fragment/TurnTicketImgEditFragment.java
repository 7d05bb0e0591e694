/*
 * Shows the transfer-ticket header and a submit button for the image step, hosted by the same
 * activity type as the face-edit screen. onCreate casts and stores the host, and onCreateView
 * inflates the layout and calls initView to wire the listeners. Tapping back closes the host with
 * a fade, and initData shows a loading dialog that it creates on first use.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.TurnTicketFaceEditActivity;
import com.obladex.custom.view.CustomProgressDialog;

/**
 * @Description：转票TurnTicketImgEditFragment界面
 */
public class TurnTicketImgEditFragment extends BaseFragment implements View.OnClickListener {


    ImageView btn_left;
    TextView tv_title, tv_right;
    TurnTicketFaceEditActivity myActivity;
    Button btn_submit;
    CustomProgressDialog mCustomProgressDialog;

    /**
     * @Title: initData
     * @Core: 显示加载进度框
     */
    public void initData() {
        // The loading dialog is built once and reused by later calls.
        if (mCustomProgressDialog == null) {
            mCustomProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
        }
        mCustomProgressDialog.show();
    }

    /**
     * @param view
     * @Title: initView
     * @Core: 初始化界面数据
     */
    public void initView(View view) {
        btn_left = (ImageView) view.findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        // The header's right button is hidden on this screen.
        view.findViewById(R.id.btn_right).setVisibility(View.GONE);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("我要转票");
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a TurnTicketFaceEditActivity.
        myActivity = (TurnTicketFaceEditActivity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is kept in the inherited mView field before the views are looked up.
        mView = inflater.inflate(R.layout.fragment_activity_turnticketimg_edit, container, false);
        initView(mView);
        return mView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.btn_left:
                myActivity.finish();
                // The fade animations replace the default exit transition.
                myActivity.overridePendingTransition(R.anim.fade, R.anim.fade_out);
                break;


            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }


}
