/*
 * Click handler for one font row; it sends the file name of the item at its stored position to the
 * adapter's listener.
 */
package com.allalix.foriphone.free.adapter;

import android.view.View;

class FontClickListener implements View.OnClickListener {

    final FontAdapter owner;
    final int position;

    FontClickListener(FontAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View view) {
        // The empty-string concatenation yields a String, and a null file name becomes the text
        // null.
        this.owner.listener.onFontSelected(this.owner.items.get(this.position).getFileName() + "");
    }
}
