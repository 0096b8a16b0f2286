/*
 * Wraps one Activity reference in a final field set once at construction.
 */
package org.valtavo.usa.utility;

import android.app.Activity;

public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
