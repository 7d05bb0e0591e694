package com.obladex.custom.viewpagerindicator;

/**
 * Supplies a new title for one tab of a TabPageIndicator.
 */
public interface TabObserver {

    /** The new title of the tab. */
    String getTabObserver();

    /** The index of the tab whose title changes. */
    int getTanbObserverIndexValue();
}
