/*
 * Replaces TextView's text drawing with a per-character pass that stretches each wrapped line to
 * the full content width, using the existing Layout only for line breaks and baselines. Lines that
 * end a paragraph, or hold fewer than two characters, are drawn left-aligned as one string.
 */
package com.alvetec.eluxc.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的 TextView：除段落最后一行外，把每行多出的宽度平均分到字符之间。
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass there are no line positions to justify, so the stock
        // drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        // Target width for a stretched line; the spare width is this minus the line's measured
        // width.
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            float y = getPaddingTop() + layout.getLineBaseline(i);
            // A line ends a paragraph if it is the last line or its text closes with a newline.
            // That newline is then stripped so it is not drawn.
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            if (line.endsWith("\n")) {
                line = line.substring(0, line.length() - 1);
            }
            if (lastOfParagraph || line.length() < 2) {
                canvas.drawText(line, getPaddingLeft(), y, paint);
                continue;
            }
            // Spare width is split over the gaps between characters: a 300px content width, a line
            // measuring 240px and 7 characters gives 60 / 6 = 10px after each character.
            float gap = (viewWidth - paint.measureText(line)) / (line.length() - 1);
            float x = getPaddingLeft();
            for (int j = 0; j < line.length(); j++) {
                String c = String.valueOf(line.charAt(j));
                canvas.drawText(c, x, y, paint);
                x += paint.measureText(c) + gap;
            }
        }
    }
}
