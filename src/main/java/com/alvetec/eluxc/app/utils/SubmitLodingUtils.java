/*
 * Keeps one loading dialog for the whole process in static fields. creatSubmitLoading builds and
 * shows it; the result methods swap the spinner for a text and close the dialog after
 * RESULT_SHOW_TIME on the main looper, while the other methods close it at once. dismiss clears
 * the static references only when it closes the current dialog, so a delayed close of an older
 * dialog leaves a newer one alone.
 */
package com.alvetec.eluxc.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提交时的加载对话框：先显示加载提示，请求结束后显示结果并关闭
 */
public class SubmitLodingUtils {

    /** 结果提示停留的时间 */
    private static final long RESULT_SHOW_TIME = 1000;

    /**
     * Null while no dialog is open; progressBar and messageTv belong to this dialog and are
     * cleared with it.
     */
    private static Dialog loadingDialog;
    private static ProgressBar progressBar;
    private static TextView messageTv;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface SuccessListener {
        void success();
    }

    /**
     * 显示加载对话框，text 为加载提示
     */
    public static void creatSubmitLoading(Context context, String text) {
        // A dialog still open from an earlier call is closed first, so at most one exists at a
        // time.
        dismiss(loadingDialog);
        // 20 dp in pixels, for example 60 px at density 3.0.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        messageTv = new TextView(context);
        messageTv.setPadding(0, padding / 2, 0, 0);
        messageTv.setText(text);
        layout.addView(progressBar);
        layout.addView(messageTv);

        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(layout);
        // Back and outside touches can't close it; only the methods here do.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * 显示成功，稍后关闭对话框并回调
     */
    public static void loadingSuccess(final SuccessListener listener) {
        // With no dialog open, the listener runs at once instead of after the delay.
        if (loadingDialog == null) {
            listener.success();
            return;
        }
        showResult("成功");
        // The dialog is captured now so the delayed task closes this one even if a new dialog
        // opens in the meantime.
        final Dialog dialog = loadingDialog;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss(dialog);
                listener.success();
            }
        }, RESULT_SHOW_TIME);
    }

    /**
     * 直接关闭对话框并回调，结果由回调自己显示
     */
    public static void setOtherLoadingSuccess(SuccessListener listener) {
        // Unlike loadingSuccess, this shows no result text and doesn't wait.
        dismiss(loadingDialog);
        listener.success();
    }

    /**
     * 显示失败，稍后关闭
     */
    public static void loadingFailure() {
        // When no dialog is open, both steps return early and nothing happens.
        showResult("失败，请重试");
        dismissLater();
    }

    /**
     * 显示超时，稍后关闭
     */
    public static void loadingTimeout() {
        showResult("连接超时，请检查网络");
        dismissLater();
    }

    /**
     * 稍后关闭
     */
    public static void loadingDismiss() {
        dismissLater();
    }

    /**
     * 立即关闭
     */
    public static void loadingDismissQuckly() {
        dismiss(loadingDialog);
    }

    private static void showResult(String text) {
        if (loadingDialog == null)
            return;
        // Hiding the spinner leaves only the result text in the dialog.
        progressBar.setVisibility(View.GONE);
        messageTv.setText(text);
    }

    private static void dismissLater() {
        final Dialog dialog = loadingDialog;
        if (dialog == null)
            return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss(dialog);
            }
        }, RESULT_SHOW_TIME);
    }

    private static void dismiss(Dialog dialog) {
        if (dialog == null)
            return;
        if (dialog.isShowing())
            dialog.dismiss();
        // A delayed close of a replaced dialog must not clear the newer dialog's fields, so they
        // are cleared only for the current one.
        if (dialog == loadingDialog) {
            loadingDialog = null;
            progressBar = null;
            messageTv = null;
        }
    }
}
