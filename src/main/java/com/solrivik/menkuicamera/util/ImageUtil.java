/*
 * Produces upright bitmaps and local file paths. It reads the EXIF orientation tag as a string,
 * then rotates by 90, 180 or 270 degrees by drawing onto a new ARGB_8888 canvas. It also resolves
 * a content Uri to a file path, copying the content into a private file when the media store gives
 * none.
 */
package com.solrivik.menkuicamera.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {
	
	/**
	 * The orientation must not be null, or equals throws. Any value other than the three
	 * rotations, including flips, returns the same bmp object unchanged.
	 */
	public static Bitmap rotateBitmapByExif(Bitmap bmp, String orientation) {

		Bitmap resultBitmap = bmp;

		// 横向き
		if(orientation.equals(String.valueOf(ExifInterface.ORIENTATION_ROTATE_90))) {
			resultBitmap = rotateBitmap90(bmp);
		// 回転
		} else if(orientation.equals(String.valueOf(ExifInterface.ORIENTATION_ROTATE_180))) {
			resultBitmap = rotateBitmap180(bmp);
		//回転
		} else if(orientation.equals(String.valueOf(ExifInterface.ORIENTATION_ROTATE_270))) {
			resultBitmap = rotateBitmap270(bmp);
		}
		
		return resultBitmap;
	}
	
	/**
	 * The rotation maps (x,y) to (-y,x); drawing at (0,-h) then places source pixel (x,y) at
	 * (h-y,x). For w=4, h=3, the source's top-left lands at (3,0) in a 3-wide, 4-tall result.
	 */
	private static Bitmap rotateBitmap90(Bitmap bmp) {
		// 画像サイズ取得
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		
		// 生成するBitmapの幅と高さを設定
		Bitmap dest = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dest);
		
		// 90度回転
		canvas.rotate(90, 0, 0);
		// 回転した画像をdestに書き込み
		canvas.drawBitmap(bmp, 0, -h, null);
		return dest;
	}
	
	/**
	 * The rotation maps (x,y) to (-x,-y); drawing at (-w,-h) places (x,y) at (w-x,h-y), inside a
	 * result of the same size.
	 */
	private static Bitmap rotateBitmap180(Bitmap bmp) {
		// 画像サイズ取得
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		
		// 生成するBitmapの幅と高さを設定
		Bitmap dest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dest);
		
		// 180度回転
		canvas.rotate(180, 0, 0);
		// 回転した画像をdestに書き込み
		canvas.drawBitmap(bmp, -w, -h, null);
		return dest;
	}
	
	/**
	 * The rotation maps (x,y) to (y,-x); drawing at (-w,0) places (x,y) at (y,w-x), inside an
	 * h-wide, w-tall result.
	 */
	private static Bitmap rotateBitmap270(Bitmap bmp) {
		// 画像サイズ取得
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		
		// 生成するBitmapの幅と高さを設定
		Bitmap dest = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dest);
		
		// 270度回転
		canvas.rotate(270, 0, 0);
		// 回転した画像をdestに書き込み
		canvas.drawBitmap(bmp, -w, 0, null);
		return dest;
	}

	/**
	 * Returns the raw orientation attribute, which is null when the file has no such tag or
	 * cannot be read.
	 */
	public static String getOrientation(String filePath) {
		
		ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(filePath);
		} catch (IOException e) {
			return null;
		}
		
		return exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
	}

	/**
	 * Copies the Uri's content into the app-private file "tmp", so each call replaces the previous
	 * copy. Returns null when an IOException occurs.
	 */
	private static String loadGoogleDriveFile(Context context, Uri uri) {
		
		String resultFilePath = null;
		
		InputStream inStream = null;
		OutputStream outStream = null;
		try {
			inStream = context.getContentResolver().openInputStream(uri);

			File outputFile = context.getFileStreamPath("tmp");
			// Deleting first matters because MODE_APPEND would otherwise add the new bytes after
			// an older copy.
			outputFile.delete();

			outStream = context.openFileOutput(outputFile.getName(), Context.MODE_APPEND);

			final int DEFAULT_BUFFER_SIZE = 1024 * 4;
			byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
			// Copies in 4 KB chunks until read reports end of stream with -1.
			for (;;) {
			    int size = inStream.read(buffer);
			    if (-1 == size) {
				break;
			    }
			    outStream.write(buffer, 0, size);
			}

			// The path is set only after the whole copy finishes, so a copy that fails partway
			// returns null.
			resultFilePath = outputFile.getAbsolutePath();

		} catch (IOException e) {
			// TODO 例外処理
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return resultFilePath;
	}

	/**
	 * The Uri must resolve to at least one row: a null or empty cursor makes the calls below
	 * throw.
	 */
	public static String getFilePathFromURI(Context context, Uri contentUri) {
			ContentResolver cr = context.getContentResolver();

			String[] cols = { MediaStore.Images.Media.DATA };
			Cursor cursor = cr.query(contentUri, cols, null, null, null);
			cursor.moveToFirst();

			String returnPath = cursor.getString(0);
			cursor.close();

			// no local path: copy the content into a temporary file
			if (returnPath == null) {
				returnPath = loadGoogleDriveFile(context, contentUri);
			}

			return returnPath;
	}
}
