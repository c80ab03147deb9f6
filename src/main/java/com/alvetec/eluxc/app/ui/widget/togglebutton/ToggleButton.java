/*
 * Draws a pill-shaped switch whose colour and knob side follow one boolean flag, which is flipped
 * on every click. Because the view is clickable, a tap reaches performClick, which flips the flag,
 * redraws, and notifies the single OnToggleChanged listener before the normal click handling runs.
 */
package com.alvetec.eluxc.app.ui.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alvetec.eluxc.app.R;

/**
 * 开关按钮：点击切换开/关，并通知 OnToggleChanged。开为蓝色轨道、滑块在右。
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean toggleOn = false;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so onToggle receives the new value. There is
        // no setter, so the switch always starts off.
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The preferred size is 50 by 30 dp, which resolveSize keeps unless the parent imposes an
        // exact or smaller limit. At density 2 that is 100 by 60 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(getResources().getColor(toggleOn ? R.color.main_blue : R.color.line_color));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(getResources().getColor(R.color.white));
        // The knob radius leaves a margin of h/15 inside the track: with h = 60, r is 30 and the
        // knob radius is 26, centred at x = 30 when off or w - 30 when on.
        float knobR = r - h / 15;
        canvas.drawCircle(toggleOn ? w - r : r, r, knobR, paint);
    }
}
