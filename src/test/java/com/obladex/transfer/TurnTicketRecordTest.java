package com.obladex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.TransferTicketOrderActivity;
import com.obladex.activity.TurnTicketRecordActivity;
import com.obladex.fragment.TurnTicketRerordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My transfer records (seed: 室内乐之夜 fixed price 300 with orders, 儿童剧专场 negotiable, 40 days old). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TurnTicketRecordTest {

    private static View row(ListView list, String showName) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (showName.equals(((TextView) v.findViewById(R.id.show_name)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    private static void pick(Activity a, int filter, int position) {
        a.findViewById(filter).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) pop.getContentView().findViewById(R.id.gv_ticket_record);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void filterDeleteAndOrders() throws Exception {
        TestBackend.signIn();
        Activity a = Robolectric.buildActivity(TurnTicketRecordActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_turn_ticket_list);
        TestBackend.waitFor(() -> row(list, "儿童剧专场") != null && row(list, "室内乐之夜") != null);
        TestBackend.dump(a, "records");
        View priced = row(list, "室内乐之夜");
        assertEquals("￥300", ((TextView) priced.findViewById(R.id.tv_item_price1)).getText().toString());
        assertEquals("2", ((TextView) priced.findViewById(R.id.tv_actual_sold_nums)).getText().toString());
        assertEquals("面议", ((TextView) row(list, "儿童剧专场").findViewById(R.id.tv_item_price1)).getText().toString());

        // price over 500: nothing; 100-500: only the fixed-price one
        pick(a, R.id.rl_price, 3);
        TestBackend.waitFor(() -> a.findViewById(R.id.ll_lv_turn_ticket_list).getVisibility() == View.VISIBLE);
        pick(a, R.id.rl_price, 2);
        TestBackend.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        assertTrue(row(list, "儿童剧专场") == null);
        // any price, published in the month 40 days ago: only the negotiable one
        pick(a, R.id.rl_price, 0);
        TestBackend.waitFor(() -> row(list, "儿童剧专场") != null);
        pick(a, R.id.rl_release_time, 1);
        TestBackend.waitFor(() -> row(list, "儿童剧专场") != null);
        assertTrue(row(list, "室内乐之夜") == null);

        // delete: cancel keeps it, confirm removes it
        row(list, "儿童剧专场").findViewById(R.id.ll_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertTrue(row(list, "儿童剧专场") != null);
        row(list, "儿童剧专场").findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestBackend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(row(list, "儿童剧专场") == null);

        // the sold fixed-price ticket leads to its orders
        pick(a, R.id.rl_release_time, 0);
        TestBackend.waitFor(() -> row(list, "室内乐之夜") != null);
        row(list, "室内乐之夜").findViewById(R.id.tv_order).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TransferTicketOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1101", next.getStringExtra("Ticket_id"));
    }

    /** Pull to refresh reloads page 1 even when the list holds a short last page. */
    @Test
    public void refreshReloadsAShortList() {
        TestBackend.signIn();
        Activity a = Robolectric.buildActivity(TurnTicketRecordActivity.class).setup().get();
        Activity b = Robolectric.buildActivity(TurnTicketRecordActivity.class).setup().get();
        ListView listA = (ListView) a.findViewById(R.id.lv_turn_ticket_list);
        ListView listB = (ListView) b.findViewById(R.id.lv_turn_ticket_list);
        TestBackend.waitFor(() -> row(listA, "儿童剧专场") != null && row(listB, "儿童剧专场") != null);
        row(listA, "儿童剧专场").findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestBackend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        ((TurnTicketRerordFragment) ((FragmentActivity) b).getSupportFragmentManager()
                .findFragmentById(R.id.ticketrecord_act_layout)).onRefresh();
        TestBackend.waitFor(() -> row(listB, "儿童剧专场") == null && row(listB, "室内乐之夜") != null);
    }
}
