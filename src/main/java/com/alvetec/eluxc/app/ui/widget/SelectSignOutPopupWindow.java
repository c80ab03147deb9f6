package com.alvetec.eluxc.app.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alvetec.eluxc.app.R;

/**
 * 退出登录确认：退出（btn_logout）交给调用方的 listener。
 * 选项点击后由调用方在 listener 中 dismiss；取消按钮和窗口外点击直接关闭窗口。
 * It wraps a PopupWindow rather than extending it: callers pass getActivity().findViewById(..),
 * whose generic result would also fit PopupWindow's showAtLocation(IBinder, ..) and be ambiguous.
 */
public class SelectSignOutPopupWindow {

    private final PopupWindow popupWindow;

    public SelectSignOutPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        popupWindow = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sign_out, null);
        view.findViewById(R.id.btn_logout).setOnClickListener(itemsOnClick);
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
