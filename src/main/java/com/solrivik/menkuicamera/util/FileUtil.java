/*
 * Writes a bitmap as a PNG file named after the current time into a folder on external storage,
 * then asks the media scanner to index it so gallery apps can see it. Returns the absolute path,
 * or null on any failure.
 */
package com.solrivik.menkuicamera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

	public static final String SAVE_IMAGE_SD_DIR_NAME = "MenkuiCamera";

	public static String saveImageFileInSd(Context context, Bitmap bitmap) {

		String localMediaDir = Environment.getExternalStorageDirectory() + "";

		File dir = new File(localMediaDir, SAVE_IMAGE_SD_DIR_NAME);

		// If the name exists as a plain file, or mkdir fails, nothing is written and null is
		// returned; mkdir creates only this last folder level.
		if ((dir.exists() && dir.isDirectory()) || dir.mkdir()) {
			return saveImageFile(context, bitmap, dir.getAbsolutePath());
		} else {
			return null;
		}
	}

	public static String saveImageFile(Context context, Bitmap bitmap,
			String imageDirPath) {

		String strFilePath = null;
		if (bitmap != null) {

			try {
				File dir = new File(imageDirPath);

				Date mDate = new Date();
				SimpleDateFormat fileNameDate = new SimpleDateFormat(
						"yyyyMMdd_HHmmss");
				// Names have one-second resolution, so two saves within the same second get the
				// same name and the later one overwrites the earlier.
				File imgFile = new File(dir, fileNameDate.format(mDate)
						+ ".png");

				FileOutputStream fos = new FileOutputStream(imgFile);
				boolean isSuccess;
				// The finally block closes the stream even when compress throws; PNG is lossless,
				// so the quality value of 100 has no effect.
				try {
					isSuccess = bitmap.compress(
							Bitmap.CompressFormat.PNG, 100, fos);
				} finally {
					fos.close();
				}

				// The media scan and the returned path happen only after compress reports success;
				// otherwise null is returned.
				if (isSuccess) {

					String[] saveFilePaths = new String[] { imgFile
							.getAbsolutePath() };

					String[] mimeTypes = new String[] { "image/png" };

					MediaScannerConnection.scanFile(context, saveFilePaths,
							mimeTypes,
							new MediaScannerConnection.OnScanCompletedListener() {
								@Override
								public void onScanCompleted(String path, Uri uri) {

								}
							});

					strFilePath = imgFile.getAbsolutePath();
				}

			} catch (Exception e) {

			}
		}

		return strFilePath;
	}
}
