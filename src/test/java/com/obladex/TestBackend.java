package com.obladex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obladex.backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/** The one test helper: starts the local backend once and points the app's server setting at it; dumps screens. */
public final class TestBackend {
    private static Backend backend;

    private TestBackend() {
    }

    /**
     * Starts the backend on a free port (once per JVM), sets the app's host setting to it and puts its store back
     * as the seed gives it: call it first in each test.
     */
    public static synchronized Backend start() {
        try {
            if (backend == null) {
                backend = Backend.start(0);
            } else {
                backend.reset();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("obladex.server", "http://127.0.0.1:" + backend.port());
        // Android makes the app's data directory (/data/data/<package>) at install; the city database lives there.
        new java.io.File(com.obladex.db.CityDatabase.dbDirectory).mkdirs();
        return backend;
    }

    /** Runs the main looper until the condition holds (requests answer on a worker thread); fails after 10 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs the seeded test user in through the login screen, as a user would (it calls start() first). */
    public static void signIn() {
        signIn("13800000000");
    }

    /** Logs a seeded user (password 123456) in through the login screen (it calls start() first). */
    public static void signIn(String phone) {
        start();
        Activity login = org.robolectric.Robolectric.buildActivity(com.obladex.activity.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_login_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> com.obladex.applcation.MyApplication.getInstance().token != null
                && !com.obladex.applcation.MyApplication.getInstance().token.isEmpty());
    }

    /** Writes what the activity shows: target/screens/NAME.txt (visible views and texts) and NAME.png. */
    public static void dump(Activity activity, String name) throws Exception {
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        settle(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter w = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            w.println(activity.getClass().getName());
            write(w, root, "");
        }
    }

    /** Shows views as they stand once their fade-ins are over (a hand-made draw never moves an animation on). */
    private static void settle(View v) {
        v.clearAnimation();
        if (v instanceof ViewGroup) {
            ((ViewGroup) v).setLayoutAnimation(null);
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                settle(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void write(PrintWriter w, View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        w.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                write(w, g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
