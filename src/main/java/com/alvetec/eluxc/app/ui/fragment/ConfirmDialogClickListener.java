/*
 * Confirms an order from the dialog by passing every field the fragment collected to the
 * presenter's sendOrderInfo.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

import com.alvetec.eluxc.app.utils.DealClickUtil;

class ConfirmDialogClickListener implements View.OnClickListener{
    final ContentChooseFragment fragment;
     ConfirmDialogClickListener(ContentChooseFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        boolean isClick = DealClickUtil.isFastDoubleClick();
        // A click that DealClickUtil.isFastDoubleClick flags is ignored and sends nothing.
        if (!isClick){
            fragment.contentChoosePresenter.sendOrderInfo(fragment.dayTime,fragment.hourTime,
                    fragment.practiceSubject,fragment.practiceItem,fragment.region,fragment.addressDetail,fragment.hourTimes);
        }
    }
}
