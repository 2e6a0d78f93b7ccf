package com.madrid.lona.abc;

import android.content.Context;

/**
 * Small stand-in for RateDialog, a store rating prompt (com.madrid.lona.abc), which is not served
 * here. Written from this app's callers; it shows nothing, so showRate answers false and back
 * goes on to the app's own dialogs.
 */
public class RateDialog {

    public static RateDialog build(Context context) {
        return new RateDialog();
    }

    /** The real prompt waits for this many launches; the stand-in never prompts. */
    public RateDialog setNumberShow(int numberShow) {
        return this;
    }

    /** Returns whether a prompt was shown; the stand-in never shows one. */
    public boolean showRate() {
        return false;
    }
}
