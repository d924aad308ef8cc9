package com.teffy.viewpager.tools;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

/** Keeps downloaded images as files in a cache folder on external storage. */
public class FileCache {
	private static FileCache instance = new FileCache();

	public static FileCache getInstance() {
		return instance;
	}

	private File file(String url) {
		return new File(Environment.getExternalStorageDirectory(),
				"imagecache/" + url.hashCode());
	}

	/** The bitmap saved for url, or null. */
	public Bitmap getBmp(String url) {
		File f = file(url);
		return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
	}

	/** Saves bitmap for url; a null bitmap saves nothing. */
	public void savaBmpData(String url, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		File f = file(url);
		try {
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
		}
	}
}
