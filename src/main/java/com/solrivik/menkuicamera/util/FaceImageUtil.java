/*
 * Paints effects over a detected face. Each public draw method makes a mutable RGB_565 copy of the
 * base image, asks FaceFeature for the face rectangle with a scale factor, and draws over that
 * area of the copy: a pixelated mosaic (1.0), a drawable resource stretched to the rectangle
 * (3.0), or inverted colours (1.5). The input bitmap is only read, and a new bitmap is returned
 * each time. The two private helpers build rectangles from FaceDetector.Face data instead.
 */
package com.solrivik.menkuicamera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.solrivik.menkuicamera.facepp.FaceFeature;

public class FaceImageUtil {

	/**
	 * Used only to load the drawable resource in drawEffectOnFace.
	 */
	private Context mContext;

	public FaceImageUtil(Context context) {
	   super();
	   this.mContext = context;
	}

	/**
	 * With eyesDistance 60, the half-distance is 30, so the box spans mid.x-50 to mid.x+50 (30
	 * plus 30/1.5) horizontally and mid.y-15 to mid.y+15 vertically around the eye line.
	 */
	private RectF getEyeRect(FaceDetector.Face face) {
		PointF middlePoint = new PointF();
		face.getMidPoint(middlePoint);
		float eyeDistanceMid = face.eyesDistance() / 2.0f;

		PointF leftPoint = new PointF(middlePoint.x + eyeDistanceMid,middlePoint.y);
		PointF rightPoint = new PointF(middlePoint.x - eyeDistanceMid,middlePoint.y);

		RectF rect = new RectF(
		  rightPoint.x - ( eyeDistanceMid / 1.5f ),
		  middlePoint.y - ( eyeDistanceMid / 2.0f),
		  leftPoint.x + ( eyeDistanceMid / 1.5f),
		  middlePoint.y + ( eyeDistanceMid / 2.0f));

		return rect;
	}

	/**
	 * Same horizontal extent as getEyeRect, but vertically it runs one half-distance above the eye
	 * line and three below, so with eyesDistance 60 it spans mid.y-30 to mid.y+90.
	 */
	private RectF getFaceRect(FaceDetector.Face face) {
    		PointF middlePoint = new PointF();
    		face.getMidPoint(middlePoint);
    		float eyeDistanceMid = face.eyesDistance() / 2.0f;

    		PointF leftPoint = new PointF(middlePoint.x + eyeDistanceMid,middlePoint.y);
    		PointF rightPoint = new PointF(middlePoint.x - eyeDistanceMid,middlePoint.y);

    		RectF rect = new RectF(
    		  rightPoint.x - ( eyeDistanceMid / 1.5f ),
    		  middlePoint.y - ( eyeDistanceMid ),
    		  leftPoint.x + ( eyeDistanceMid / 1.5f),
    		  middlePoint.y + ( eyeDistanceMid *3.0f));

    		return rect;
    	}

	public Bitmap drawMozaikuOnFace(Bitmap baseImage, FaceFeature feature) {

		Bitmap mozaikuImage = baseImage.copy(Bitmap.Config.RGB_565 ,true);
		Canvas cv = new Canvas(mozaikuImage);

		// The rectangle must lie inside baseImage and have positive width and height, or
		// Bitmap.createBitmap below throws IllegalArgumentException.
		RectF faceRectOnBaseImage = feature.getRectFromBaseImage(baseImage, 1.0);
        
		// Edges are truncated to int before subtracting, so the size matches the integer offsets
		// used for the crop and for drawing.
		int mozaikuImageWidth = (int)faceRectOnBaseImage.right - (int)faceRectOnBaseImage.left;
		int mozaikuImageHeight = (int)faceRectOnBaseImage.bottom - (int)faceRectOnBaseImage.top;
		Bitmap bitmapFacePart = Bitmap.createBitmap(
		  baseImage,
		  (int)faceRectOnBaseImage.left,
		  (int)faceRectOnBaseImage.top,
		  mozaikuImageWidth,
		  mozaikuImageHeight
		);


		// Shrinks by 20 with a floor of 1 pixel, so a 200x240 face becomes 10x12 samples and a
		// face under 20 pixels wide still gets one column.
		bitmapFacePart = Bitmap.createScaledBitmap(
		  bitmapFacePart,
		  (mozaikuImageWidth/20) > 0 ? (mozaikuImageWidth/20) : 1,
		  (mozaikuImageHeight/20) > 0 ? (mozaikuImageHeight/20) : 1,
		  false
		);
		// Scales back up with filtering off, which is nearest-neighbour sampling, so each sample
		// becomes a hard-edged block about 20 pixels square instead of a blur.
		bitmapFacePart = Bitmap.createScaledBitmap(
		  bitmapFacePart,
		  mozaikuImageWidth,
		  mozaikuImageHeight,
		  false
		);

		cv.drawBitmap(bitmapFacePart, faceRectOnBaseImage.left, faceRectOnBaseImage.top, null);

		// Only the final enlarged piece is recycled; the returned bitmap was drawn from it and
		// does not depend on it.
		bitmapFacePart.recycle();

        	return mozaikuImage;
	}

