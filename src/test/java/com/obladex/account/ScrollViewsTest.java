/*
 * Checks that the home page header's background fades in as the page scrolls down and fades back
 * out when scrolled up again.
 */
package com.obladex.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollViewsTest {

    @Test
    public void homeHeaderFadesInWithScroll() {
        TestBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("page_index", 0)).setup().get();
        ViewGroup hot = (ViewGroup) main.findViewById(R.id.ll_header_hotprojects_list);
        // Hot projects must load first so the scroll view has enough content to scroll.
        TestBackend.waitFor(() -> hot.getChildCount() > 0);
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // A 400-pixel height keeps the viewport shorter than the content, so scrollTo(0, 350) is
        // not clamped, which the next assertion confirms.
        root.layout(0, 0, 480, 400);

        ScrollView scroll = (ScrollView) main.findViewById(R.id.index_scrollview);
        View header = main.findViewById(R.id.rl_main_layout);
        assertEquals(0, header.getBackground().getAlpha());
        scroll.scrollTo(0, 350);
        assertEquals(350, scroll.getScrollY());
        // At 350 pixels of scroll the header alpha reads 60, and back at 50 it reads 0, so the
        // alpha follows the scroll position in both directions.
        assertEquals(60, header.getBackground().getAlpha());
        scroll.scrollTo(0, 50);
        assertEquals(0, header.getBackground().getAlpha());
    }
}
