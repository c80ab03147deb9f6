/*
 * Shows the pay-way popup layout with two option rows wired to the caller's listener, which can
 * tell the rows apart by the clicked view's id.
 */
package com.alvetec.eluxc.app.ui.widget;

import android.content.Context;
import android.view.View;

import com.alvetec.eluxc.app.R;

/**
 * 选择支付方式：微信（ll_weixin）或支付宝（ll_zhifubao），点击交给调用方的 listener。
 */
public class SelectPayWayPopupWindow extends BottomPopupWindow {

    public SelectPayWayPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context, R.layout.popup_select_pay_way, itemsOnClick, R.id.ll_weixin, R.id.ll_zhifubao);
    }
}
