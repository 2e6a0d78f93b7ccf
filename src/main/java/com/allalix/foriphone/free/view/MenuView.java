/*
 * Builds a fresh dialog in code each time show is called, seeding its pending font and colour from
 * the bound OverlayTextView. Taps on a font sample or a colour swatch only record the choice in
 * fields; nothing reaches the view until OK, which passes the edited text and the pending choices
 * to the callback and closes the dialog. bindTextView must run before show, and setCallback before
 * OK is pressed for the result to be delivered.
 */
package com.allalix.foriphone.free.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.foriphone.free.model.EffectItem;
import com.allalix.foriphone.free.model.FontItem;
import com.allalix.foriphone.free.ultils.EditorUtils;

import java.util.List;

/**
 * The text editing dialog: a text field, a row of fonts from assets/fonts, a row of colours and
 * OK. OK hands the bound text view its new text, font and colour through the callback.
 */
public class MenuView {

    public interface TextStyleCallback {
        void onStyleApplied(View view, String text, String font, int colour);
    }

    private final Context context;
    /**
     * May stay null; then OK only closes the dialog.
     */
    private TextStyleCallback callback;
    private OverlayTextView textView;
    /**
     * Pending choices for the open dialog, overwritten at each show and applied only when OK is
     * pressed.
     */
    private String font;
    private int colour;

    public MenuView(Context context) {
        this.context = context;
    }

    public void setCallback(TextStyleCallback callback) {
        this.callback = callback;
    }

    public void bindTextView(OverlayTextView textView) {
        this.textView = textView;
    }

    public void show() {
        // Calling show before bindTextView dereferences a null view and throws
        // NullPointerException. Seeding here means OK with no taps keeps the view's current font
        // and colour.
        font = textView.getFont();
        colour = textView.getColour();
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(context);
        input.setText(textView.getText() == null ? "" : textView.getText());
        root.addView(input);

        LinearLayout fonts = new LinearLayout(context);
        List<FontItem> fontItems = EditorUtils.listAssetNames(context, "fonts");
        for (final FontItem item : fontItems) {
            TextView sample = new TextView(context);
            sample.setText("Abc");
            sample.setTextSize(24);
            sample.setPadding(16, 8, 16, 8);
            // Each sample is drawn in its own font; only the file name, without the fonts/ prefix,
            // is stored as the choice.
            sample.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + item.getFileName()));
            sample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    font = item.getFileName();
                }
            });
            fonts.addView(sample);
        }
        HorizontalScrollView fontRow = new HorizontalScrollView(context);
        fontRow.addView(fonts);
        root.addView(fontRow);

        LinearLayout colours = new LinearLayout(context);
        // Swatches are 32 dp squares, converted to pixels with the screen density.
        int side = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (EffectItem item : EditorUtils.getPrimaryColors()) {
            final int value = context.getResources().getColor(item.getResId());
            View swatch = new View(context);
            swatch.setBackgroundColor(value);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colour = value;
                }
            });
            colours.addView(swatch, new LinearLayout.LayoutParams(side, side));
        }
        HorizontalScrollView colourRow = new HorizontalScrollView(context);
        colourRow.addView(colours);
        root.addView(colourRow);

        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The text is read from the field at click time, so everything typed since
                    // show is included.
                    callback.onStyleApplied(textView, input.getText().toString(), font, colour);
                }
                dialog.dismiss();
            }
        });
        root.addView(ok);
        dialog.setContentView(root);
        dialog.show();
    }
}
