/*
 * Shows the save-picture popup layout and sends taps on its save button to the caller's listener;
 * cancel and outside taps are handled by BottomPopupWindow.
 */
package com.alvetec.eluxc.app.ui.widget;

import android.app.Activity;
import android.view.View;

import com.alvetec.eluxc.app.R;

/**
 * 长按二维码后弹出：保存图片（btn_pic_save）交给调用方的 listener。
 */
public class SavePicPopupWindow extends BottomPopupWindow {

    public SavePicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, R.layout.popup_save_pic, itemsOnClick, R.id.btn_pic_save);
    }
}
