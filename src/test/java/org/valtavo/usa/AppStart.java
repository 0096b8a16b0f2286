/*
 * Starts the app the way a launcher would and prints which screen ends up shown. It builds the
 * manifest's launcher activity from its launch intent. It then runs the main looper so the splash
 * can route, and builds whatever activity the splash started.
 */
package org.valtavo.usa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a launcher would and prints the screen that shows once the
 * splash has routed. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher entry declared in the manifest, the same intent the home screen would fire.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        show(launch);
        // Lets the splash's posted work run; without this it may not have started the next screen
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the splash started nothing, which makes show fail on getComponent.
        Activity screen = show(shadowOf(app).getNextStartedActivity());
        System.out.println("Showing: " + screen.getClass().getSimpleName());
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        // Resolves the intent's component by name, so any launcher or target activity works
        // without being named here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
