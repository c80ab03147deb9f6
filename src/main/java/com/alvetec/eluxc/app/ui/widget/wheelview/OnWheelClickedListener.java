/*
 * Callback for a click on the wheel item at itemIndex.
 */
package com.alvetec.eluxc.app.ui.widget.wheelview;

public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);

}
