package com.peldanex;

import android.content.Context;

/**
 * Made from a context by AnimActivity, which reads nothing from it.
 */
public class DensityUtil {

    public DensityUtil(Context context) {
    }
}
