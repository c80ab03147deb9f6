/*
 * Measures a vertical grid to the full height of all its rows, so it needs no scrolling of its own
 * inside a scrolling parent. Each item is measured through MLinearLayoutManager.measureItemHeight
 * at the column width, and each row counts as its tallest item.
 */
package com.alvetec.eluxc.app.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直网格，高度为所有行的高度之和（每行取最高的一项），放在 ScrollView 中也能完整显示
 */
public class MGridLayoutManager extends GridLayoutManager {

    public MGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Turned off so that RecyclerView keeps the size this onMeasure sets.
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int count = state.getItemCount();
        // Empty lists and horizontal grids fall back to the normal measurement.
        if (count <= 0 || getOrientation() != VERTICAL) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        // Each column gets an equal share of the width inside the padding, rounded down.
        int itemWidth = (width - getPaddingLeft() - getPaddingRight()) / getSpanCount();
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            rowHeight = Math.max(rowHeight, MLinearLayoutManager.measureItemHeight(recycler, i, itemWidth));
            // A row ends after every spanCount items or at the last item. For example, 5 items in
            // 2 columns give rows {0,1}, {2,3} and {4}, so the height is the padding plus three
            // row maxima.
            if ((i + 1) % getSpanCount() == 0 || i == count - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, height);
    }
}
