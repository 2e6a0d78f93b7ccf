package com.allalix.foriphone.free.ultils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Transparent layer over the preview that draws the focus square while one is shown.
 */
public class DrawingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect focusRect = new Rect();
    private boolean hasFocus;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is three density-independent pixels, which is 6 px at density 2.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the square at rect when show is true; false clears it. The caller invalidates.
     */
    public void showFocusRect(boolean show, Rect rect) {
        // When show is false the old square is kept but not drawn.
        hasFocus = show;
        // The corners are copied, so later changes to the caller's Rect don't move the square.
        focusRect.set(rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasFocus) {
            canvas.drawRect(focusRect, paint);
        }
    }
}
