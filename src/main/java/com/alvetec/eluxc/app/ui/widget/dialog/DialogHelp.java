/*
 * Returns an unshown builder so callers can add a title or other options before creating and
 * showing the dialog.
 */
package com.alvetec.eluxc.app.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.alvetec.eluxc.app.R;

/**
 * 对话框构建帮助类。
 */
public class DialogHelp {

    /**
     * 确认对话框：确定、取消两个按钮都交给 onClickListener（which 区分按钮），不能点外部取消。
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onClickListener) {
        // One listener handles both buttons and receives DialogInterface.BUTTON_POSITIVE or
        // BUTTON_NEGATIVE as which.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_ok, onClickListener)
                .setNegativeButton(R.string.dialog_cancel, onClickListener);
    }
}
