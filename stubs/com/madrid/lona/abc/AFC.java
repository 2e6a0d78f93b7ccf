package com.madrid.lona.abc;

import android.app.Activity;

/**
 * Small stand-in for AFC of an ad SDK (com.madrid.lona.abc), which is not served here. Written
 * from this app's callers; it shows no ads.
 */
public class AFC {

    public static void add(Activity activity) {
    }
}
