// Stand-in for the ut.mini analytics SDK (not served by any registry). Nothing is reported; the page
// now showing is only kept.
package com.ut.mini;

public class UTPageHitHelper {
    private static final UTPageHitHelper instance = new UTPageHitHelper();

    private Object currentPage;

    private UTPageHitHelper() {
    }

    public static UTPageHitHelper getInstance() {
        return instance;
    }

    /** A page (the activity) came into view. */
    public void pageAppear(Object page) {
        currentPage = page;
    }

    /** A page (the activity) went out of view. */
    public void pageDisAppear(Object page) {
        if (currentPage == page) {
            currentPage = null;
        }
    }
}
