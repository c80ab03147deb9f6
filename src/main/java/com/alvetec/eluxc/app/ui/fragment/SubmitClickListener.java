/*
 * Starts submission on click. setSendOrderData checks the form and shows either the confirmation
 * dialog or a toast.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener{
     final ContentChooseFragment fragment;
     SubmitClickListener(ContentChooseFragment fragment){
         this.fragment = fragment;
     }
    @Override
    public void onClick(View v) {
        fragment.setSendOrderData();
    }
}
