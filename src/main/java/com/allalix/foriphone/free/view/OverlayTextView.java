/*
 * Draws either its text or, with no text, its drawable, centred on a point that starts at the
 * view's middle and moves with one-finger drags. Each down is tested against bounds computed from
 * the current text or drawable size, so the hit area follows what is drawn. A down inside reports
 * select and raise to the listener, and a second down within 300 ms while in edit also reports
 * edit; a down on the handle reports remove. setInEdit only changes drawing and hit testing.
 */
package com.allalix.foriphone.free.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A full-size layer holding one line of text (or, before any text is set, its image as an "add
 * text" sign). One finger drags it; a touch selects it, a second tap asks for an edit. In edit it
 * shows a frame and a delete handle (top left). Touches off it are left to the views below.
 */
public class OverlayTextView extends ImageView {

    public interface TextStickerCallback {
        void onRemove();

        void onSelect(OverlayTextView overlayTextView);

        void onEdit(OverlayTextView overlayTextView);

        void onRaise(OverlayTextView overlayTextView);
    }

    private static final long DOUBLE_TAP_MS = 300;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private String text;
    private String font;
    /**
     * Negative means not placed yet; getContentBounds then takes the view's centre once, and drags
     * move it from there.
     */
    private float centerX = -1, centerY = -1;
    private float lastX, lastY;
    /**
     * Event time of the last down inside the bounds, compared with the next down for the edit
     * double tap.
     */
    private long lastTapTime;
    private boolean dragging;
    private boolean inEdit;
    private TextStickerCallback listener;

    /**
     * The colour is the text colour (-1 is white); the id is not used by the view.
     */
    public OverlayTextView(Context context, int colour, long id, String font) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        textPaint.setTextSize(30 * getResources().getDisplayMetrics().scaledDensity);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.rgb(255, 140, 0));
        // Starts with no text, so the drawable is shown until applyStyle is called with text.
        applyStyle(null, font, colour);
    }

    public void setOperationListener(TextStickerCallback listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * Sets the text, its font (a file under assets/fonts) and its colour.
     */
    public void applyStyle(String text, String font, int colour) {
        this.text = text;
        this.font = font;
        textPaint.setColor(colour);
        // The typeface is loaded on every call; a font name with no matching asset makes
        // createFromAsset throw.
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + font));
        invalidate();
    }

    public String getText() {
        return text;
    }

    public String getFont() {
        return font;
    }

    public int getColour() {
        return textPaint.getColor();
    }

    /** The text's (or the image's) bounds in view coordinates. */
    private RectF getContentBounds() {
        if (centerX < 0) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        float w, h;
        Drawable d = getDrawable();
        // Text wins over the drawable; its box is the measured width by the font spacing, and with
        // neither the box is a point at the centre.
        if (text != null && text.length() > 0) {
            w = textPaint.measureText(text);
            h = textPaint.getFontSpacing();
        } else if (d != null) {
            w = d.getIntrinsicWidth();
            h = d.getIntrinsicHeight();
        } else {
            w = h = 0;
        }
        return new RectF(centerX - w / 2, centerY - h / 2, centerX + w / 2, centerY + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF b = getContentBounds();
        if (text != null && text.length() > 0) {
            // Drawing at bottom minus descent puts descenders on the box's lower edge.
            canvas.drawText(text, b.left, b.bottom - textPaint.descent(), textPaint);
        } else if (getDrawable() != null) {
            getDrawable().setBounds((int) b.left, (int) b.top, (int) b.right, (int) b.bottom);
            getDrawable().draw(canvas);
        }
        if (inEdit) {
            canvas.drawRect(b, framePaint);
            canvas.drawCircle(b.left, b.top, handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        RectF b = getContentBounds();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is tested first because its circle reaches outside the box; a hit
                // reports remove and starts no drag.
                if (inEdit && Math.hypot(x - b.left, y - b.top) <= handleRadius) {
                    if (listener != null) {
                        listener.onRemove();
                    }
                    return true;
                }
                if (!b.contains(x, y)) {
                    // Not consuming the down lets the views below take it, and Android then sends
                    // this view no further events of that gesture.
                    return false;
                }
                if (listener != null) {
                    // Example: downs at 1000 and 1200 ms in edit give 200 < 300, so onEdit fires,
                    // before onSelect and onRaise.
                    if (inEdit && event.getEventTime() - lastTapTime < DOUBLE_TAP_MS) {
                        listener.onEdit(this);
                    }
                    listener.onSelect(this);
                    listener.onRaise(this);
                }
                lastTapTime = event.getEventTime();
                lastX = x;
                lastY = y;
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The centre moves by the finger's change since the last event: x going from
                    // 100 to 130 shifts it 30 px right.
                    centerX += x - lastX;
                    centerY += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
