/*
 * Callback through which a WheelView reports a value change from oldValue to newValue.
 */
package com.alvetec.eluxc.app.ui.widget.wheelview;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);

}
