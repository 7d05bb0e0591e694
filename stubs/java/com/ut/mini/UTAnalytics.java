// Stand-in for the ut.mini analytics SDK (not served by any registry). Nothing is reported.
package com.ut.mini;

public class UTAnalytics {
    private static final UTAnalytics instance = new UTAnalytics();

    private UTAnalytics() {
    }

    public static UTAnalytics getInstance() {
        return instance;
    }

    /** Called when a user registered; there is nothing to report it to. */
    public void userRegister(String userId) {
    }
}
