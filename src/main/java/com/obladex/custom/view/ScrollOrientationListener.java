package com.obladex.custom.view;

/**
 * Told which way a watched scroll view is moving.
 */
public interface ScrollOrientationListener {

    /**
     * @param oritention the direction the view scrolls in
     */
    void scrollOritention(int oritention);
}
