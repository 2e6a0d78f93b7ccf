/*
 * Launches the camera activity on Robolectric with the TestHost device and prints its visible
 * controls to standard output; it asserts nothing. print walks the view tree depth first, printing
 * each visible view that has an app resource id or shows text.
 */
package com.allalix.foriphone.free;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app on the Robolectric host and prints the controls that show (README's start
 * command; not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.HostCamera.class)
public class StartCamera {

    @Test
    public void start() {
        TestHost.setUp();
        MainCameraActivity activity = Robolectric.buildActivity(MainCameraActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("On screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), activity);
    }

    private static void print(View view, MainCameraActivity activity) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An id above zero whose top byte is 0x7f belongs to the app's own package, so
        // getResourceEntryName can name it; framework ids and views without an id only print text,
        // if they have any.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + activity.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + ")" + text);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  \"" + ((TextView) view).getText() + "\"");
        }
        // Recurses into each child in order, so the output follows the layout's nesting order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
