package com.obladex.custom.view;

/**
 * Told by a CustomLetterListView which letter the finger is on.
 */
public interface OnTouchingLetterChangedListener {

    void onTouchingLetterChanged(String letter);
}
