/*
 * Collects a show name and ticket count for a ticket transfer, checks them, and writes them into
 * the shared static model before opening the photo-publishing screen for a result. That screen's
 * result code decides whether the host activity finishes, and one code is passed back up to the
 * host's caller. The host must be a TurnTicketFaceEditActivity, which onCreate casts and stores
 * for every handler. onCreateView inflates the layout and calls initView to wire the click
 * listeners, while initData only shows a loading dialog that it creates on first use.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.TurnTicketFaceEditActivity;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.model.TurnTicketModel;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.Logger;
import com.ralvotro.multiphotopicker.view.PublishPhotoActivity;

/**
 * @Description：转票TurnTicketFaceEditFragment界面
 */
public class TurnTicketFaceEditFragment extends BaseFragment implements View.OnClickListener {


    ImageView btn_left;
    TextView tv_title, tv_right, tv_turnticketface_toturn;
    TurnTicketFaceEditActivity myActivity;
    Button btn_next;
    EditText et_show_name, et_number_ticket;

    /**
     * Static, so every instance of this fragment shares one model and it outlives the screen; each
     * Next tap overwrites only type, name and quantity, and leaves any other fields as they were.
     */
    public static TurnTicketModel turnTicketModel = new TurnTicketModel();

    CustomProgressDialog mCustomProgressDialog;

    /**
     * @Title: initData
     * @Core: 显示加载进度框
     */
    public void initData() {
        // The dialog is created once and then reused by later calls.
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
        // The shared header's right button is hidden on this screen.
        view.findViewById(R.id.btn_right).setVisibility(View.GONE);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("我要转票");
        tv_turnticketface_toturn = (TextView) view.findViewById(R.id.tv_turnticketface_toturn);
        tv_turnticketface_toturn.setOnClickListener(this);
        btn_next = (Button) view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);


        et_show_name = (EditText) view.findViewById(R.id.et_show_name);
        et_number_ticket = (EditText) view.findViewById(R.id.et_number_ticket);
        // Starts at 1 so the quantity check passes without any edit.
        et_number_ticket.setText("1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if another activity hosts this fragment.
        myActivity = (TurnTicketFaceEditActivity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_activity_turnticketface_edit, container, false);
        initView(mView);
        return mView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Extras are read only when a result intent is supplied.
        Bundle b = null;
        if (intent != null) {
            b = intent.getExtras();
        }

        // The switch tests resultCode, not requestCode, so a result from any activity started here
        // is handled the same way.
        switch (resultCode) {
            case 157:
                Intent newIntent = new Intent();
                // Passes 157 with an empty intent to this activity's caller, then closes.
                myActivity.setResult(157, newIntent);
                myActivity.finish();
                return;
            // 156 leaves this screen open.
            case 156:
                return;
            case 155:
                // 155 only logs the "tel" extra and keeps the screen open.
                String tel = b.getString("tel");
                Logger.logInfo("tel===", tel + "");
                return;
            default:
                break;
        }
        // Any other code, including Android's RESULT_OK (-1) and RESULT_CANCELED (0), closes the
        // host activity.
        myActivity.finish();
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.btn_left:
                myActivity.finish();
                // Replaces the default exit transition with fade animations.
                myActivity.overridePendingTransition(R.anim.fade, R.anim.fade_out);
                break;

            // Closes without the custom fade.
            case R.id.tv_turnticketface_toturn:
                myActivity.finish();
                break;

            case R.id.btn_next:
                // This is a text comparison, so only the exact text "0" or an empty field is
                // rejected; for example "3" passes.
                if (et_number_ticket.getText().toString().equals("0") || et_number_ticket.getText().toString().equals("")) {
                    AppUtils.showToast(myActivity, "转票数量不能少于一张!");
                    return;
                }
                if (et_show_name.getText().toString().equals("")) {
                    AppUtils.showToast(myActivity, "请填写正确演出名称!");
                    return;
                }
                Bundle data = new Bundle();
                // This path always sets the transfer type to "1".
                turnTicketModel.setTransfer_ticket_type("1");
                turnTicketModel.setShow_name(et_show_name.getText().toString());
                turnTicketModel.setQuantity(et_number_ticket.getText().toString());
                // Stored under the key "turnTicketModel" for PublishPhotoActivity to read.
                data.putSerializable("turnTicketModel", turnTicketModel);
                intent.putExtras(data);
                intent.setClass(myActivity, PublishPhotoActivity.class);
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult.
                startActivityForResult(intent, AppConstants.REQUEST_CODE_PUBLISH_PHOTO);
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
