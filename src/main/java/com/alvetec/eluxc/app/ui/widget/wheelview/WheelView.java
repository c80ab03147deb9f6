/*
 * Adapts NumberPicker to a wheel API: setAdapter copies the adapter's strings into the displayed
 * values over the range 0 to count - 1, and each value change is passed to every registered
 * OnWheelChangedListener in the order they were added. The picker value is therefore the item
 * index.
 */
package com.alvetec.eluxc.app.ui.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示 WheelAdapter 的文字项，选中项改变时通知 OnWheelChangedListener。
 * The rolling itself is the system NumberPicker's.
 */
public class WheelView extends NumberPicker {

    /**
     * Listeners are only ever added, and the list is walked on each value change.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 只能滚动选择，不弹出输入法
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnWheelChangedListener listener : changingListeners) {
                    listener.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        String[] items = new String[adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i);
        }
        // 先清空旧的显示值，再改范围，否则范围与显示值个数不符会抛异常
        setDisplayedValues(null);
        setMinValue(0);
        // The adapter must hold at least one item, since an empty one would set the maximum to -1.
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        // Wrapping is off, so scrolling stops at the first and last items.
        setWrapSelectorWheel(false);
    }

    public void setCurrentItem(int index) {
        // The index is used as the picker value directly, since the range starts at 0.
        setValue(index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }
}
