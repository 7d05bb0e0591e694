package com.example.selseat.tools;

import android.content.Context;

import java.io.File;

/**
 * A small file cache kept under the app's cache folder, one per folder; every screen takes it in
 * onCreate.
 */
public class ACache {

	private static final java.util.Map<String, ACache> INSTANCES = new java.util.HashMap<String, ACache>();

	private ACache(File cacheDir) {
		cacheDir.mkdirs();
	}

	public static synchronized ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), "ACache");
		ACache cache = INSTANCES.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			INSTANCES.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}
}
