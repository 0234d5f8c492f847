/*
 * Saves one bitmap off the main thread through FileUtil.saveImageFileInSd and delivers the saved
 * file's absolute path, or null when saving failed, as the loader result.
 */
package com.solrivik.menkuicamera.task;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.graphics.Bitmap;

import com.solrivik.menkuicamera.util.FileUtil;

public class SaveImageTaskLoader extends AsyncTaskLoader<String> {

	private Bitmap mBitmap;

	public SaveImageTaskLoader(Context context, Bitmap bitmap) {
		super(context);
		mBitmap = bitmap;
	}

	@Override
	public String loadInBackground() {
		return saveImage(mBitmap);
	}
	private String saveImage(Bitmap bitmap) {
		return FileUtil.saveImageFileInSd(getContext(), bitmap);
	}
}
