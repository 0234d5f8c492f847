/*
 * Robolectric tests for the main screen. They cover the database copy and button labels, scoring
 * picked faces, the message for a faceless or unreadable picture, EXIF rotation, a media row
 * without a path, and saving the result as a PNG. Each test picks through the real gallery button
 * with the Faces helper and waits for the score text or a toast to change.
 */
package com.solrivik.menkuicamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrivik.menkuicamera.util.ImageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly set-up activity, with
     * create, start and resume already run.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * Throws if the score text is not a number, as it is before any successful pick.
     */
    private int score() {
        return Integer.parseInt(((TextView) activity.findViewById(R.id.scoreText)).getText().toString());
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.mainImageView)).getDrawable()).getBitmap();
    }

    @Test
    public void startCopiesTheLensDatabaseAndShowsTheButtons() {
        assertTrue(activity.getDatabasePath("menkuicameraDB").exists());
        assertEquals("ギャラリー", ((Button) activity.findViewById(R.id.galleryButton)).getText().toString());
        assertEquals("保存", ((Button) activity.findViewById(R.id.saveButton)).getText().toString());
        assertEquals("装備", ((Button) activity.findViewById(R.id.equipButton)).getText().toString());
        // Stopping calls onStop, so the last analytics log line must carry the session-end marker.
        controller.pause().stop();
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("EasyTracker");
        assertTrue(hits.get(hits.size() - 1).msg.contains("&sc=end"));
    }

    @Test
    public void aPickedFaceShowsItsScoreAndPictureAndNoFaceAMessage() throws Exception {
        // The GOOD face spans x 125–275 and y 120–275. Its nose is drawn at x 185–215, y 195–215,
        // so (200, 197) lies in the nose, and that pixel turns green in the result.
        Faces.pick(activity, Faces.jpeg(activity, Faces.picture(400, 400, Faces.GOOD)), true);
        assertEquals(93, score(), 2);
        assertTrue(Faces.near(shown(), 200, 197, 0, 170, 0));

        // A picture with no face gives no score, only the failure toast.
        Faces.pick(activity, Faces.jpeg(activity, Faces.picture(300, 400)), true);
        assertEquals("顔が見つかりませんでした", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureThatCannotBeReadEndsInAMessage() throws Exception {
        File gone = new File(activity.getCacheDir(), "gone.jpg");
        // A missing file has no orientation, so MainActivity skips the rotation and goes straight
        // to the failed decode.
        assertNull(ImageUtil.getOrientation(gone.getPath()));
        // Reading the missing file with no path in the media row and then with a path must each
        // end in exactly one toast.
        Faces.pick(activity, gone, false);
        assertEquals(1, ShadowToast.shownToastCount());
        Faces.pick(activity, gone, true);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("顔が見つかりませんでした", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aJpegWithExifOrientation6IsTurnedBeforeScoring() throws Exception {
        // The upright picture is turned by -90 degrees and tagged with orientation 6. Only
        // rotating it back by 90 degrees makes the face score about 93 again.
        Matrix turn = new Matrix();
        turn.postRotate(-90);
        Bitmap upright = Faces.picture(400, 400, Faces.GOOD);
        File file = Faces.jpeg(activity, Bitmap.createBitmap(upright, 0, 0, 400, 400, turn, false));
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();

        Faces.pick(activity, file, true);
        assertEquals(93, score(), 2);
    }

    @Test
    public void aMediaRowWithoutAPathIsReadThroughACopy() throws Exception {
        File file = Faces.jpeg(activity, Faces.picture(400, 400, Faces.GOOD));
        Faces.pick(activity, file, false);
        assertEquals(93, score(), 2);
        // The copy read for a path-less row must hold the whole picture, byte for byte in length.
        assertEquals(file.length(), activity.getFileStreamPath("tmp").length());
    }

    @Test
    public void saveWritesThePngOfTheResultOrSaysItFailed() throws Exception {
        // With no result yet, the loader gets a null bitmap and reports failure.
        activity.findViewById(R.id.saveButton).performClick();
        Faces.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("保存に失敗しました", ShadowToast.getTextOfLatestToast());

        Faces.pick(activity, Faces.jpeg(activity, Faces.picture(400, 400, Faces.GOOD)), true);
        activity.findViewById(R.id.saveButton).performClick();
        Faces.await(() -> ShadowToast.shownToastCount() == 2);
        // A successful save writes one PNG under MenkuiCamera in external storage, names its path
        // in the toast and hands it to the media scanner. The nose pixel is still green after the
        // PNG round trip.
        File dir = new File(Environment.getExternalStorageDirectory(), "MenkuiCamera");
        File saved = dir.listFiles()[0];
        assertTrue(saved.getName().endsWith(".png"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getAbsolutePath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertTrue(Faces.near(BitmapFactory.decodeFile(saved.getPath()), 200, 197, 0, 170, 0));
    }
}
