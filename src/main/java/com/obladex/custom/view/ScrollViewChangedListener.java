package com.obladex.custom.view;

/**
 * Told by a ScrollViewContainer when the other of its two scroll views becomes the active one.
 */
public interface ScrollViewChangedListener {

    /**
     * @param oldIndex the page that was shown (0 top, 1 bottom)
     * @param newIndex the page now shown
     */
    void onChanged(int oldIndex, int newIndex);
}
