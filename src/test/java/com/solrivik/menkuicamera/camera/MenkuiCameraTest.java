/*
 * Tests how MenkuiCamera scores synthetic faces and draws the result for each lens. Each face
 * array is {x, y, scale, eye width, mouth width}. detect copies the database, equips a lens, draws
 * the picture and only then builds a new camera, so the camera sees that lens. A good score gets a
 * green drawing, a middle score a mosaic over the face, and a low score a negative. Lenses change
 * both the score and where these thresholds fall.
 */
package com.solrivik.menkuicamera.camera;

import android.content.Context;
import android.graphics.Bitmap;

import com.solrivik.menkuicamera.Faces;
import com.solrivik.menkuicamera.db.DatabaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenkuiCameraTest {

    /** Scores about 58 with no lens. */
    private static final float[] MOSAIC = { 125, 120, 1, 36, 60 };
    /** Scores about 70 with no lens. */
    private static final float[] FAIR = { 125, 120, 1, 34, 80 };
    /** Wide eyes: about 40 with no lens, 59 with ABEKOBE, 28 with EYE, 92 with MOUTH. */
    private static final float[] WIDE_EYES = { 125, 120, 1, 44, 60 };
    /** About 31 with no lens, 68 with ABEKOBE. */
    private static final float[] BAD = { 125, 120, 1, 44, 90 };

    private final Context context = RuntimeEnvironment.getApplication();
    private Bitmap picture;

    /**
     * The lens must be equipped before the camera is constructed, because the camera reads the
     * equipped lens only when it is built.
     */
    private Faces detect(int lens, float[]... faces) throws Exception {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
        helper.createEmptyDataBase();
        helper.updateEquipStatus(lens);
        picture = Faces.picture(400, 400, faces);
        return Faces.detect(new MenkuiCamera(context), picture);
    }

    @Test
    public void scoresAFaceAndReportsAPictureWithNone() throws Exception {
        Faces found = detect(SpecialRense.RENSE_NONE, Faces.GOOD);
        assertEquals(93, found.score, 2);
        assertEquals(400, found.image.getWidth());
        // A picture with no face ends in the failure callback, not a score.
        assertTrue(detect(SpecialRense.RENSE_NONE).failed);
    }

    @Test
    public void drawsGoodFaceMosaicOrNegativeByScore() throws Exception {
        Faces good = detect(SpecialRense.RENSE_NONE, Faces.GOOD);
        assertTrue(Faces.near(good.image, 200, 197, 0, 170, 0));

        Faces mosaic = detect(SpecialRense.RENSE_NONE, MOSAIC);
        assertEquals(58, mosaic.score, 2);
        Set<Integer> colours = new HashSet<Integer>();
        // The face area is reduced to at most 64 distinct colours, while the background pixel at
        // (10, 10) keeps its light blue.
        for (int y = 125; y < 270; y++) {
            for (int x = 130; x < 270; x++) {
                colours.add(mosaic.image.getPixel(x, y));
            }
        }
        assertTrue(colours.size() + " colours", colours.size() <= 64);
        assertTrue(Faces.near(mosaic.image, 10, 10, 160, 200, 240));

        // One face below 50 inverts the whole picture.
        Faces negative = detect(SpecialRense.RENSE_NONE, BAD);
        assertEquals(31, negative.score, 2);
        // The whole picture is inverted: the background (160, 200, 240) becomes 255 minus each
        // channel, (95, 55, 15). The skin (240, 200, 160) becomes (15, 55, 95).
        assertTrue(Faces.near(negative.image, 10, 10, 95, 55, 15));
        assertTrue(Faces.near(negative.image, 140, 130, 15, 55, 95));

        // With several faces only each face is inverted.
        Faces two = detect(SpecialRense.RENSE_NONE, new float[] { 40, 138, 0.8f, 44, 90 },
                new float[] { 240, 138, 0.8f, 44, 90 });
        assertTrue(two.score < 50);
        // The faces are 120 wide at scale 0.8, from x 40 and x 240, and start at y 138. The
        // background at (200, 20) stays blue while skin inside each face is inverted.
        assertTrue(Faces.near(two.image, 200, 20, 160, 200, 240));
        assertTrue(Faces.near(two.image, 45, 143, 15, 55, 95));
        assertTrue(Faces.near(two.image, 245, 143, 15, 55, 95));
    }

    @Test
    public void theEquippedLensChangesTheScoreAndTheDrawing() throws Exception {
        assertEquals(40, detect(SpecialRense.RENSE_NONE, WIDE_EYES).score, 2);
        // The eye lens lowers the wide-eyed face from about 40 to 28. The mouth lens raises it to
        // about 92, which is high enough for the green drawing.
        assertEquals(28, detect(SpecialRense.EYE_RENSE, WIDE_EYES).score, 2);

        Faces mouth = detect(SpecialRense.MOUTH_RENSE, WIDE_EYES);
        assertEquals(92, mouth.score, 2);
        assertTrue(Faces.near(mouth.image, 200, 197, 0, 170, 0));

        // ABEKOBE scores 100 minus the plain score and inverts the picture only from 65.
        Faces abekobe = detect(SpecialRense.ABEKOBE_RENSE, BAD);
        // 100 minus the plain 31 is 69, within 2 of 68; that is at least 65, so the background is
        // inverted.
        assertEquals(68, abekobe.score, 2);
        assertTrue(Faces.near(abekobe.image, 10, 10, 95, 55, 15));
        Faces below = detect(SpecialRense.ABEKOBE_RENSE, WIDE_EYES);
        assertEquals(59, below.score, 2);
        // 59 is below 65, so the result must equal the unchanged input picture.
        assertTrue(picture.sameAs(below.image));

        // NEW_EFFECT scores as no lens and draws the flower from 75.
        Faces flower = detect(SpecialRense.NEW_EFFECT, Faces.GOOD);
        assertEquals(93, flower.score, 2);
        assertTrue(Faces.near(flower.image, 200, 197, 160, 0, 200));
        // FAIR's 70 is below the flower's 75, so it gets the same green drawing as with no lens.
        Faces fair = detect(SpecialRense.NEW_EFFECT, FAIR);
        assertEquals(70, fair.score, 2);
        assertTrue(Faces.near(fair.image, 200, 197, 0, 170, 0));
    }
}
