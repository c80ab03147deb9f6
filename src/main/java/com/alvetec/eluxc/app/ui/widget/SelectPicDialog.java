/*
 * Wraps a dialog pinned to the bottom edge at full width, built from a caller-supplied layout that
 * must contain btn_take_photo, btn_pick_photo and btn_cancel. Showing and closing go through
 * showDialog and dismissBlurDialog.
 */
package com.alvetec.eluxc.app.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alvetec.eluxc.app.R;

/**
 * 底部弹出的选图对话框（背景变暗）：拍照 btn_take_photo、相册 btn_pick_photo 交给调用方的
 * listener，由调用方调用 dismissBlurDialog；取消 btn_cancel 直接关闭。
 */
public class SelectPicDialog {

    private Dialog dialog;

    public SelectPicDialog(Activity activity, int layout, View.OnClickListener itemsOnClick) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(layout, null);
        // Both photo buttons share one listener, so the caller tells them apart by view id.
        view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBlurDialog();
            }
        });
        dialog.setContentView(view);
        // A tap outside the sheet closes it, just as cancel does.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // 布局自带圆角背景，窗口本身透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Width fills the screen and height follows the layout, which together with bottom gravity
        // makes the dialog a bottom sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissBlurDialog() {
        dialog.dismiss();
    }
}
