/*
 * Covers the two home entries that look up a show or ticket from what the user gives: the text
 * search screen and the QR scanner. The search helper types into the search box and presses the
 * button, and the test then waits on the result list's adapter count. The scan test draws a QR
 * code into a synthetic NV21 camera frame and feeds it to the scanner's onPreviewFrame directly.
 * The decoded text is followed into the order screen, where a known code lists its seat and an
 * unknown one gives an error toast.
 */
package com.obladex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.BarCodeScanActivity;
import com.obladex.activity.IndexSearchActivity;
import com.obladex.activity.MainActivity;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.model.ProjectModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchScanTest {

    @Before
    public void setUp() {
        Home.start();
    }

    @After
    public void tearDown() {
        Home.stop();
    }

    private static void search(Activity a, String key) {
        ((TextView) a.findViewById(R.id.et_indexsearch_key)).setText(key);
        a.findViewById(R.id.bt_indexsearch_search).performClick();
    }

    /** The home search box opens the search; a show of the current city is found and opens; an empty text is refused. */
    @Test
    public void searchShows() throws Exception {
        MainActivity main = Home.main(0);
        main.findViewById(R.id.tv_main_search_text).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(IndexSearchActivity.class.getName(), open.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(IndexSearchActivity.class, open).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_indexsearch_result);

        // An empty key gives the toast asking for a show name.
        search(a, "");
        assertEquals("请输入演出名称", ShadowToast.getTextOfLatestToast());

        search(a, "音乐会");
        // One show of the current city, Shenzhen, matches 音乐会; it plays at 城市音乐厅 and is project
        // 102.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        TestBackend.dump(a, "search-result");
        shadowOf(list).populateItems();
        assertEquals("城市音乐厅", ((TextView) list.getChildAt(0).findViewById(R.id.tv_indexsearch_item_venue)).getText().toString());
        list.getChildAt(0).performClick();
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowInfoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("102", ((ProjectModel) show.getSerializableExtra("ticketModel")).getProject_id());

        search(a, "总决赛");
        // A key with no matches empties the adapter and makes the empty text view visible.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_indexsearch_empty).getVisibility());
    }

    /** A preview frame (NV21) of the given size showing text as a QR code, drawn by zxing's encoder; null text gives a blank frame. */
    private static byte[] frame(String text, int w, int h) throws Exception {
        // NV21 holds w*h luma bytes followed by w*h/2 interleaved chroma bytes; for 240 by 240
        // that is 57600 plus 28800, so 86400 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // 128 is neutral chroma, so the whole buffer starts without colour.
        Arrays.fill(nv21, (byte) 128);
        // Luma of 255 makes the picture white, which also gives the code a light border.
        Arrays.fill(nv21, 0, w * h, (byte) 255);
        if (text != null) {
            // A 200 by 200 matrix whose set bits are the dark points of the code.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    if (m.get(x, y)) {
                        // Each dark point becomes luma 0, shifted 20 pixels on both axes, so the
                        // 200-pixel code spans 20 to 219; w and h must each be at least 220, and
                        // the chroma part is left untouched.
                        nv21[(y + 20) * w + x + 20] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    /** The scanner decodes a camera frame holding a ticket's QR code and opens the order for that ticket. */
    @Test
    public void scanTicketQrCode() throws Exception {
        // Signs in through the test backend before any screen is built.
        TestBackend.signIn();
        // Granted up front so the scanner runs with permission to use the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Home.main(0);
        // This header button starts the scanner.
        main.findViewById(R.id.iv_custom_header_app).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BarCodeScanActivity.class.getName(), open.getComponent().getClassName());
        BarCodeScanActivity scan = Robolectric.buildActivity(BarCodeScanActivity.class, open).setup().get();
        TestBackend.dump(scan, "scan");

        // Robolectric's camera, with its preview size set to the 240 by 240 of the frames passed
        // below.
        Camera camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(240, 240);
        camera.setParameters(p);
        // A blank frame holds no code, and the scanner keeps running.
        scan.onPreviewFrame(frame(null, 240, 240), camera);
        assertFalse(scan.isFinishing());
        // A frame holding TICKET-1004 ends the scan and starts the order screen with that text
        // under the qrCod extra.
        scan.onPreviewFrame(frame("TICKET-1004", 240, 240), camera);
        assertTrue(scan.isFinishing());
        Intent order = shadowOf(scan).getNextStartedActivity();
        assertEquals(NewCreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("TICKET-1004", order.getStringExtra("qrCod"));

        Activity o = Robolectric.buildActivity(NewCreateOrderActivity.class, order).setup().get();
        ViewGroup orders = (ViewGroup) o.findViewById(R.id.ll_order_list);
        // The order rows appear once the backend has answered for the scanned code.
        TestBackend.waitFor(() -> orders.getChildCount() > 0);
        TestBackend.dump(o, "scan-order");
        assertEquals("楼座 5排", ((TextView) orders.findViewById(R.id.tv_seat_information)).getText().toString());

        // An order screen for an unknown code, built directly rather than through the scanner.
        Activity bad = Robolectric.buildActivity(NewCreateOrderActivity.class,
                new Intent(main, NewCreateOrderActivity.class).putExtra("qrCod", "TICKET-9999")).setup().get();
        // The toast marks the failed lookup, and no order row is added.
        TestBackend.waitFor(() -> "扫票失败 !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewGroup) bad.findViewById(R.id.ll_order_list)).getChildCount());
    }
}
