/*
 * Fetches one picture per call on a new thread and passes it back through a Handler, so
 * imageLoaded runs where loadDrawable was called.
 */
package com.cyvanex.ad.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.URL;

public class AsyncDownLoadImage {

	/** Downloads the picture on a thread of its own and hands it, or null, to the callback on the caller's thread. */
	public void loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		// new Handler() binds to the calling thread's Looper, so loadDrawable needs a thread that
		// has one, such as the main thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};
		new Thread() {
			@Override
			public void run() {
				handler.sendMessage(handler.obtainMessage(0, loadImageFromUrl(imageUrl)));
			}
		}.start();
	}

	private static Drawable loadImageFromUrl(String imageUrl) {
		// Any failure gives null instead of an exception, and the stream closes either way.
		try (InputStream in = new URL(imageUrl).openStream()) {
			return Drawable.createFromStream(in, imageUrl);
		} catch (Exception e) {
			return null;
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
