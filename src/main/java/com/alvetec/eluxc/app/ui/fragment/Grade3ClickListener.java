/*
 * Selects the subject 3 option. It records that a subject was chosen, then lets the fragment hide
 * the item list and update the icons.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

class Grade3ClickListener implements View.OnClickListener{
     final ContentChooseFragment fragment;
     Grade3ClickListener(ContentChooseFragment fragment){
         this.fragment = fragment;
     }
    @Override
    public void onClick(View v) {
        fragment.isChooseSubject = true;
        fragment.setGrade3LayoutStatus();
    }
}
