/*
 * Listener interface receiving a CustomScrollView plus new and old x and y values.
 */
package com.obladex.callback;

import com.obladex.custom.view.CustomScrollView;

public interface ScrollListener {
    void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
}
