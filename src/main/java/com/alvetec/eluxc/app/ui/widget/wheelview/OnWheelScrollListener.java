/*
 * Callback pair marking the start and the end of a wheel scroll.
 */
package com.alvetec.eluxc.app.ui.widget.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);

}
