/*
 * Adds a String-labelled positive button setter to the support AlertDialog, so callers can set the
 * button after construction without a builder.
 */
package com.alvetec.eluxc.app.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 提示对话框：标题、内容和一个确定按钮（setTitle、setMessage、show、dismiss 来自 AlertDialog）。
 */
public class CommonDialog extends AlertDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }
}
