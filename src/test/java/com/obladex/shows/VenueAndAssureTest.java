/*
 * Checks two screens reached from show pages. The venue map places one marker at the latitude and
 * longitude passed as string extras. Without them it places none and shows the "unknown" string as
 * a toast. The safe-deal page shows its title, and its back button finishes it. The markers are
 * read from the map object by reflection.
 */
package com.obladex.shows;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.AssureDealActivity;
import com.obladex.activity.VenueLocationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VenueAndAssureTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @SuppressWarnings("unchecked")
    static List<Marker> markers(VenueLocationActivity a) throws Exception {
        Object map = ((MapView) a.findViewById(R.id.venuelocation_map)).getMap();
        // getDeclaredField looks only at the map's own class, not its superclasses, and throws
        // NoSuchFieldException if the field is absent there.
        java.lang.reflect.Field f = map.getClass().getDeclaredField("markers");
        f.setAccessible(true);
        return (List<Marker>) f.get(map);
    }

    @Test
    public void marksTheVenueOrSaysItIsUnknown() throws Exception {
        // As the order detail starts it: the venue's position as text.
        VenueLocationActivity a = Robolectric.buildActivity(VenueLocationActivity.class, new Intent()
                .putExtra("venue_longitude", "113.943").putExtra("venue_latitude", "22.521")).setup().get();
        List<Marker> marked = markers(a);
        assertEquals(1, marked.size());
        // The extras are strings, so the activity's parsed doubles are compared within 1e-9. For
        // example, "22.521" must come back as 22.521.
        assertEquals(22.521, marked.get(0).getPosition().latitude, 1e-9);
        assertEquals(113.943, marked.get(0).getPosition().longitude, 1e-9);
        TestBackend.dump(a, "venuelocation");

        VenueLocationActivity b = Robolectric.buildActivity(VenueLocationActivity.class, new Intent()
                .putExtra("venue_longitude", "116.447").putExtra("venue_latitude", "39.930")).setup().get();
        // A second venue shows that the marker follows the extras rather than a fixed point.
        assertEquals(39.930, markers(b).get(0).getPosition().latitude, 1e-9);

        // With no extras at all, no marker is added.
        VenueLocationActivity none = Robolectric.buildActivity(VenueLocationActivity.class).setup().get();
        assertEquals(0, markers(none).size());
        assertEquals(none.getString(R.string.venuelocation_unknown), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheSafeDealPage() throws Exception {
        // The show page's "safe deal" link starts it without extras.
        AssureDealActivity a = Robolectric.buildActivity(AssureDealActivity.class).setup().get();
        assertEquals(a.getString(R.string.assuredeal_title), ((TextView) a.findViewById(R.id.top_title_tv)).getText().toString());
        TestBackend.dump(a, "assuredeal");
        // The top left button closes the page; isFinishing reports that finish() was called.
        a.findViewById(R.id.top_left_btn).performClick();
        assertEquals(true, a.isFinishing());
    }
}
