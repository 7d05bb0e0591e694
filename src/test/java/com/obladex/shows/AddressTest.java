/*
 * Robolectric tests of the address book: adding, editing, making default and deleting an address,
 * and choosing one from the order screen. setUp signs in before every test. addAddress drives the
 * list's add button and the edit form through its checks and the three area wheels, then reopens
 * the list and waits for the new receiver; both tests start from it. row finds an address by
 * receiver in the list adapter, and the order-screen checks reuse root and texts from
 * BusinessListTest to wait for seat information.
 */
package com.obladex.shows;

import static com.obladex.shows.BusinessListTest.root;
import static com.obladex.shows.BusinessListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.AddressDetailActivity;
import com.obladex.activity.AddressListActivity;
import com.obladex.activity.ModifyAddressActivity;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.model.AddressModel;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        TestBackend.signIn();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Searches the adapter items, cast to AddressModel, for an exact receiver and returns the
     * first matching position, or -1. The adapter must already be set, since getCount is called on
     * it directly.
     */
    static int row(ListView list, String receiver) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (receiver.equals(((AddressModel) list.getAdapter().getItem(i)).getReceiver())) {
                return i;
            }
        }
        return -1;
    }

    /** Adds an address through the list's add button and the edit screen; returns the list. */
    static AddressListActivity addAddress(String receiver) throws Exception {
        // The list's add button only starts ModifyAddressActivity. The test takes that intent and
        // builds the form itself, because Robolectric does not launch started activities.
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        list.findViewById(R.id.top_right_btn).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(ModifyAddressActivity.class.getName(), add.getComponent().getClassName());
        ModifyAddressActivity m = Robolectric.buildActivity(ModifyAddressActivity.class, add).setup().get();
        assertEquals("新增地址", ((TextView) m.findViewById(R.id.tv_title)).getText().toString());
        type(m, R.id.et_name, receiver);
        type(m, R.id.et_tel, "13812345678");
        type(m, R.id.et_postcode, "518000");
        type(m, R.id.et_address, "深南大道100号");
        // Saving with name, phone, postcode and street but no area is refused.
        m.findViewById(R.id.btn_right).performClick();
        assertEquals("请补充地址信息", ShadowToast.getTextOfLatestToast());
        // The street field has the focus when the area row is tapped.
        m.findViewById(R.id.et_address).requestFocus();
        shadowOf(m).setCurrentFocus(m.findViewById(R.id.et_address));
        // Tapping the area row opens the wheels; confirming at once, with nothing chosen, is
        // refused.
        m.findViewById(R.id.rl_area).performClick();
        m.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择地址所在区域", ShadowToast.getTextOfLatestToast());
        // Wheels: 广东省 / 深圳市 / 南山区.
        WheelView province = m.findViewById(R.id.province);
        WheelView city = m.findViewById(R.id.city);
        WheelView region = m.findViewById(R.id.region);
        // Setting the province to 0 and then 1 makes the wheel move, whatever item it stood on.
        // With 请选择 at position 0, city 2 and region 3 are real entries.
        province.setCurrentItem(0);
        province.setCurrentItem(1);
        city.setCurrentItem(2); // the city and district wheels start with "请选择"
        region.setCurrentItem(3);
        // The region goes to a district and back to 0, the placeholder, so the next confirm must
        // be refused; 3 is set again afterwards.
        region.setCurrentItem(0);
        m.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择地址所在区域", ShadowToast.getTextOfLatestToast());
        region.setCurrentItem(3);
        m.findViewById(R.id.btn_confirm).performClick();
        // The area label joins province, city and district with hyphens.
        assertEquals("广东省-深圳市-南山区", ((TextView) m.findViewById(R.id.tv_area)).getText().toString());
        // A seven-digit phone is refused on save once the area is filled.
        type(m, R.id.et_tel, "1381234");
        m.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入合法的手机号码", ShadowToast.getTextOfLatestToast());
        type(m, R.id.et_tel, "13812345678");
        TestBackend.dump(m, "modifyaddress-new");
        m.findViewById(R.id.btn_right).performClick();
        TestBackend.waitFor(m::isFinishing);
        // A successful save finishes the form with RESULT_OK. The test opens a new list rather
        // than delivering that result.
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        // Back on the list, it is listed.
        AddressListActivity again = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        ListView lv = again.findViewById(R.id.lv_address);
        TestBackend.waitFor(() -> row(lv, receiver) >= 0);
        return again;
    }

    /**
     * Edits go through the detail screen, and the edit result is delivered back with
     * receiveResult. The default flag is then checked through the mail address on the order
     * screen.
     */
    @Test
    public void addsEditsMakesDefaultAndDeletesAnAddress() throws Exception {
        AddressListActivity list = addAddress("张三");
        ListView lv = list.findViewById(R.id.lv_address);
        TestBackend.dump(list, "addresslist");
        // performItemClick with a null view still reaches the item click listener, with the
        // position found by row.
        lv.performItemClick(null, row(lv, "张三"), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(AddressDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityController<AddressDetailActivity> dc = Robolectric.buildActivity(AddressDetailActivity.class, detail).setup();
        AddressDetailActivity d = dc.get();
        assertEquals("广东省-深圳市-南山区", ((TextView) d.findViewById(R.id.tv_area)).getText().toString());

        // Edit: the street changes and the detail shows it.
        d.findViewById(R.id.btn_right).performClick();
        Intent edit = shadowOf(d).getNextStartedActivity();
        ModifyAddressActivity m = Robolectric.buildActivity(ModifyAddressActivity.class, edit).setup().get();
        assertEquals("修改地址", ((TextView) m.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("深南大道100号", ((TextView) m.findViewById(R.id.et_address)).getText().toString());
        type(m, R.id.et_address, "深南大道200号");
        m.findViewById(R.id.btn_right).performClick();
        TestBackend.waitFor(m::isFinishing);
        // The form's result code and intent are fed to the detail screen as its returned result,
        // and the detail must then show the new street.
        shadowOf(d).receiveResult(edit, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals("深南大道200号", ((TextView) d.findViewById(R.id.tv_address)).getText().toString());
        // Another province leaves no city or district chosen, though its wheels stood on 请选择 already.
        ModifyAddressActivity m2 = Robolectric.buildActivity(ModifyAddressActivity.class, edit).setup().get();
        m2.findViewById(R.id.rl_area).performClick(); // no view has the focus
        ((WheelView) m2.findViewById(R.id.province)).setCurrentItem(2);
        // Province 2 leaves city and district unset, so confirm is refused.
        m2.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择地址所在区域", ShadowToast.getTextOfLatestToast());

        // Setting the default goes through the backend and ends in a toast, which is awaited.
        d.findViewById(R.id.tv_setdefault_address).performClick();
        TestBackend.waitFor(() -> "已经设置为默认地址".equals(ShadowToast.getTextOfLatestToast()));
        // The order screen now takes it as the default address for mail.
        NewCreateOrderActivity order = Robolectric.buildActivity(NewCreateOrderActivity.class,
                new Intent().putExtra("ticket_id", "1013").putExtra("ticket_number", 1)).setup().get();
        // The seat information fills when the order data arrives; root lays out the window so that
        // texts can find it.
        TestBackend.waitFor(() -> texts(root(order), R.id.tv_seat_information).length() > 0);
        // Seller delivery shows the mail address: the three area names and the edited street,
        // joined without separators.
        order.findViewById(R.id.tv_seller_send_goods).performClick();
        assertEquals("广东省深圳市南山区深南大道200号", ((TextView) order.findViewById(R.id.tv_order_address)).getText().toString());

        // Delete: it leaves the list.
        AddressDetailActivity d2 = Robolectric.buildActivity(AddressDetailActivity.class, detail).setup().get();
        d2.findViewById(R.id.tv_delete_address).performClick();
        TestBackend.waitFor(() -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast()));
        AddressListActivity after = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        ListView lv2 = after.findViewById(R.id.lv_address);
        // The list must still have rows, so other addresses remain, and the deleted receiver must
        // not be among them.
        TestBackend.waitFor(() -> lv2.getAdapter().getCount() > 0);
        assertEquals(-1, row(lv2, "张三"));
    }

    /**
     * The calling activity is set before setup so that AddressListActivity is opened as a picker.
     * An item tap then finishes it with result 151 and the chosen address, which is delivered to
     * the order screen.
     */
    @Test
    public void orderScreenTakesTheChosenAddress() throws Exception {
        addAddress("李四");
        NewCreateOrderActivity order = Robolectric.buildActivity(NewCreateOrderActivity.class,
                new Intent().putExtra("ticket_id", "1013").putExtra("ticket_number", 1)).setup().get();
        TestBackend.waitFor(() -> texts(root(order), R.id.tv_seat_information).length() > 0);
        order.findViewById(R.id.tv_seller_send_goods).performClick();
        order.findViewById(R.id.rl_address).performClick();
        Intent choose = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), choose.getComponent().getClassName());
        // The order screen passes its current address_id, 601 here, to the list.
        assertEquals("601", choose.getStringExtra("address_id"));
        ActivityController<AddressListActivity> lc = Robolectric.buildActivity(AddressListActivity.class, choose);
        // The calling activity is set on the shadow before setup runs the list's lifecycle.
        shadowOf(lc.get()).setCallingActivity(order.getComponentName());
        AddressListActivity list = lc.setup().get();
        ListView lv = list.findViewById(R.id.lv_address);
        TestBackend.waitFor(() -> row(lv, "李四") >= 0);
        lv.performItemClick(null, row(lv, "李四"), 0);
        assertTrue(list.isFinishing());
        assertEquals(151, shadowOf(list).getResultCode());
        shadowOf(order).receiveResult(choose, 151, shadowOf(list).getResultIntent());
        // 深南大道100号 is the street addAddress saved; the area names and street are joined without
        // separators.
        assertEquals("广东省深圳市南山区深南大道100号", ((TextView) order.findViewById(R.id.tv_order_address)).getText().toString());
        assertEquals("李四", ((TextView) order.findViewById(R.id.tv_order_receive_name)).getText().toString());
    }
}
