/*
 * Plain JUnit checks of FaceFeature's scoring, with no Android runtime. A face with every measure
 * at its ideal ratio scores 100 with no lens and with the eye and mouth lenses, and 0 with
 * ABEKOBE. Spoiled measures show the per-item penalties.
 */
package com.solrivik.menkuicamera.facepp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FaceFeatureTest {

    /** Every measure at its ideal ratio. */
    private static FaceFeature ideal() {
        // The ratios here are ideal: face width 5 times the eye width, mouth 3 times, and lower
        // lip to upper lip 1.618.
        FaceFeature face = new FaceFeature();
        face.faceWidth = 50;
        face.leftEyeWidth = face.rightEyeWidth = face.eyeBetween = face.noseWidth = 10;
        face.leftEyeHeight = face.rightEyeHeight = 4;
        face.mouthWidth = 30;
        face.mouthHeight = 10;
        face.betWeenChinAndMouth = 20;
        face.betWeenNoseAndMouth = 10;
        face.mouthUpperHeight = 1;
        face.mouthLowerHeight = 1.618f;
        return face;
    }

    @Test
    public void anIdealFaceScoresFullMarksAndNothingWithAbekobe() {
        FaceFeature face = ideal();
        // Each scoring method takes the face as its argument; here that is the same object.
        assertEquals(100, face.calcFaceScore(face), 1e-3);
        assertEquals(100, face.calcEyeRenseFaceScore(face), 1e-3);
        assertEquals(100, face.calcMouseRenseFaceScore(face), 1e-3);
        assertEquals(0, face.calcAbekobeRenseFaceScore(face), 1e-3);
    }

    @Test
    public void itemsUnder40CostFiveOrTenAndTheShareFrom65IsAWholePercent() {
        FaceFeature face = ideal();
        // The nose item drops to 0: (6 x 100 + 600 / 7 = 85) / 8 - 5.
        face.noseWidth = 20;
        assertEquals(80.625, face.calcFaceScore(face), 1e-9);

        // No eye width: four items are 0, (3 x 100 + 300 / 7 = 42) / 8 - 10.
        face = ideal();
        face.leftEyeWidth = face.rightEyeWidth = 0;
        assertEquals(32.75, face.calcFaceScore(face), 1e-9);
        // ABEKOBE is 100 minus the plain score: 100 − 32.75 = 67.25.
        assertEquals(67.25, face.calcAbekobeRenseFaceScore(face), 1e-9);
        // With both eye widths at 0 the eye-lens score falls all the way to 0.
        assertEquals(0, face.calcEyeRenseFaceScore(face), 1e-9);
    }
}
