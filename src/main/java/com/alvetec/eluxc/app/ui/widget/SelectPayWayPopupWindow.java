package com.alvetec.eluxc.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alvetec.eluxc.app.R;

/**
 * 选择支付方式：微信（ll_weixin）或支付宝（ll_zhifubao），点击交给调用方的 listener。
 * 选项点击后由调用方在 listener 中 dismiss；取消按钮和窗口外点击直接关闭窗口。
 * It wraps a PopupWindow rather than extending it: callers pass getActivity().findViewById(..),
 * whose generic result would also fit PopupWindow's showAtLocation(IBinder, ..) and be ambiguous.
 */
public class SelectPayWayPopupWindow {

    private final PopupWindow popupWindow;

    public SelectPayWayPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        popupWindow = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_pay_way, null);
        view.findViewById(R.id.ll_weixin).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.ll_zhifubao).setOnClickListener(itemsOnClick);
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
