// Stand-in for the ut.mini analytics SDK (not served by any registry). Nothing is reported; the
// registered user id is only kept.
package com.ut.mini;

public class UTAnalytics {
    private static final UTAnalytics instance = new UTAnalytics();

    private String userId;

    private UTAnalytics() {
    }

    public static UTAnalytics getInstance() {
        return instance;
    }

    /** Notes that a user registered. */
    public void userRegister(String userId) {
        this.userId = userId;
    }
}
