package com.peldanex;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's density and size, read once from the given context.
 */
public class DensityUtil {

    private final DisplayMetrics metrics;

    public DensityUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }
}
