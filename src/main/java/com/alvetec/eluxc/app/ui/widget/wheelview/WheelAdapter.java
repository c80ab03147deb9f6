/*
 * Text-based wheel data source that provides an item count, a string for each index and a maximum
 * length.
 */
package com.alvetec.eluxc.app.ui.widget.wheelview;

public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
