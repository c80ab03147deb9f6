/*
 * Shows the sign-out popup layout with its logout button wired to the caller's listener; closing
 * is left to that listener or to cancel.
 */
package com.alvetec.eluxc.app.ui.widget;

import android.app.Activity;
import android.view.View;

import com.alvetec.eluxc.app.R;

/**
 * 退出登录确认：退出（btn_logout）交给调用方的 listener。
 */
public class SelectSignOutPopupWindow extends BottomPopupWindow {

    public SelectSignOutPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, R.layout.popup_sign_out, itemsOnClick, R.id.btn_logout);
    }
}
