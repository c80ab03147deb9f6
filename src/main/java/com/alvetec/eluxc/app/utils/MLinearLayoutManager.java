/*
 * Measures a vertical list to the summed height of its first size items, capped at the item count,
 * so it needs no scrolling of its own inside a scrolling parent. The static measureItemHeight is
 * shared with MGridLayoutManager: it takes a view from the recycler, measures it at a fixed width
 * and open height, and hands it back.
 */
package com.alvetec.eluxc.app.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 竖直列表，高度为前 size 行的高度之和，放在 ScrollView 中也能完整显示
 */
public class MLinearLayoutManager extends LinearLayoutManager {

    /** 参与测量的行数 */
    private final int size;

    public MLinearLayoutManager(Context context, int size) {
        super(context);
        this.size = size;
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // For example, size 5 with 3 items measures 3. A size of 0 or less, an empty adapter or a
        // horizontal orientation falls back to the normal measurement.
        int count = Math.min(size, state.getItemCount());
        if (count <= 0 || getOrientation() != VERTICAL) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < count; i++) {
            // Items past the first size add nothing, so the list is only as tall as those items
            // plus the padding.
            height += measureItemHeight(recycler, i, width - getPaddingLeft() - getPaddingRight());
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 按给定宽度测量第 position 项，返回含上下边距的高度
     */
    static int measureItemHeight(RecyclerView.Recycler recycler, int position, int width) {
        // getViewForPosition binds the item through the adapter, so the height reflects its
        // current data.
        View view = recycler.getViewForPosition(position);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The child gets exactly the width minus its side margins unless its own layout width says
        // otherwise. The height spec is unspecified, so wrap_content items report their natural
        // height.
        int widthSpec = ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                p.leftMargin + p.rightMargin, p.width);
        int heightSpec = ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                p.topMargin + p.bottomMargin, p.height);
        view.measure(widthSpec, heightSpec);
        int height = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
        // Handing the view back to the recycler lets later measuring or layout reuse it.
        recycler.recycleView(view);
        return height;
    }
}
