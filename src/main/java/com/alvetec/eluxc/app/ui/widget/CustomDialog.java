/*
 * Shows confirmation dialogs built from one custom layout, with overloads that differ only in what
 * the OK button does: run the caller's listener as is, close and then run a listener, clear the
 * app cache, or place a phone call. Every overload goes through show, which creates a new dialog
 * each time and stores it in the shared static field before showing it.
 */
package com.alvetec.eluxc.app.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.utils.UIHelper;

/**
 * 通用确认对话框（提示文字 + 确定/取消）。
 * The dialog on screen is kept in the static field dialog, so a caller's OK listener can close
 * it with CustomDialog.dialog.cancel(). Cancel always just closes it.
 */
public class CustomDialog {

    /**
     * Holds the most recently created dialog. Each show overwrites it, so code that reads it later
     * gets the latest dialog, not necessarily the one whose button was tapped.
     */
    public static Dialog dialog;

    /**
     * 确定按钮交给 listener，由调用方自行关闭对话框。
     */
    public static void showDialog(Context context, String title, String ok, String cancel,
                                  View.OnClickListener listener) {
        // The listener is set on OK unchanged, so nothing closes the dialog unless the listener
        // does.
        show(context, title, ok, cancel, listener);
    }

    /**
     * 确定：先关闭对话框，再执行 listener。
     */
    public static void showDialog(Context context, String title, final View.OnClickListener listener) {
        show(context, title, context.getString(R.string.dialog_ok),
                context.getString(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the listener runs, so a listener that opens
                        // another CustomDialog is not touched by this dismiss.
                        dialog.dismiss();
                        listener.onClick(v);
                    }
                });
    }

    /**
     * 清除缓存确认：确定后清除应用缓存，并把显示的缓存大小置为 0KB。
     */
    public static void showDialog(final Activity activity, String message, final TextView cacheSize) {
        show(activity, message, activity.getString(R.string.dialog_ok),
                activity.getString(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The size text is reset by hand to 0KB rather than measured again after
                        // clearing.
                        UIHelper.clearAppCache(activity);
                        cacheSize.setText("0KB");
                    }
                });
    }

    /**
     * 拨打驾校客服电话。
     */
    public static void showPhoneDialog(Context context) {
        showUserPhoneDialog(context, context.getString(R.string.about_service_phone_num));
    }

    /**
     * 拨打给定的号码。
     */
    public static void showUserPhoneDialog(final Context context, final String phone) {
        // The message is the ui_dial_phone format string with the number passed as its argument.
        show(context, context.getString(R.string.ui_dial_phone, phone),
                context.getString(R.string.ui_dial), context.getString(R.string.dialog_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // 有 CALL_PHONE 权限时直接拨出，否则打开拨号盘
                        String action = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                                ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
                        // ACTION_CALL needs the CALL_PHONE permission and fails without it.
                        // ACTION_DIAL only opens the dialer with the number filled in.
                        context.startActivity(new Intent(action, Uri.parse("tel:" + phone)));
                    }
                });
    }

    private static void show(Context context, String title, String ok, String cancel,
                             View.OnClickListener okListener) {
        dialog = new Dialog(context);
        // Window features must be requested before content is set, so this call precedes
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round_bg);
        ((TextView) dialog.findViewById(R.id.custom_dialog_title)).setText(title);
        TextView okTv = (TextView) dialog.findViewById(R.id.custom_dialog_ok);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.custom_dialog_cancel);
        okTv.setText(ok);
        cancelTv.setText(cancel);
        okTv.setOnClickListener(okListener);
        // Cancel closes the dialog captured here, not whatever the static field holds when tapped,
        // so it always closes its own dialog.
        final Dialog shown = dialog;
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.cancel();
            }
        });
        dialog.show();
    }
}
