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
        int item = (Integer) view.getTag() - 2;
        if (item >= 0) {
            activity.scrollToItem(item);
        }
        activity.highlightCategory(item);
    }
}
