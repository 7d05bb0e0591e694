package com.obladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obladex.activity.AnimActivity;
import com.obladex.activity.MainActivity;
import com.peldanex.RunView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, as a user meets it (the first-run guide); also the start command (`mvn -B test -Dtest=StartTest`): it starts the
 * local backend, launches the launcher, taps through the first-run guide into the main screen and writes each
 * screen (text dump and PNG) to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void firstRunShowsTheGuideThenTheMainScreenAndLaterRunsSkipIt() throws Exception {
        TestBackend.start();
        Activity guide = Robolectric.buildActivity(AnimActivity.class, launcherIntent()).setup().get();
        assertNotNull(guide.findViewById(R.id.forward_pager_ex));
        TestBackend.dump(guide, "1-guide");
        // The runner's frames loading slower than its frame thread's first step, as on a slow phone: no thread dies.
        Throwable[] died = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died[0] = e);
        new RunView(guide) {
            @Override
            public void loadFrames() {
                java.util.concurrent.locks.LockSupport.parkNanos(300000000L);
                super.loadFrames();
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertNull(died[0]);
        for (int id : new int[] {R.id.top7, R.id.top8, R.id.top8_1, R.id.content}) {
            View v = guide.findViewById(id);
            assertNotNull(v);
            v.performClick();
            ShadowLooper.idleMainLooper();
        }
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertEquals(com.obladex.applcation.MyApplication.versionCode,
                com.obladex.util.PreferenceUtils.getStringPreference(guide, "guide_file", "versioncode", ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        TestBackend.dump(main, "2-main");

        Activity again = Robolectric.buildActivity(AnimActivity.class, launcherIntent()).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** The guide opened from help earlier in the same run leaves a later launch's guide leading into the main screen. */
    @Test
    public void launchAfterHelpGuideStillEntersTheMainScreen() {
        TestBackend.start();
        Robolectric.buildActivity(AnimActivity.class, new Intent().putExtra("ishelp", true)).setup();
        Activity guide = Robolectric.buildActivity(AnimActivity.class, launcherIntent()).setup().get();
        guide.findViewById(R.id.content).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }
}
