/*
 * Drives the comment, complaint and feedback screens as Robolectric activities against
 * TestBackend. The first test comments on order T20240013 from My orders, finds the comment on the
 * My comments pager, and reopens it read-only. The other tests read a complaint's outcome and
 * submit feedback. shownList and commentRow find a row by having the list adapter build each view,
 * so rows are found even before any layout pass. Each test signs in first and uses
 * TestBackend.waitFor for text that arrives from the network. The first test relies on T20240013
 * having no comment yet and on complaint message 704 pointing at that order.
 */
package com.obladex.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.ComplainDetailActivity;
import com.obladex.activity.FeedbackActivity;
import com.obladex.activity.MyCommentActivity;
import com.obladex.activity.OrderDetailActivity;
import com.obladex.activity.OrderinfoManageActivity;
import com.obladex.model.OrderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A complaint's outcome, writing and viewing an order comment, my comments, feedback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentsTest {

    /** Rows of the shown page of a pager whose pages hold a list of the given id. */
    static ListView shownList(Activity a, int pagerId, int listId) {
        ViewPager pager = a.findViewById(pagerId);
        // The test relies on instantiateItem returning the fragment already held for the current
        // item, whose view contains the list.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        return page.findViewById(listId);
    }

    static View commentRow(ListView list, String text) {
        // Each row is built fresh with no recycled view; while no adapter is set, the loop ends at
        // once and null is returned, so callers can keep polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            // Compares the full text of tv_file_des, which in this list holds the comment's
            // content.
            if (text.equals(((TextView) v.findViewById(R.id.tv_file_des)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void commentIsWrittenFromMyOrdersThenListedAndViewed() throws Exception {
        TestBackend.signIn();
        Activity orders = Robolectric.buildActivity(OrderinfoManageActivity.class).setup().get();
        // Waits for the seeded order's row to load before its status button is clicked.
        TestBackend.waitFor(() -> OrdersTest.row(orders, "T20240013") != null);
        // The status button of an order not yet commented on opens the comment screen; next and
        // open then start it.
        OrdersTest.row(orders, "T20240013").findViewById(R.id.tv_order_status).performClick();
        Activity c = PayFlows.open(PayFlows.next(orders));
        TestBackend.dump(c, "39-comment");
        // The comment screen shows the code of the order it was opened for.
        assertEquals("T20240013", ((TextView) c.findViewById(R.id.tv_comment_order_code)).getText().toString());
        ((TextView) c.findViewById(R.id.et_comment_content)).setText("票是真的，入场顺利");
        // With text but no rating, the rating refusal comes first, so the rating is checked before
        // the content.
        c.findViewById(R.id.tv_comment_submit).performClick();
        assertEquals("请选择评价等级", PayFlows.toast());
        ((RadioButton) c.findViewById(R.id.rb_comment_good)).setChecked(true);
        ((TextView) c.findViewById(R.id.et_comment_content)).setText("  ");
        // A rating with whitespace-only content is refused, so the content is trimmed before the
        // emptiness check.
        c.findViewById(R.id.tv_comment_submit).performClick();
        assertEquals("请输入评价内容", PayFlows.toast());
        ((TextView) c.findViewById(R.id.et_comment_content)).setText("票是真的，入场顺利");
        c.findViewById(R.id.tv_comment_submit).performClick();
        // Only this third submit, with both a rating and text, reaches the backend; success
        // finishes the screen.
        PayFlows.waitToast("评价成功");
        assertTrue(c.isFinishing());

        // My comments: the good page lists it, and its row opens the order.
        Activity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        // Page 0, the good-comment page, is shown first, and the row appears only after the list
        // request answers.
        TestBackend.waitFor(() -> commentRow(shownList(mine, R.id.myComment_pager, R.id.listView), "票是真的，入场顺利") != null);
        TestBackend.dump(mine, "40-mycomments");
        View row = commentRow(shownList(mine, R.id.myComment_pager, R.id.listView), "票是真的，入场顺利");
        assertEquals("好评", ((TextView) row.findViewById(R.id.tv_comment_status)).getText().toString());
        // and the tab of that page names it
        ViewGroup tabs = (ViewGroup) ((ViewGroup) mine.findViewById(R.id.myCommentIndicator)).getChildAt(0);
        // The indicator's first child holds the tabs; the first tab carries the same rating label
        // as the row.
        assertEquals("好评", ((TextView) tabs.getChildAt(0)).getText().toString());
        // Clicking the row starts OrderDetailActivity with the commented order's id, 813, as a
        // string extra.
        row.findViewById(R.id.rl_item).performClick();
        Intent detail = PayFlows.next(mine);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("813", detail.getStringExtra("order_id"));
        ((ViewPager) mine.findViewById(R.id.myComment_pager)).setCurrentItem(2);
        // Page 2 lists a different rating, so the good comment must not appear there.
        assertNull(commentRow(shownList(mine, R.id.myComment_pager, R.id.listView), "票是真的，入场顺利"));

        // Back in my orders the row now offers to view the comment.
        Activity again = Robolectric.buildActivity(OrderinfoManageActivity.class).setup().get();
        TestBackend.waitFor(() -> OrdersTest.row(again, "T20240013") != null);
        View r = OrdersTest.row(again, "T20240013");
        // Once commented, the same status button changes from offering a comment to offering to
        // view one.
        assertEquals("查看评价", ((TextView) r.findViewById(R.id.tv_order_status)).getText().toString());
        r.findViewById(R.id.tv_order_status).performClick();
        Intent view = PayFlows.next(again);
        // The view intent carries index 2, where writing a comment carries 1, and the screen it
        // opens is read-only.
        assertEquals(2, ((OrderModel) view.getSerializableExtra("order")).getIndex());
        Activity v = PayFlows.open(view);
        // In read-only mode the submit button is hidden and tv_comment_done, filled
        // asynchronously, shows the rating and the text joined by a newline.
        assertEquals(View.GONE, v.findViewById(R.id.tv_comment_submit).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_comment_done).getVisibility());
        TestBackend.waitFor(() -> "好评\n票是真的，入场顺利".equals(((TextView) v.findViewById(R.id.tv_comment_done)).getText().toString()));
        TestBackend.dump(v, "39-comment-view");
        // Another order's comment (the seed's middle one, of order 0) shows its own.
        OrderModel other = (OrderModel) view.getSerializableExtra("order");
        // Reusing the intent with order id 0 shows that the screen loads the comment by order id
        // rather than repeating the one just shown.
        other.setOrder_id(0L);
        Activity o = PayFlows.open(view.putExtra("order", other));
        TestBackend.waitFor(() -> "中评\n还可以。".equals(((TextView) o.findViewById(R.id.tv_comment_done)).getText().toString()));
    }

    @Test
    public void complaintOutcomeShowsTheOrderAndTheResult() throws Exception {
        TestBackend.signIn();
        Activity d = OrdersTest.detail("801"); // a second complaint, on another order
        d.findViewById(R.id.bt_contral3).performClick();
        Activity r = PayFlows.open(PayFlows.next(d));
        // ll_select1 picks a complaint type before the reason is entered, since the report screen
        // refuses a complaint without a type.
        r.findViewById(R.id.ll_select1).performClick();
        ((TextView) r.findViewById(R.id.et_complaint_desc)).setText("座位与描述不符");
        r.findViewById(R.id.bt_complaint_submit).performClick();
        PayFlows.waitToast("投诉成功");
        // Opens the detail for complaint message 704 directly from an intent, not through a list.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ComplainDetailActivity.class);
        i.putExtra("system_mesage_id", "704");
        Activity a = Robolectric.buildActivity(ComplainDetailActivity.class, i).setup().get();
        // Waits for the order number field, which fills only after the detail request answers.
        TestBackend.waitFor(() -> ((TextView) a.findViewById(R.id.tv_complaindetail_orderno)).getText().length() > 0);
        TestBackend.dump(a, "38-complaint");
        // The call icon dials the seller; without details (an unknown message) it does nothing.
        a.findViewById(R.id.iv_complaindetail_call).performClick();
        // The dial intent's data is tel: plus the phone field's text, so it dials the number
        // shown.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ((TextView) a.findViewById(R.id.tv_complaindetail_tel)).getText(), dial.getDataString());
        // Message id "0" loads no details, so the call icon starts nothing; reusing i changes its
        // extra only after a has been built.
        Activity none = Robolectric.buildActivity(ComplainDetailActivity.class, i.putExtra("system_mesage_id", "0")).setup().get();
        none.findViewById(R.id.iv_complaindetail_call).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());
        assertEquals("T20240013", ((TextView) a.findViewById(R.id.tv_complaindetail_orderno)).getText().toString());
        assertEquals("卖家迟迟未发货。", ((TextView) a.findViewById(R.id.tv_complaindetail_reason)).getText().toString());
        // The order date must read year-month-day hour:minute, with no seconds.
        assertTrue(((TextView) a.findViewById(R.id.tv_complaindetail_orderdate)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertTrue(((TextView) a.findViewById(R.id.tv_complaindetail_tel)).getText().toString().startsWith("139"));
        // The result block is visible because this complaint already has an outcome.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_complaindetail_layout_result).getVisibility());
    }

    @Test
    public void feedbackNeedsItsText() throws Exception {
        TestBackend.signIn();
        Activity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With both fields empty, the refusal names only the content.
        a.findViewById(R.id.tv_feedback_submit).performClick();
        assertEquals("请输入反馈内容", PayFlows.toast());
        ((TextView) a.findViewById(R.id.et_feedback_title)).setText("订单页");
        ((TextView) a.findViewById(R.id.et_feedback_content)).setText("希望支持更多支付方式");
        // With title and content filled, the feedback is sent and the screen finishes on success.
        a.findViewById(R.id.tv_feedback_submit).performClick();
        PayFlows.waitToast("反馈已提交");
        assertTrue(a.isFinishing());
    }
}
