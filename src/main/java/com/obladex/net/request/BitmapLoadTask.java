/*
 * Downloads an image on a background thread with AsyncTask and hands the decoded Bitmap to the
 * Context that created the task. doInBackground fetches bytes for the first argument through
 * HttpUtil and decodes them; onPostExecute, which AsyncTask runs on the UI thread, forwards the
 * result through showBitmap to callback.getResult. The context field is kept alongside the
 * callback.
 */
package com.obladex.net.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.obladex.callback.BitmapCallback;
import com.obladex.http.HttpUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap>{

	private BitmapCallback callback;
	private Context context;

	public BitmapLoadTask(Context context) {
		// The creating Context must implement BitmapCallback, or this cast throws
		// ClassCastException.
		this.callback = (BitmapCallback) context;
		this.context = context;
	}

	@SuppressWarnings("null")
	@Override
	protected Bitmap doInBackground(String... params) {
		byte[] bytes = null;
		Bitmap bitmap = null;
		try {
			// Only params[0] is used; calling execute with no arguments throws
			// ArrayIndexOutOfBoundsException here.
			bytes = HttpUtil.requestBytes(params[0], "");
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (ClientProtocolException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Stays null when either exception was caught, and that null is what reaches the callback.
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}
	
	protected void showBitmap(Bitmap result) {
		super.onPostExecute(result);
		callback.getResult(result);
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

}
