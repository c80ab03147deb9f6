/*
 * Selects the subject 2 option. It records that a subject was chosen, then lets the fragment show
 * the item list and update the icons.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

class Grade2ClickListener implements View.OnClickListener{
     final ContentChooseFragment fragment;
     Grade2ClickListener(ContentChooseFragment fragment){
         this.fragment = fragment;
     }
    @Override
    public void onClick(View v) {
        fragment.isChooseSubject = true;
        fragment.setGrade2LayoutStatus();
    }
}
