/*
 * Single-method interface through which a loaded Bitmap reaches whoever implements it.
 */
package com.obladex.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {

		public void getResult(Bitmap bitmap);
}
