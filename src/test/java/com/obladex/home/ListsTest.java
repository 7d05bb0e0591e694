/*
 * Opens three screens reached from home shortcuts: the hot shows, the good-ticket grab list and
 * the shake screen, each built from the intent the main screen started. Row taps are checked by
 * the ShowInfoActivity intent they start and the id in its ticketModel extra. The shake test
 * drives a Robolectric linear-acceleration sensor by hand. It registers the sensor before the
 * screen starts, sends readings through ShadowSensorManager, and advances the main looper with
 * idle so that delayed work in the screen can run.
 */
package com.obladex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.HotActivity;
import com.obladex.activity.MainActivity;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.activity.NiceTicketListActivity;
import com.obladex.activity.ShakeTicketActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.model.ProjectModel;
import com.obladex.model.TicketModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListsTest {

    @Before
    public void setUp() {
        Home.start();
    }

    @After
    public void tearDown() {
        Home.stop();
    }

    /** The hot tickets list from home's "更多" (titled as the block); a row opens the show. */
    @Test
    public void hotTickets() throws Exception {
        MainActivity main = Home.main(0);
        main.findViewById(R.id.tv_header_hotprojects_titile_more).performClick();
        // HotActivity is built from the intent the more tap started, so it receives whatever
        // extras home put there.
        Activity a = Robolectric.buildActivity(HotActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_listview);
        // The adapter is null until the list loads, hence the check before counting its two rows.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        TestBackend.dump(a, "hot");
        assertEquals("热门演出", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        shadowOf(list).populateItems();
        list.getChildAt(1).performClick();
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowInfoActivity.class.getName(), show.getComponent().getClassName());
        // This list passes a TicketModel, not the ProjectModel of the home feed, under the same
        // ticketModel key, and its id is read with getProId.
        assertEquals("102", ((TicketModel) show.getSerializableExtra("ticketModel")).getProId());
        // A tap on the first row's name text opens that row's show as well, here 101.
        list.getChildAt(0).findViewById(R.id.tv_ticketName).performClick();
        assertEquals("101", ((TicketModel) shadowOf(a).getNextStartedActivity().getSerializableExtra("ticketModel")).getProId());
    }

    /** Grab good tickets from the home shortcut; a row opens its show. */
    @Test
    public void niceTickets() throws Exception {
        MainActivity main = Home.main(0);
        main.findViewById(R.id.iv_header_robticket).performClick();
        Activity a = Robolectric.buildActivity(NiceTicketListActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        ListView list = (ListView) a.findViewById(R.id.gv_ticket);
        // Only a non-empty list is needed; the first row is read next.
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 0);
        TestBackend.dump(a, "nice");
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        // The row's content and price texts, joined with one space, must give the whole expected
        // line.
        assertEquals("群星演唱会 看台A区 3排 5-6座 ¥420", ((TextView) row.findViewById(R.id.tv_content)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_price)).getText());
        row.performClick();
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowInfoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("101", ((ProjectModel) show.getSerializableExtra("ticketModel")).getProject_id());
    }

    /**
     * Builds one reading on the given sensor, stamped with the current System.nanoTime.
     */
    private static android.hardware.SensorEvent event(Sensor sensor, float x, float y, float z) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, y, z})
                .setTimestamp(System.nanoTime()).build();
    }

    private static void idle(int ms) {
        // Runs the main looper's tasks that fall due within the next ms milliseconds of
        // Robolectric's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A gentle move does nothing; a shake vibrates, asks for a ticket and shows its card; buy opens the order. */
    @Test
    public void shakeForATicket() throws Exception {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager ssm = shadowOf(sm);
        // The sensor is added before ShakeTicketActivity is built, so it is present when the
        // screen looks for a linear acceleration sensor.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
        ssm.addSensor(sensor);
        MainActivity main = Home.main(0);
        main.findViewById(R.id.iv_header_shaketicket).performClick();
        Activity a = Robolectric.buildActivity(ShakeTicketActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        View card = a.findViewById(R.id.ll_ticket);

        // Starts at rest: the zero reading is the first sample the screen receives.
        ssm.sendSensorEventToListeners(event(sensor, 0f, 0f, 0f));
        // Real time passes between readings, whose timestamps come from System.nanoTime.
        Thread.sleep(150);
        ssm.sendSensorEventToListeners(event(sensor, 0.5f, 0f, 0f));
        // 1.5 seconds of looper time let any delayed reaction to the small move run before the
        // card and vibrator are checked.
        idle(1500);
        assertTrue(card.getVisibility() != View.VISIBLE);
        // A vibrator that was never asked to vibrate reports 0 milliseconds.
        assertEquals(0, shadowOf((android.os.Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        Thread.sleep(150);
        // Readings of 80 on each axis, against 0.5 before, count as a shake, and the 200 ms
        // vibration is checked at once.
        ssm.sendSensorEventToListeners(event(sensor, 80f, -80f, 80f));
        assertEquals(200, shadowOf((android.os.Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The ticket comes from the backend, so the loop advances the looper in 50 ms steps with
        // 20 ms of real sleep between them, for at most 10 seconds, until the card shows.
        long end = System.currentTimeMillis() + 10000;
        while (card.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(20);
        }
        TestBackend.dump(a, "shake");
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_ticket_num)).getText().toString());
        String name = ((TextView) a.findViewById(R.id.tv_name)).getText().toString();
        // The name is the failure message, so a failed check shows what was read.
        assertTrue(name, name.length() > 0);

        a.findViewById(R.id.iv_buy).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(NewCreateOrderActivity.class.getName(), buy.getComponent().getClassName());
        // The buy tap passes a count of 1, matching the number on the card, and a non-empty ticket
        // id.
        assertEquals(1, buy.getIntExtra("ticket_number", 0));
        assertTrue(buy.getStringExtra("ticket_id").length() > 0);
    }
}
