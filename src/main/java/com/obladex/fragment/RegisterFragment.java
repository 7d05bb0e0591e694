/*
 * Runs the account sign-up screen: it checks the phone, verification code, password and agreement
 * inputs, lets the user take or pick a square avatar, and sends everything to the server. Choosing
 * an avatar is a chain of activity results: the camera or gallery result goes to a crop activity,
 * and the cropped image is read back from the media store, shown, and kept as JPEG bytes in
 * head_bytes for the register request. A successful registration saves the returned id, token and
 * phone in preferences, then requests the user's profile, whose callback saves more fields and
 * closes the screens. One progress dialog, made in onCreate, is shown and dismissed around the
 * register and profile requests.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.AgreementActivity;
import com.obladex.activity.LoginActivity;
import com.obladex.activity.RegisterActivity;
import com.obladex.callback.ShareCallback;
import com.obladex.callback.StatusCallback;
import com.obladex.callback.UserInfoCallback2;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.model.UserModel;
import com.obladex.util.AppUtils;
import com.obladex.util.PreferenceUtils;
import com.obladex.util.VerifyCodeTimer;
import com.ut.mini.UTAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_agreement;
    private Button iv_agreement;

    private View menuDefaultView;

    /**
     * Request codes that link each startActivityForResult call to its branch in onActivityResult;
     * they must stay distinct so the right branch runs.
     */
    private static final int PICTURE_RETURN = 1;
    private static final int PHOTO_RETURN = 2;
    private static final int CUT_RETURN = 3;
    private Bitmap head;
    /**
     * JPEG bytes of the cropped avatar; null until a crop succeeds, and passed as they are to the
     * register request, so registering without an avatar sends null.
     */
    private byte[] head_bytes;
    private ImageView iv_head_icon;
    /**
     * Filesystem path of the last cropped image, resolved through the media store; the file is
     * deleted after a successful registration.
     */
    String theLarge;
    private Uri uriPath;
    private EditText et_tel;
    private EditText et_nickname;
    private EditText et_pwd;
    private EditText et_pwd2;
    private EditText et_vcode;
    RegisterActivity myActivity;
    Button bt_get_msg;

    int recLen = 10;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                handler.removeCallbacks(runnable);
            }
        }
    };
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            recLen--;
            bt_get_msg.setText(recLen + "秒后重新获取" );
            bt_get_msg.setBackgroundColor(Color.GRAY);
            if (recLen <= 0) {
                bt_get_msg.setBackgroundColor(Color.rgb(160, 212, 93));
                bt_get_msg.setText("获取验证码");
                bt_get_msg.setClickable(true);
                handler.sendEmptyMessage(0);
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Encodes at JPEG quality 100 into memory; if decodeFile returned null, the call on bm throws
     * a NullPointerException, which the catch in onActivityResult turns into an error toast.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    private void changeBtnCol() {
        recLen = 10;
        handler.post(runnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Rebuilt on each result so that the camera branch crops the same external file that the
        // camera button told the camera to write to.
        uriPath = Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "buyer_head.jpg"));
        switch (requestCode) {
            // The gallery returns a content URI in the result intent, and that URI is handed to
            // the crop activity.
            case PICTURE_RETURN:
                // -1 is Activity.RESULT_OK, so a cancelled pick skips cropping.
                if (resultCode == -1) {
                    // 从图库读取
                    cutPhoto(intent.getData());
                }
                break;
            // The camera writes to the file passed as EXTRA_OUTPUT, so the result intent is not
            // read and the known file URI is cropped instead.
            case PHOTO_RETURN:
                if (resultCode == -1) {
                    cutPhoto(uriPath);
                }
                break;

            case CUT_RETURN:
                if (resultCode == -1) {
                    try {
                        // The crop activity may return either a URI or a bitmap in its extras;
                        // getCutPicPath turns both into a file path.
                        theLarge = getCutPicPath(intent);
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = 1;
                        if (null != theLarge) {
                            // Decodes the file as stored; cutPhoto asked for 150x150 output, so
                            // the bitmap and head_bytes stay small.
                            Bitmap bmp = BitmapFactory.decodeFile(theLarge);
                            head_bytes = Bitmap2Bytes(bmp);
                            iv_head_icon.setImageBitmap(bmp);
                        }
                    }
                    catch (Exception e) {
                        // Any failure in resolving or decoding only logs and toasts; head_bytes
                        // and the shown icon keep whatever they held before.
                        Log.i("zyy", "e" + e.toString());
                        AppUtils.showToast(myActivity, getString(R.string.error));
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every request code and result, cancelled ones included, so the picker menu
        // closes after any return from the camera, gallery or crop activity.
        menu_popupWindow.dismiss();
    }

    /**
     * If the result intent carries a URI, it is used directly; otherwise the "data" bitmap extra
     * is saved into the media store to get one. The URI is then queried for the DATA column (the
     * file path), and the first row is read. Returns null when the intent is null.
     */
    private String getCutPicPath(Intent data) {

        String[] proj = { MediaStore.Images.Media.DATA };
        Uri uri = null;
        String img_path = null;

        if (data != null) {
            uri = data.getData();
            if (uri == null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap image = (Bitmap) extras.get("data");
                    // insertImage adds a new gallery entry and returns its content URI as a
                    // string, so this branch creates the file that theLarge will point to.
                    uri = Uri.parse(MediaStore.Images.Media
                            .insertImage(myActivity.getContentResolver(),
                                    image, null, null));
                }
            }
            Cursor actualimagecursor = myActivity.managedQuery(uri, proj, null,
                    null, null);
            int actual_image_column_index = actualimagecursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualimagecursor.moveToFirst();
            img_path = actualimagecursor
                    .getString(actual_image_column_index);
        }
        return img_path;
    }

    /**
     * Created the first time showSelPicMenu runs and reused after that; onActivityResult and the
     * cancel button dismiss it.
     */
    public PopupWindow menu_popupWindow;

    CustomProgressDialog customProgressDialog;

    /**
     * Builds the shared loading dialog once; the register and profile requests show and dismiss
     * this same instance.
     */
    private void initData() {
        customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
    }

    /**
     * Shows the dialog and sends request 1022 with phone, code, avatar bytes, nickname and
     * password. On success data is a comma-separated string: index 0 is saved as the user id, 1 as
     * the token, 2 as the mobile. For example, "7,t,555" stores USER_ID 7, TOKEN t and MOBILE 555.
     */
    private void requestRegisterUser(String phone, String code, byte[] pic,
                                     String name, String pwd) {
        customProgressDialog.show();
        CustomProgressDialog.setLoadingMessage(getString(2131427377));
        ShareCallback callBack = new ShareCallback() {

            @Override
            public void getJsonData(int status_code, String data, String message) {
                customProgressDialog.dismiss();
                // Null data means failure: the server message is shown if there is one, otherwise
                // a generic resource string.
                if (data == null) {
                    if (message == null) {

                        AppUtils.showToast(myActivity,
                                getString(2131427370));
                    }
                    else {
                        AppUtils.showToast(myActivity, message);
                        Log.i("zyy", "修改失败,原因:" + message);
                    }
                }
                else {
                    String[] split = data.split(",");
                    Log.i("zyy", "requestRegisterUser:注册用户成功"
                    + split[2] + split[0]);
                    AppUtils.showToast(myActivity,
                            "注册用户成功");
                    // Reports the new user id to the analytics library before the preferences are
                    // written.
                    UTAnalytics.getInstance().userRegister(split[0]);
                    PreferenceUtils.putStringPreference(myActivity,
                            "USER_INFO", "USER_ID", split[0]);
                    PreferenceUtils.putStringPreference(myActivity,
                            "USER_INFO", "TOKEN", split[1]);
                    PreferenceUtils.putStringPreference(myActivity,
                            "USER_INFO", "MOBILE", split[2]);
                    // Fixed starting values for a new account, written next to the fields the
                    // server returned.
                    PreferenceUtils.putStringPreference(myActivity,
                            "USER_INFO", "EWALLET_STATUS", "0");
                    PreferenceUtils.putStringPreference(myActivity,
                            "USER_INFO", "IS_EXIST_MOBILE", "1");
                    PreferenceUtils.putStringPreference(myActivity,
                            "USER_INFO", "MOBILE_SOURCE", "2");
                    requestUserInfo();

                    // The cropped file is removed only after a successful registration; when the
                    // request fails it stays, and head_bytes still holds the image for another
                    // try.
                    if (!AppUtils.isEmpty(theLarge)) {
                        File file = new File(theLarge);
                        if (file.exists()) {
                            file.delete();
                            Log.i("zyy", "删除文件成功:" + theLarge);
                        }
                        else {
                            Log.i("zyy", "文件没找到");
                        }
                    }
                }
            }
        };
        jsonHelpManager.jsonHelper.request(1022, true, callBack, phone, code, pic, name, pwd);
    }

    /**
     * 发送短信
     *
     * @param phone 接受短信的手机号
     * @param type  发短信的类型 1 注册验证码
     */
    private void requestSendMsg(String phone, int type) {
        // Unlike the register request, this shows no progress dialog; the callback only shows a
        // toast for success or failure.
        StatusCallback callBack = new StatusCallback() {

            @Override
            public void getJsonData(int status_code, String data, String message) {
                if (data == null) {
                    if (message == null) {

                        AppUtils.showToast(myActivity,
                                getString(2131427370));
                    }
                    else {
                        AppUtils.showToast(myActivity, message);
                        Log.i("zyy", "修改失败,原因:" + message);
                    }
                }
                else {
                    AppUtils.showToast(myActivity, getString(2131427378));
                }
            }
        };
        // Type 1 asks for a registration code; the caller starts the countdown before this
        // request, so it runs whether or not the send succeeds.
        jsonHelpManager.jsonHelper.request(1027, true, callBack, phone, type);
    }

    /**
     * Sends request 1031 with no arguments; the server response arrives as a UserModel.
     */
    final void requestUserInfo() {
        customProgressDialog.show();
        UserInfoCallback2 userInfoCallback = new UserInfoCallback2() {

            @Override
            public void getJsonData(int status_code, UserModel userModel, String message) {
                customProgressDialog.dismiss();
                if (userModel == null) {
                    if (message == null) {
                        AppUtils.showToast(myActivity,
                                getString(2131427370));
                    }
                    else {
                        AppUtils.showToast(myActivity, message);
                        Log.i("zyy", "修改失败,原因:" + message);
                    }
                    // When the profile fetch fails, only the register screen closes; the id and
                    // token saved during registration stay in preferences.
                    myActivity.finish();
                }
                else {
                    Log.i("zyy", "获取用户信息成功");
                    // Saves the nickname, avatar address and a count field from the profile into
                    // the same USER_INFO preferences.
                    PreferenceUtils.putStringPreference(myActivity,
                            "USER_INFO", "NICKNAME",
                            userModel.getName());
                    PreferenceUtils.putStringPreference(myActivity,
                            "USER_INFO", "USER_IMAGE",
                            userModel.getThumb());
                    PreferenceUtils.putStringPreference(myActivity,
                            "USER_INFO", "USER_MESSAGE_COUNT",
                            userModel.getOrderCount());
                    // On success both the login screen (through its static instance) and this
                    // screen finish, so the user goes back past both.
                    LoginActivity.instance.finish();
                    myActivity.finish();
                }
            }
        };
        jsonHelpManager.jsonHelper.request(1031, false, userInfoCallback);
    }

    /**
     * Builds the popup once from menuDefaultView at full screen size; the translucent background
     * together with focusable and outside-touchable settings lets a touch outside the content
     * close it. It is shown at the bottom centre of the anchor view.
     */
    private void showSelPicMenu(View v) {
        if (menu_popupWindow == null) {
            menu_popupWindow = new PopupWindow(menuDefaultView,
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        }
        menu_popupWindow.setFocusable(true);
        menu_popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x55000000);
        menu_popupWindow.setBackgroundDrawable(dw);

        menu_popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 截取图片
    public void cutPhoto(Uri uriPath) {
        // Asks for a 1:1 crop scaled to 150x150; return-data true lets the bitmap come back in
        // extras, which getCutPicPath handles.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriPath, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // X方向上的比例
        intent.putExtra("aspectY", 1); // Y方向上的比例
        intent.putExtra("outputX", 150); // 切了之后的尺寸
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CUT_RETURN);// CUT_RETURN请求码

    }


    public void initView(View view) {
        // mView and view are the same object, because onCreateView passes mView here, so both
        // lookups search the same layout.
        tv_agreement = (TextView) mView.findViewById(R.id.tv_agreement);
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_agreement.setOnClickListener(this);
        iv_agreement = (Button) mView.findViewById(R.id.iv_agreement);
        // The agreement button starts selected, and registration is blocked while it is
        // unselected.
        iv_agreement.setSelected(true);
        iv_agreement.setOnClickListener(this);
        ((ScrollCloseView)mView).setActivity(myActivity);
        ImageView iv_close = (ImageView) view.findViewById(R.id.toolbar_iv_menu);
        TextView tv_right_nav = (TextView) view
                .findViewById(R.id.toolbar_tv_order);
        tv_right_nav.setText("登录");
        TextView tv_title = (TextView) view.findViewById(R.id.toolbar_tv_title);
        tv_title.setText(2131427355);
        iv_close.setOnClickListener(this);
        tv_right_nav.setOnClickListener(this);

        TextView tv_send_msg = (TextView) view
                .findViewById(R.id.threelayout_tv_send_msg);
        tv_send_msg.setOnClickListener(this);
        Button bt_register = (Button) view.findViewById(R.id.threelayout_bt_sign);
        bt_register.setOnClickListener(this);
        TextView et_select_head = (TextView) view
                .findViewById(R.id.threelayout_tv_select_head);
        et_select_head.setOnClickListener(this);

        iv_head_icon = (ImageView) view.findViewById(R.id.threelayout_tv_icon);
        iv_head_icon.setOnClickListener(this);

        // The picker menu content is inflated once without a parent and later wrapped by the
        // popup; its three buttons send their clicks to onClick.
        menuDefaultView = myActivity.inflater.inflate(2130903188,
                null);
        Button btn_photo = (Button) menuDefaultView
                .findViewById(R.id.setimage_btn_photo);
        Button btn_img = (Button) menuDefaultView
                .findViewById(R.id.setimage_btn_img);
        Button btn_cancel = (Button) menuDefaultView
                .findViewById(R.id.setimage_btn_cancel);
        btn_photo.setOnClickListener(this);
        btn_img.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        et_vcode = (EditText) view.findViewById(R.id.threelayout_et_vcode);
        et_tel = (EditText) view.findViewById(R.id.threelayout_et_tel);
        et_nickname = (EditText) view.findViewById(R.id.threelayout_et_nickname);
        et_pwd = (EditText) view.findViewById(R.id.threelayout_et_pwd);
        et_pwd2 = (EditText) view.findViewById(R.id.threelayout_et_pwd2);

        // 计时器
        timer = new VerifyCodeTimer(30000L,
                1000L, tv_send_msg);

    }

    /**
     * Counts down 30 seconds in steps of one second on the send-code text view, and is started on
     * each valid send request.
     */
    private VerifyCodeTimer timer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reads and trims every input field on each click, even when the clicked view uses none of
     * them.
     */
    @Override
    public void onClick(View v) {
        String tel = et_tel.getText().toString().trim();
        String vcode = et_vcode.getText().toString().trim();
        String nickname = et_nickname.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        String rePwd = et_pwd2.getText().toString().trim();
        Intent intent = new Intent();
        switch (v.getId()) {
            // The close icon and the login text both just finish the register screen with the same
            // transition.
            case R.id.toolbar_iv_menu:
                myActivity.finish();
                myActivity.overridePendingTransition(2130968589, 2130968590);
                break;
            case R.id.toolbar_tv_order:
                myActivity.finish();
                myActivity.overridePendingTransition(2130968589, 2130968590);
                break;
            case R.id.threelayout_tv_select_head:
            case R.id.threelayout_tv_icon:
                // The select-head text and the avatar image both open the picker menu, anchored to
                // the activity's ll_main view.
                showSelPicMenu(myActivity.findViewById(R.id.ll_main));
                break;
            case R.id.setimage_btn_photo:
                // The camera is told to write the full image to buyer_head.jpg on external
                // storage, the path that onActivityResult rebuilds for the PHOTO_RETURN branch.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "buyer_head.jpg")));
                startActivityForResult(intent, PHOTO_RETURN); // PHOTO_RETURN是请求码
                break;
            case R.id.setimage_btn_img:
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICTURE_RETURN); // PICTURE_RETURN是请求码
                break;
            case R.id.setimage_btn_cancel:
                menu_popupWindow.dismiss();
                break;
            // The phone must be non-empty and pass isPhoneNumber before the timer starts and the
            // code is requested.
            case R.id.threelayout_tv_send_msg:
                if (TextUtils.isEmpty(tel)) {
                    AppUtils.showToast(myActivity, getString(2131427371));
                }
                else if (!AppUtils.isPhoneNumber(tel)) {
                    AppUtils.showToast(myActivity,
                            getString(2131427358));
                }
                else {
                    timer.start();
                    requestSendMsg(tel, 1);
                }
                break;
            // Checks run in order, and the first failure shows a toast and stops. The password
            // length is measured after trimming and must be between 6 and 16: "abc12" (5) is
            // rejected, "abc123" (6) passes. The nickname is not checked and may be empty.
            case R.id.threelayout_bt_sign:
                if (TextUtils.isEmpty(tel)) {
                    AppUtils.showToast(myActivity, getString(2131427371));
                }
                else if (!AppUtils.isPhoneNumber(tel)) {
                    AppUtils.showToast(myActivity,
                            getString(2131427358));
                }
                else if (TextUtils.isEmpty(vcode)) {
                    AppUtils.showToast(myActivity, getString(2131427372));
                }
                else if (TextUtils.isEmpty(pwd)) {
                    AppUtils.showToast(myActivity, getString(2131427363));
                }
                else if (pwd.length() < 6 || pwd.length() > 16) {
                    AppUtils.showToast(myActivity, getString(2131427360));
                }
                else if (!pwd.equals(rePwd)) {
                    AppUtils.showToast(myActivity, "两次输入的密码不一致");
                }
                else if (!iv_agreement.isSelected()) {
                    AppUtils.showToast(myActivity,
                            getString(2131427356));
                }
                else {
                    requestRegisterUser(tel, vcode, head_bytes, nickname, pwd);
                }
                break;
            case R.id.tv_agreement:
                Intent agreementIntent = new Intent(myActivity, AgreementActivity.class);
                startActivity(agreementIntent);
                break;
            // Toggles the selected state, which the sign-up check reads as agreement.
            case R.id.iv_agreement:
                if (iv_agreement.isSelected()) {
                    iv_agreement.setSelected(false);
                }
                else {
                    iv_agreement.setSelected(true);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a RegisterActivity, or this cast throws; the dialog is created here,
        // before the view exists.
        myActivity = (RegisterActivity) getActivity();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Sets the transition animations each time the view is created, then inflates the layout
        // and sets up its views.
        myActivity.overridePendingTransition(2130968589, 2130968590);
        mView = inflater.inflate(2130903251, container, false);
        initView(mView);
        return mView;
    }

    /**
     * This and the lifecycle overrides below only call the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
