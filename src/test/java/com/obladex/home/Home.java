package com.obladex.home;

import com.obladex.R;
import com.obladex.TestBackend;
import com.obladex.applcation.MyApplication;
import com.obladex.activity.MainActivity;

import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.ViewGroup;


/** Shared start of this package's tests: the local backend and a location fix in Shenzhen. */
final class Home {
    private Home() {
    }

    static void start() {
        TestBackend.start();
        // As a fresh launch in Shenzhen: the app's default city, and a location fix there.
        MyApplication.deviceId = "852";
        MyApplication.channel = "";
        System.setProperty("obladex.location", "22.54,114.05");
        System.setProperty("obladex.location.city", "深圳");
    }

    /** Gives the location setting back to its default for the tests that follow. */
    static void stop() {
        System.clearProperty("obladex.location");
        System.clearProperty("obladex.location.city");
    }

    /** The main screen as the guide starts it, on the tab given (0 home, 1 discover, 2 nearby). */
    static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("page_index", tab)).setup().get();
        ViewGroup hot = (ViewGroup) main.findViewById(R.id.ll_header_hotprojects_list);
        TestBackend.waitFor(() -> hot.getChildCount() > 0);
        return main;
    }
}
