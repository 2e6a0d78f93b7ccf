/*
 * Keeps one sticker bitmap under its own matrix on a full-size layer. The first draw or touch
 * after layout fits and centres it. After that, drags post translations and the bottom-right
 * handle posts scales about the centre. Each draw and each touch event maps fresh bounds through
 * the matrix, so the frame, the handles and the hit tests match the bitmap as drawn. A press
 * reports delete, select and raise to one callback. Presses that hit nothing return false, so they
 * reach the views beneath.
 */
package com.allalix.foriphone.free.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A full-size layer holding one sticker bitmap placed by its own matrix. One finger drags it and
 * the corner handle (bottom right) resizes it. In edit it shows a frame, the resize handle and a
 * delete handle (top left). Touches off the sticker and its handles are left to the views below.
 */
public class StickerView extends ImageView {

    /**
     * onRemove fires on the delete handle and leaves removing the view to the listener. onSelect
     * and then onRaise fire, in that order, when a drag or resize starts.
     */
    public interface StickerViewCallback {
        void onRemove();

        void onSelect(StickerView stickerView);

        void onRaise(StickerView stickerView);
    }

    /**
     * Set on the press, read on each move, and reset to NONE on up or cancel.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;
    /**
     * Smallest allowed shorter side, in pixels, checked before every resize step.
     */
    private static final float MIN_SIDE = 20f;

    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn radius of both handles is 12dp, and the hit radius is 1.5 times that. For example, at
     * density 2 a handle is drawn 24 px wide in radius and hit within 36 px.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    /**
     * False until the first fit. setBitmap clears it so that a new bitmap is fitted again on its
     * next bounds request.
     */
    private boolean placed;
    private boolean inEdit;
    private int touchMode = NONE;
    /**
     * Previous pointer position in view coordinates. Each move works from the difference to it.
     */
    private float lastX, lastY;
    private StickerViewCallback listener;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.rgb(255, 140, 0));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerViewCallback listener) {
        this.listener = listener;
    }

    /** The sticker's bounds in view coordinates. */
    RectF getStickerBounds() {
        // Needs a bitmap. onDraw and onTouchEvent check for null before calling. The matrix only
        // scales and translates, so mapRect gives exact bounds.
        placeIfNeeded();
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /** First time the view has a size: fit the sticker in half of it, centred in the padded area. */
    private void placeIfNeeded() {
        if (placed || getWidth() == 0) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Never enlarges. For example, a 128x128 bitmap in a 1080x1920 area gives min(1, 540/128)
        // = 1. An 800x400 bitmap in the same area gives 540/800 = 0.675, so it is drawn 540x270.
        float scale = Math.min(1f, Math.min(w, h) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(scale, scale);
        // Centres the scaled size. For the 128x128 case with no padding, it is translated by
        // (1080-128)/2 = 476 and (1920-128)/2 = 896.
        matrix.postTranslate(getPaddingLeft() + (w - bitmap.getWidth() * scale) / 2,
                getPaddingTop() + (h - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Bounds come first, so the first draw after layout also performs the placement.
        RectF r = getStickerBounds();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            canvas.drawRect(r, framePaint);
            // Delete handle: a circle at the top-left corner crossed by two strokes.
            canvas.drawCircle(r.left, r.top, handleRadius, handlePaint);
            float d = handleRadius / 2;
            canvas.drawLine(r.left - d, r.top - d, r.left + d, r.top + d, framePaint);
            canvas.drawLine(r.left - d, r.top + d, r.left + d, r.top - d, framePaint);
            canvas.drawCircle(r.right, r.bottom, handleRadius, handlePaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        // Euclidean distance from the handle centre.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A width of 0 means there is no layout yet, so no placement is possible.
        if (bitmap == null || getWidth() == 0) {
            return false;
        }
        RectF r = getStickerBounds();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Delete is checked first. A press near the top-left removes the sticker even inside
            // it, and it starts no mode.
            if (inEdit && near(x, y, r.left, r.top)) {
                if (listener != null) {
                    listener.onRemove();
                }
                return true;
            }
            // Resize is checked before contains, because the handle sits half outside the bounds.
            if (inEdit && near(x, y, r.right, r.bottom)) {
                touchMode = RESIZE;
            } else if (r.contains(x, y)) {
                touchMode = DRAG;
            } else {
                // Declining the press sends the whole gesture to the views below.
                return false;
            }
            lastX = x;
            lastY = y;
            if (listener != null) {
                listener.onSelect(this);
                listener.onRaise(this);
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            if (touchMode == DRAG) {
                matrix.postTranslate(x - lastX, y - lastY);
            } else if (touchMode == RESIZE) {
                // r holds the bounds from before this step, so the centre stays fixed. For
                // example, moving from 100 px to 120 px off the centre scales by 1.2.
                float before = (float) Math.hypot(lastX - r.centerX(), lastY - r.centerY());
                float after = (float) Math.hypot(x - r.centerX(), y - r.centerY());
                scaleBy(after / before, r);
            }
            // Updated even when scaleBy declines, so a rejected step is dropped rather than built
            // up.
            lastX = x;
            lastY = y;
            invalidate();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchMode = NONE;
            return true;
        default:
            return true;
        }
    }

    /** Scales about the sticker's centre, keeping its shorter side at least MIN_SIDE. */
    private void scaleBy(float factor, RectF r) {
        // before is 0 when the previous point was exactly at the centre, which gives NaN or
        // infinity. A 25 px side times 0.7 is 17.5, below 20, so that step is skipped rather than
        // clamped.
        if (Float.isNaN(factor) || Float.isInfinite(factor) || factor <= 0
                || Math.min(r.width(), r.height()) * factor < MIN_SIDE) {
            return;
        }
        matrix.postScale(factor, factor, r.centerX(), r.centerY());
    }
}
