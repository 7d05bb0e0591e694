package com.obladex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obladex.activity.AnimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, as a user meets it: `mvn -B test -Dtest=StartApp` starts the local backend, launches the
 * launcher, taps through the first-run guide into the main screen and writes each screen (text dump and PNG)
 * to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Activity guide = Robolectric.buildActivity(AnimActivity.class).setup().get();
        TestBackend.dump(guide, "1-guide");
        for (int id : new int[] {R.id.top7, R.id.top8, R.id.top8_1, R.id.content}) {
            View v = guide.findViewById(id);
            if (v != null) {
                v.performClick();
                ShadowLooper.idleMainLooper();
            }
        }
        Intent next = shadowOf(guide).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        TestBackend.dump(main, "2-main");
    }
}
