package com.allalix.foriphone.free;

import android.view.View;

/**
 * Scrolls the mode strip to the item for the tapped view.
 */
class TabClickListener implements View.OnClickListener {
    final MainCameraActivity activity;
    final View view;

    TabClickListener(MainCameraActivity mainCameraActivity, View view) {
        this.activity = mainCameraActivity;
        this.view = view;
    }

    @Override
    public void onClick(View view2) {
        // The tag is offset by 2, so tag 2 maps to item 0; smaller tags do not scroll but are
        // still highlighted.
        int intValue = ((Integer) view.getTag()).intValue() - 2;
        if (intValue >= 0) {
            activity.scrollToItem(intValue);
        }
        activity.highlightCategory(intValue);
    }
}
