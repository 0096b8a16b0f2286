/*
 * Helpers the screen tests share. click performs a view's click and then runs the main looper, so
 * posted work has finished before the test reads the screen. started reports which screen, or
 * which action, an activity started last.
 */
package org.valtavo.usa.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

/** What the screen tests share: clicking, reading and the screen an activity started. */
final class Screens {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Clicks often post work to the main looper; idling makes its effects visible to the next
        // assertion.
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Gives the action for intents with no component, such as home or a chooser. Otherwise it
        // gives the short class name, e.g. ".activity.VPN_Main_Screen". Gives null when nothing
        // was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
    }
}
