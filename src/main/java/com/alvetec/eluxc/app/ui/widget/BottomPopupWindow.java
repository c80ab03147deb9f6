/*
 * Builds a full-width, content-high popup from a layout, wiring the caller's listener to each
 * given button id and a built-in close action to popup_cancel, then shows or closes it on request.
 * Subclasses choose only the layout and the option ids.
 */
package com.alvetec.eluxc.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alvetec.eluxc.app.R;

/**
 * 底部弹出的选项窗口：选项（buttonIds）点击交给调用方的 listener，由调用方在 listener 中 dismiss；
 * 取消按钮（popup_cancel）和窗口外点击直接关闭窗口。
 * It wraps a PopupWindow rather than extending it: callers pass getActivity().findViewById(..),
 * whose generic result would also fit PopupWindow's showAtLocation(IBinder, ..) and be ambiguous.
 */
public class BottomPopupWindow {

    private final PopupWindow popupWindow;

    /**
     * Every id in buttonIds and R.id.popup_cancel must exist in the layout, since findViewById is
     * dereferenced without a check.
     */
    protected BottomPopupWindow(Context context, int layout, View.OnClickListener itemsOnClick, int... buttonIds) {
        popupWindow = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(layout, null);
        for (int id : buttonIds) {
            view.findViewById(id).setOnClickListener(itemsOnClick);
        }
        view.findViewById(R.id.popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key events such as Back, and being outside-touchable
        // lets a tap outside close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
    }

    /**
     * Passes straight to PopupWindow; gravity and offsets are relative to the window that parent
     * belongs to.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