	public Bitmap drawEffectOnFace(Bitmap baseImage, FaceFeature feature, int resId) {

		Bitmap effectBase = BitmapFactory.decodeResource(mContext.getResources(), resId);

		Bitmap baseImageCopy = baseImage.copy(Bitmap.Config.RGB_565 ,true);
		Canvas cv = new Canvas(baseImageCopy);
		// The decoded resource is then stretched to exactly this rectangle, ignoring its own
		// aspect ratio.
		RectF faceRectOnBaseImage = feature.getRectFromBaseImage(baseImage, 3.0);
		int effectImageWidth = (int)faceRectOnBaseImage.right - (int)faceRectOnBaseImage.left;
		int effectImageHeight = (int)faceRectOnBaseImage.bottom - (int)faceRectOnBaseImage.top;
		effectBase = Bitmap.createScaledBitmap(
		  effectBase,
		  effectImageWidth,
		  effectImageHeight,
		  false
		);

		// With a null paint the default source-over blending applies, so transparent parts of the
		// resource leave the photo visible.
		cv.drawBitmap(effectBase, faceRectOnBaseImage.left, faceRectOnBaseImage.top, null);
		effectBase.recycle();

        	return baseImageCopy;
	}

	public Bitmap drawFaceNegaPosiREverce(Bitmap baseImage, FaceFeature feature) {

		Bitmap negaPosiImage = baseImage.copy(Bitmap.Config.RGB_565 ,true);
		Canvas cv = new Canvas(negaPosiImage);

		RectF faceRectOnBaseImage = feature.getRectFromBaseImage(baseImage, 1.5);
		int faceImageWidth = (int)faceRectOnBaseImage.right - (int)faceRectOnBaseImage.left;
		int faceImageHeight = (int)faceRectOnBaseImage.bottom - (int)faceRectOnBaseImage.top;
		Bitmap bitmapFacePart = Bitmap.createBitmap(
		  baseImage,
		  (int)faceRectOnBaseImage.left,
		  (int)faceRectOnBaseImage.top,
		  faceImageWidth,
		  faceImageHeight
		);

		// The returned bitmap is a separate inverted copy of the cropped face, drawn back at the
		// same offset.
		bitmapFacePart = drawNegaPosiReverce(bitmapFacePart);

		cv.drawBitmap(bitmapFacePart, faceRectOnBaseImage.left, faceRectOnBaseImage.top, null);

		bitmapFacePart.recycle();


		return negaPosiImage;
	}

	/**
	 * Inverts each colour channel and keeps alpha: a pixel (200, 30, 0) becomes (55, 225, 255).
	 * Because the copy is RGB_565, the written values are stored at 5/6/5-bit precision.
	 */
	public Bitmap drawNegaPosiReverce(Bitmap baseImage) {
		Bitmap negaPosiImage = baseImage.copy(Bitmap.Config.RGB_565 ,true);
		int width = negaPosiImage.getWidth();
		int height = negaPosiImage.getHeight();
		// Holds the whole image as one int per pixel, so memory use grows with width*height.
		int[] pixels = new int[width * height];
		negaPosiImage.getPixels(pixels, 0, width, 0, 0, width, height);

		for(int y = 0; y < height; y++){
		  for(int x = 0; x < width; x++){
		    // Row-major index, matching the stride of width given to getPixels and setPixels.
		    int index = y * width + x;
		    int pixel = pixels[index];
		    pixels[index] = Color.argb(Color.alpha(pixel),255-Color.red(pixel),255-Color.green(pixel),255-Color.blue(pixel));
		  }
		}
		negaPosiImage.setPixels(pixels, 0, width, 0, 0, width, height);

		return negaPosiImage;
	}

}
