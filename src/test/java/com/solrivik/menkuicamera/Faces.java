package com.solrivik.menkuicamera;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.TextView;

import com.solrivik.menkuicamera.camera.MenkuiCamera;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test pictures in the Face++ stand-in's palette, and a listener that waits for MenkuiCamera. */
public final class Faces implements MenkuiCamera.MenkuiCameraListener {

    private static final int SKIN = Color.rgb(240, 200, 160);
    private static final int BLUE = Color.rgb(160, 200, 240);
    private static final int DARK = Color.rgb(32, 32, 32);
    private static final int LIPS = Color.rgb(208, 32, 32);
    /** A face {x, y, scale, eye width, mouth width} that scores about 93 with no lens. */
    public static final float[] GOOD = { 125, 120, 1, 30, 60 };

    public Bitmap image;
    public int score = -1;
    public boolean failed;

    /** A picture on the light blue background; each face is {x, y, scale, eye width, mouth width}. */
    public static Bitmap picture(int width, int height, float[]... faces) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(BLUE);
        for (float[] f : faces) {
            rect(canvas, SKIN, f, 0, 0, 150, 155);
            rect(canvas, DARK, f, 45 - f[3] / 2, 44, 45 + f[3] / 2, 56);
            rect(canvas, DARK, f, 105 - f[3] / 2, 44, 105 + f[3] / 2, 56);
            rect(canvas, DARK, f, 60, 75, 90, 95);
            rect(canvas, LIPS, f, 75 - f[4] / 2, 107, 75 + f[4] / 2, 113);
            rect(canvas, LIPS, f, 75 - f[4] / 2, 117, 75 + f[4] / 2, 126);
        }
        return bitmap;
    }

    private static void rect(Canvas canvas, int color, float[] f, float left, float top, float right, float bottom) {
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(f[0] + left * f[2], f[1] + top * f[2], f[0] + right * f[2], f[1] + bottom * f[2], paint);
    }

    /** True when each channel of the pixel at (x, y) is within 24 of the colour. */
    public static boolean near(Bitmap bitmap, int x, int y, int r, int g, int b) {
        int pixel = bitmap.getPixel(x, y);
        return Math.abs(Color.red(pixel) - r) <= 24 && Math.abs(Color.green(pixel) - g) <= 24
                && Math.abs(Color.blue(pixel) - b) <= 24;
    }

    public static File jpeg(Context context, Bitmap picture) throws IOException {
        File file = File.createTempFile("picture", ".jpg", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Picks the file with the gallery button, from a media row that holds its path or none, and
     * waits for a score or a message.
     */
    public static void pick(Activity activity, File file, boolean withPath) throws InterruptedException {
        Robolectric.setupContentProvider(Media.class, "picked");
        activity.findViewById(R.id.galleryButton).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", request.getType());
        Uri uri = Uri.parse("content://picked" + file.getPath() + (withPath ? "" : "?nopath"));
        final TextView scoreText = activity.findViewById(R.id.scoreText);
        final String before = scoreText.getText().toString();
        final int toasts = ShadowToast.shownToastCount();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        await(() -> !scoreText.getText().toString().equals(before)
                || ShadowToast.shownToastCount() > toasts);
    }

    /** The media store of a gallery pick: its row holds the file's path, or none with ?nopath. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] { uri.getQuery() == null ? uri.getPath() : null });
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Runs the main looper until the condition holds, for at most 30 seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Scores the picture with a new MenkuiCamera and waits for its answer. */
    public static Faces detect(MenkuiCamera camera, Bitmap picture) throws InterruptedException {
        final Faces listener = new Faces();
        camera.setMenkuiCameraListener(listener);
        camera.detectImage(picture);
        await(() -> listener.image != null || listener.failed);
        return listener;
    }

    @Override
    public void onDetectImageSuccessed(Bitmap image, int score) {
        this.image = image;
        this.score = score;
    }

    @Override
    public void onDetectImageFailed() {
        failed = true;
    }
}
