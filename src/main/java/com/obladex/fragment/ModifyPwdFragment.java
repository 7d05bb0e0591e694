/*
 * Changes the password: three fields are checked locally and, if they pass, the old and new
 * passwords are sent to the server through jsonHelper while a loading dialog is shown. The dialog
 * is created in onCreate, shown before the request and dismissed by the callback; on success a
 * toast is shown and the host activity closes. Most lifecycle overrides here only call super.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.callback.NoticeCallback;
import com.obladex.util.AppUtils;

public class ModifyPwdFragment extends BaseFragment implements View.OnClickListener {

  protected EditText et_old_pwd;
  protected EditText et_new_pwd;
  protected EditText et_new_pwd2;
  /**
   * Created once in onCreate; requestModifyPwd shows it and the response callback dismisses it.
   */
  CustomProgressDialog customProgressDialog;

  private void initData() {
    customProgressDialog = CustomProgressDialog.createLoadingDialog(getActivity());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The slide transition is applied when the fragment is created, and again when the back button
    // closes the activity.
    getActivity().overridePendingTransition(R.anim.left, R.anim.right);
    initData();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    mView = inflater.inflate(R.layout.fragment_modify_pwd, container, false);
    initView(mView);
    return mView;
  }

  /**
   * The layout root must be a ScrollCloseView, or this cast throws; the cast uses the mView field,
   * which onCreateView sets to this same view just before the call.
   */
  private void initView(View view) {
    ((ScrollCloseView) mView).setActivity(this.getActivity());

    ((ImageView) view.findViewById(R.id.btn_left)).setOnClickListener(this);
    ImageView btn_set = (ImageView) view.findViewById(R.id.btn_right);
    btn_set.setImageResource(R.drawable.addcollect);
    btn_set.setOnClickListener(this);
    ((TextView) view.findViewById(R.id.tv_title)).setText("修改密码");
    et_old_pwd = ((EditText) view.findViewById(R.id.et_old_pwd));
    et_new_pwd = ((EditText) view.findViewById(R.id.et_new_pwd));
    et_new_pwd2 = ((EditText) view.findViewById(R.id.et_new_pwd2));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onAttach(Activity activity) {

    super.onAttach(activity);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_left:

        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left, R.anim.right);
        break;
      case R.id.btn_right:
        // Values are trimmed, so leading and trailing spaces don't count toward length and are not
        // sent.
        String oldpwd = et_old_pwd.getText().toString().trim();
        String newpwd = et_new_pwd.getText().toString().trim();
        String newpwd2 = et_new_pwd2.getText().toString().trim();
        // Checks run in order: empty old, empty new, old equal to new, confirm mismatch, then
        // length. An empty confirm field with a non-empty new password fails the mismatch check.
        // Because equality comes before length, "abc" and "abc" get the same-password toast, not
        // the length one.
        if (TextUtils.isEmpty(oldpwd)) {
          AppUtils.showToast(getActivity(),
              getString(R.string.oldpwd_comfirm));
        } else if (TextUtils.isEmpty(newpwd)) {
          AppUtils.showToast(getActivity(),
              getString(R.string.newpwd_comfirm));
        } else if (oldpwd.equals(newpwd)) {
          AppUtils.showToast(getActivity(),
              getString(R.string.same_oldpwd_newpwd));
        } else if (!newpwd.equals(newpwd2)) {
          AppUtils.showToast(getActivity(),
              getString(R.string.notSameNewPwd));
        } else if (oldpwd.length() < 6 || oldpwd.length() > 16
            || newpwd.length() < 6 || newpwd.length() > 16) {
          AppUtils.showToast(getActivity(),
              getString(R.string.erroPwd));
        } else {
          requestModifyPwd(oldpwd, newpwd);
        }
        break;
      default:
        break;
    }
  }

  protected void requestModifyPwd(String old_pwd, String new_pwd) {
    customProgressDialog.show();
    NoticeCallback noticecallback = new NoticeCallback() {
      @Override
      public void getJsonData(int statusCode, String noticeData, String msg) {
        // The dialog is dismissed first on every response, whether it succeeds or fails.
        customProgressDialog.dismiss();
        // Only null counts as failure; an empty string goes to the success branch.
        if (noticeData == null) {
          if (msg == null) {
            AppUtils.showToast(getActivity(),
                getString(R.string.netErro));
          } else {
            AppUtils.showToast(getActivity(), msg);
          }
        } else {
          AppUtils.showToast(getActivity(),
              getString(R.string.modifyPwdSuccess));
          getActivity().finish();
        }
      }
    };
    // 1026 is passed as it is; the trimmed passwords are sent unchanged.
    jsonHelpManager.jsonHelper.getModifyPwd(1026, true, noticecallback, old_pwd, new_pwd);
  }

  /**
   * This and the remaining overrides only call super and add no behavior.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onStart() {

    super.onStart();
  }

  @Override
  public void onResume() {

    super.onResume();
  }

  @Override
  public void onPause() {

    super.onPause();
  }

  @Override
  public void onStop() {

    super.onStop();
  }

  @Override
  public void onDestroyView() {

    super.onDestroyView();
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
  }

  @Override
  public void onDetach() {

    super.onDetach();
  }

}
