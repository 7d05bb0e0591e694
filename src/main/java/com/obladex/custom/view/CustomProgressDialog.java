package com.obladex.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.obladex.R;

import java.lang.ref.WeakReference;

/**
 * The app's dialogs: the loading dialog and the small dialogs built from a message and buttons.
 * Each factory sets the content view at once, so callers can look up the views before show().
 */
public class CustomProgressDialog extends Dialog {

    /** The loading dialog created last; setLoadingMessage changes its text. */
    private static WeakReference<CustomProgressDialog> loadingDialog;

    private CustomProgressDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * A spinner with a message. It can be closed with back, but not by a touch outside it.
     */
    public static CustomProgressDialog createLoadingDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.layout.custom_progress_dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        loadingDialog = new WeakReference<>(dialog);
        return dialog;
    }

    /**
     * Sets the message of the loading dialog created last; does nothing when there is none.
     */
    public static void setLoadingMessage(String message) {
        CustomProgressDialog dialog = loadingDialog != null ? loadingDialog.get() : null;
        if (dialog != null) {
            ((TextView) dialog.findViewById(R.id.custom_progress_dialog_message)).setText(message);
        }
    }

    /**
     * A message (tv_tease_dialog, inside rl_text_content_height) over a cancel (btn_cancel) and a
     * confirm (btn_confirm) button. The buttons do nothing until the caller sets listeners.
     */
    public static CustomProgressDialog createConfirmDialog(Context context) {
        return new CustomProgressDialog(context, R.layout.custom_progress_dialog_confirm);
    }

    /**
     * Tells that a payment was not finished (tv_dialog_success), with a button to buy on
     * (btn_dialog_order_detail) and one to go and pay (btn_dialog_go_pay).
     */
    public static CustomProgressDialog createPayFail(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.layout.custom_progress_dialog_pay_fail);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Three choices, popup_tx, popup_x and popup_y, one under the other.
     */
    public static CustomProgressDialog createPopup(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.layout.custom_progress_dialog_popup);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
