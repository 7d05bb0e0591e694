package com.obladex.net.api;

import android.app.Activity;
import android.content.Context;

import com.obladex.applcation.MyApplication;
import com.obladex.db.CityDatabase;
import com.obladex.net.manager.JsonRequestManager;

/**
 * The app's one holder of the network core and the city database: the task manager (worker
 * threads and delivery on the UI thread), the request facade the screens use, and the city
 * table. Created on first use, after MyApplication has started.
 */
public class AppContext {

    private static AppContext instance;

    /** Runs tasks on the worker pool and hands their results to the UI thread. */
    public final TaskManager taskManager;

    /** The facade screens reach as jsonHelpManager. */
    public final JsonRequestManager jsonRequestManager;

    /** The city table (area_city.db). */
    public final CityDatabase cityDatabase;

    private AppContext(Context context) {
        taskManager = new TaskManager();
        jsonRequestManager = new JsonRequestManager(taskManager);
        cityDatabase = new CityDatabase(context);
    }

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext(MyApplication.getInstance());
        }
        return instance;
    }

    /**
     * The application's context, which outlives the given activity.
     */
    public static Context getContext(Activity activity) {
        return activity.getApplicationContext();
    }
}
