package com.alvetec.eluxc.app.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alvetec.eluxc.app.R;

/**
 * 长按二维码后弹出：保存图片（btn_pic_save）交给调用方的 listener。
 * 选项点击后由调用方在 listener 中 dismiss；取消按钮和窗口外点击直接关闭窗口。
 * It wraps a PopupWindow rather than extending it: callers pass getActivity().findViewById(..),
 * whose generic result would also fit PopupWindow's showAtLocation(IBinder, ..) and be ambiguous.
 */
public class SavePicPopupWindow {

    private final PopupWindow popupWindow;

    public SavePicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        popupWindow = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_save_pic, null);
        view.findViewById(R.id.btn_pic_save).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
