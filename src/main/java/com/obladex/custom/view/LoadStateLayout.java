package com.obladex.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obladex.R;

/**
 * Covers a container while its content loads or when there is none. States: 0 loading, 1 empty or
 * failed (a tap on the retry view, id load_state_retry, goes to the listener given to attach),
 * 2 content (this layout is hidden).
 */
public class LoadStateLayout extends FrameLayout {

    private final View loadingView;
    private final View retryView;

    public LoadStateLayout(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Swallows touches, so the covered content can't be used while this layout shows.
        setClickable(true);

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        loading.addView(createText(context, "加载中..."));
        loadingView = loading;
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout retry = new FrameLayout(context);
        retry.setId(R.id.load_state_retry);
        TextView retryText = createText(context, "暂无数据，点击重试");
        retry.addView(retryText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        retryView = retry;
        addView(retryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setState(0);
    }

    private static TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 16, 0, 16);
        return textView;
    }

    /**
     * Adds this layout over the whole container, on top of its children. A tap on the retry view
     * goes to retryListener.
     */
    public void attach(ViewGroup container, View.OnClickListener retryListener) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        retryView.setOnClickListener(retryListener);
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 0 shows the loading view, 1 the retry view, 2 (or any other value) hides this layout.
     */
    public void setState(int state) {
        loadingView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        retryView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        setVisibility(state == 0 || state == 1 ? View.VISIBLE : View.GONE);
        if (getVisibility() == View.VISIBLE) {
            bringToFront();
        }
    }
}
