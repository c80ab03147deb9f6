/*
 * Opens the area picker on click. The fragment's showChooseArea builds and shows a new picker
 * window each time.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

class ChooseAreaClickListener implements View.OnClickListener {
    final ContentChooseFragment fragment;
    ChooseAreaClickListener(ContentChooseFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.showChooseArea();
    }
}
