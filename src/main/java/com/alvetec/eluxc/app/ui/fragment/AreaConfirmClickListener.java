/*
 * Applies the area picked in the picker window. It closes the window, looks up the chosen region,
 * stores its name and code on the fragment for the order, and shows the name in areaTv.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.entity.LocationInfo;

import java.util.ArrayList;

class AreaConfirmClickListener implements View.OnClickListener{
     final ContentChooseFragment fragment;
     AreaConfirmClickListener(ContentChooseFragment fragment){
         this.fragment = fragment;
     }
    @Override
    public void onClick(View v) {
        fragment.characterPickerWindow.dismiss();
        ArrayList<LocationInfo> arrayList = fragment.getRegion(fragment.mContext);
        // The shared index AppContext.localPosition selects the entry. An index outside the list
        // throws IndexOutOfBoundsException.
        LocationInfo info = arrayList.get(AppContext.localPosition);
        fragment.address = info.getLocationName();
        fragment.region = info.getLocationCode();
        fragment.areaTv.setText(fragment.address);
    }
}
