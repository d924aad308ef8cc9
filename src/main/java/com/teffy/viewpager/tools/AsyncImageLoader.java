package com.teffy.viewpager.tools;

import java.net.URL;
import java.util.HashMap;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.cyx.http.MyThreadFactory;

public class AsyncImageLoader {
	private HashMap<String, Drawable> imageCache = new HashMap<String, Drawable>();
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the image at once when the memory cache holds it; else returns null, downloads it on
	 * a worker thread and hands it (null on failure) to callBack on the main thread.
	 */
	public Drawable loaDrawable(final String imageUrl,
			final ImageCallBack callBack) {
		if (imageCache.containsKey(imageUrl)) {
			return imageCache.get(imageUrl);
		}
		MyThreadFactory.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				Drawable loaded = null;
				try {
					loaded = Drawable.createFromStream(
							new URL(imageUrl).openStream(), imageUrl);
				} catch (Exception e) {
				}
				final Drawable drawable = loaded;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (drawable != null) {
							imageCache.put(imageUrl, drawable);
						}
						callBack.imageLoaded(drawable);
					}
				});
			}
		});
		return null;
	}

	public interface ImageCallBack {
		void imageLoaded(Drawable imageDrawable);
	}
}
