/*
 * Stand-in for the Face++ web API client; the service can't be had here. It answers in process,
 * with no network, from the picture that it is given: detectionDetect finds the faces, and
 * request("detection", "landmark") measures one of them by its face_id. The faces found are kept
 * in a static store, as the service keeps them, since each caller builds its own client.
 *
 * A face is a connected region of skin-toned pixels that encloses two dark eyes in its upper half,
 * a dark nose between the eyes and the mouth, and a red mouth in its lower half; its features are
 * the non-skin regions that it encloses. Positions are in percent of the picture's width and
 * height.
 */
package com.facepp.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.facepp.error.FaceppParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpRequests {

    private static final int OTHER = 0;
    private static final int SKIN = 1;
    private static final int DARK = 2;
    private static final int RED = 3;

    /** The service's state: the landmarks of each face found, by face_id. */
    private static final Map<String, JSONObject> LANDMARKS = new HashMap<String, JSONObject>();
    private static int faceCount = 0;

    /**
     * All four arguments are ignored in this stub; the Face++ client uses the key and secret to
     * authenticate each call and isCN to choose the server it calls.
     */
    public HttpRequests(String apiKey, String apiSecret, boolean isCN, boolean isDebug) {
    }

    /**
     * Only params.img is read here, and a picture the platform can't decode throws
     * FaceppParseException. Each face carries just face_id and a position of center, width and
     * height. The service's answer also gives attributes, more position points and image fields
     * such as img_id.
     */
    public JSONObject detectionDetect(PostParameters params) throws FaceppParseException, JSONException {
        Bitmap image = params.img == null ? null : BitmapFactory.decodeByteArray(params.img, 0, params.img.length);
        if (image == null) {
            throw new FaceppParseException("the image can't be decoded");
        }
        Picture picture = new Picture(image);
        JSONArray faces = new JSONArray();
        for (Region region : picture.regions) {
            if (!region.skin) {
                continue;
            }
            JSONObject landmark = picture.measure(region);
            if (landmark == null) {
                continue;
            }
            String faceId;
            synchronized (LANDMARKS) {
                // Ids here are face1, face2 and so on, counted across every client for the life of
                // the process, not ids issued by the service.
                faceId = "face" + (++faceCount);
                LANDMARKS.put(faceId, landmark);
            }
            JSONObject center = new JSONObject();
            center.put("x", (region.left + region.right + 1) * 50.0 / picture.width);
            center.put("y", (region.top + region.bottom + 1) * 50.0 / picture.height);
            JSONObject position = new JSONObject();
            position.put("center", center);
            position.put("width", (region.right - region.left + 1) * 100.0 / picture.width);
            position.put("height", (region.bottom - region.top + 1) * 100.0 / picture.height);
            JSONObject face = new JSONObject();
            face.put("face_id", faceId);
            face.put("position", position);
            faces.put(face);
        }
        return new JSONObject().put("face", faces);
    }

    public JSONObject request(String control, String action, PostParameters params)
            throws FaceppParseException, JSONException {
        // Only detection/landmark is answered and any other pair throws, whereas the Face++ client
        // posts any control/action pair to the service. params.type is ignored, so the same set of
        // points comes back whatever point count is asked for.
        if (!"detection".equals(control) || !"landmark".equals(action)) {
            throw new FaceppParseException("unknown api " + control + "/" + action);
        }
        JSONObject landmark;
        synchronized (LANDMARKS) {
            landmark = LANDMARKS.get(params.faceId);
        }
        if (landmark == null) {
            throw new FaceppParseException("unknown face_id " + params.faceId);
        }
        // Each result entry holds only the landmark object, without the face_id the service
        // returns beside it. The landmark has only the points that measure computes, fewer than
        // the service's named set.
        JSONObject result = new JSONObject().put("landmark", landmark);
        return new JSONObject().put("result", new JSONArray().put(result));
    }

    private static int kindOf(int pixel) {
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        if (Math.abs(r - 240) <= 40 && Math.abs(g - 200) <= 40 && Math.abs(b - 160) <= 40) {
            return SKIN;
        }
        if (r < 96 && g < 96 && b < 96) {
            return DARK;
        }
        if (r >= 150 && g < 100 && b < 100) {
            return RED;
        }
        return OTHER;
    }

    /** A 4-connected region of skin pixels, or of non-skin pixels. */
    private static class Region {
        final int label;
        final boolean skin;
        final List<Integer> pixels = new ArrayList<Integer>();
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = -1, bottom = -1;
        int dark, red;
        double sumX, sumY;
        boolean touchesBorder;
        /** The label of the one region around it, or -1 when more than one touch it. */
        int around = 0;

        Region(int label, boolean skin) {
            this.label = label;
            this.skin = skin;
        }

        double centerY() {
            return sumY / pixels.size();
        }
    }

    private static class Picture {
        final int width, height;
        final int[] kind, label, queue;
        final List<Region> regions = new ArrayList<Region>();

        Picture(Bitmap image) {
            width = image.getWidth();
            height = image.getHeight();
            int[] pixels = new int[width * height];
            image.getPixels(pixels, 0, width, 0, 0, width, height);
            kind = new int[pixels.length];
            label = new int[pixels.length];
            queue = new int[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                kind[i] = kindOf(pixels[i]);
            }
            for (int i = 0; i < pixels.length; i++) {
                if (label[i] == 0) {
                    fill(i);
                }
            }
            for (Region region : regions) {
                findSurrounding(region);
            }
        }

        private void fill(int start) {
            Region region = new Region(regions.size() + 1, kind[start] == SKIN);
            regions.add(region);
            label[start] = region.label;
            int head = 0, tail = 0;
            queue[tail++] = start;
            while (head < tail) {
                int i = queue[head++];
                int x = i % width, y = i / width;
                region.pixels.add(i);
                region.left = Math.min(region.left, x);
                region.right = Math.max(region.right, x);
                region.top = Math.min(region.top, y);
                region.bottom = Math.max(region.bottom, y);
                region.sumX += x;
                region.sumY += y;
                if (kind[i] == DARK) region.dark++;
                if (kind[i] == RED) region.red++;
                if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                    region.touchesBorder = true;
                }
                int[] next = { x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, y > 0 ? i - width : -1,
                        y < height - 1 ? i + width : -1 };
                for (int n : next) {
                    if (n >= 0 && label[n] == 0 && (kind[n] == SKIN) == region.skin) {
                        label[n] = region.label;
                        queue[tail++] = n;
                    }
                }
            }
        }

        private void findSurrounding(Region region) {
            for (int i : region.pixels) {
                int x = i % width, y = i / width;
                int[] next = { x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, y > 0 ? i - width : -1,
                        y < height - 1 ? i + width : -1 };
                for (int n : next) {
                    if (n >= 0 && label[n] != region.label) {
                        region.around = (region.around == 0 || region.around == label[n]) ? label[n] : -1;
                    }
                }
            }
        }

        /** The landmarks of a skin region that is a face, or null when it is none. */
        JSONObject measure(Region face) throws JSONException {
            List<Region> darks = new ArrayList<Region>();
            List<Region> reds = new ArrayList<Region>();
            double middle = (face.top + face.bottom) / 2.0;
            for (Region feature : regions) {
                if (feature.skin || feature.touchesBorder || feature.around != face.label) {
                    continue;
                }
                if (feature.dark > feature.red) {
                    darks.add(feature);
                } else if (feature.red > 0 && feature.centerY() > middle) {
                    reds.add(feature);
                }
            }
            // The eyes: the two largest dark features in the upper half, ordered left to right.
            List<Region> eyes = new ArrayList<Region>();
            for (Region dark : darks) {
                if (dark.centerY() < middle) {
                    eyes.add(dark);
                }
            }
            Collections.sort(eyes, new Comparator<Region>() {
                public int compare(Region a, Region b) {
                    return b.pixels.size() - a.pixels.size();
                }
            });
            if (eyes.size() < 2 || reds.isEmpty()) {
                return null;
            }
            eyes = eyes.subList(0, 2);
            Collections.sort(eyes, new Comparator<Region>() {
                public int compare(Region a, Region b) {
                    return Double.compare(a.sumX / a.pixels.size(), b.sumX / b.pixels.size());
                }
            });
            double eyeLevel = (eyes.get(0).centerY() + eyes.get(1).centerY()) / 2.0;
            Region mouth = union(reds);
            double mouthLevel = (mouth.top + mouth.bottom) / 2.0;
            List<Region> noses = new ArrayList<Region>();
            for (Region dark : darks) {
                if (!eyes.contains(dark) && dark.centerY() > eyeLevel && dark.centerY() < mouthLevel) {
                    noses.add(dark);
                }
            }
            if (noses.isEmpty()) {
                return null;
            }
            Region nose = union(noses);

            JSONObject landmark = new JSONObject();
            int centerX = (face.left + face.right) / 2;
            int chinY = face.top;
            for (int y = face.top; y <= face.bottom; y++) {
                if (label[y * width + centerX] == face.label) {
                    chinY = y;
                }
            }
            landmark.put("contour_chin", point(centerX, chinY));
            for (int row = 1; row <= 9; row++) {
                int y = (int) Math.round(eyeLevel + (chinY - eyeLevel) * (row - 1) / 8.0);
                int left = -1, right = -1;
                for (int x = face.left; x <= face.right; x++) {
                    if (label[y * width + x] == face.label) {
                        left = left < 0 ? x : left;
                        right = x;
                    }
                }
                landmark.put("contour_left" + row, point(left, y));
                landmark.put("contour_right" + row, point(right, y));
            }
            String[] eyeNames = { "left_eye_", "right_eye_" };
            for (int e = 0; e < 2; e++) {
                Region eye = eyes.get(e);
                putEnds(landmark, eye, eyeNames[e] + "left_corner", eyeNames[e] + "right_corner", eyeNames[e] + "top",
                        eyeNames[e] + "bottom");
                landmark.put(eyeNames[e] + "pupil", point(eye.sumX / eye.pixels.size(), eye.centerY()));
            }
            putEnds(landmark, nose, "nose_contour_left2", "nose_contour_right2", null, null);
            landmark.put("nose_contour_lower_middle", point((nose.left + nose.right) / 2.0, nose.bottom));
            putEnds(landmark, mouth, "mouth_left_corner", "mouth_right_corner", null, null);

            // The lips: the red runs down the mouth's centre column.
            int mouthX = (mouth.left + mouth.right) / 2;
            List<int[]> runs = new ArrayList<int[]>();
            for (int y = mouth.top; y <= mouth.bottom; y++) {
                int i = y * width + mouthX;
                if (kind[i] == RED && reds.contains(regions.get(label[i] - 1))) {
                    if (runs.isEmpty() || runs.get(runs.size() - 1)[1] != y - 1) {
                        runs.add(new int[] { y, y });
                    }
                    runs.get(runs.size() - 1)[1] = y;
                }
            }
            if (runs.isEmpty()) {
                runs.add(new int[] { mouth.top, mouth.bottom });
            }
            int[] upper = runs.get(0);
            int[] lower = runs.size() > 1 ? runs.get(1) : upper;
            double upperBottom = runs.size() > 1 ? upper[1] : (upper[0] + upper[1]) / 2.0;
            double lowerTop = runs.size() > 1 ? lower[0] : upperBottom;
            landmark.put("mouth_upper_lip_top", point(mouthX, upper[0]));
            landmark.put("mouth_upper_lip_bottom", point(mouthX, upperBottom));
            landmark.put("mouth_lower_lip_top", point(mouthX, lowerTop));
            landmark.put("mouth_lower_lip_bottom", point(mouthX, lower[1]));
            return landmark;
        }

        private Region union(List<Region> parts) {
            Region all = new Region(-1, false);
            for (Region part : parts) {
                all.pixels.addAll(part.pixels);
                all.left = Math.min(all.left, part.left);
                all.right = Math.max(all.right, part.right);
                all.top = Math.min(all.top, part.top);
                all.bottom = Math.max(all.bottom, part.bottom);
                all.sumX += part.sumX;
                all.sumY += part.sumY;
            }
            return all;
        }

        /** The leftmost, rightmost, highest and lowest points: the mean of the pixels at each extreme. */
        private void putEnds(JSONObject landmark, Region region, String leftName, String rightName, String topName,
                String bottomName) throws JSONException {
            double[] sums = new double[4];
            int[] counts = new int[4];
            for (int i : region.pixels) {
                int x = i % width, y = i / width;
                int[] at = { x == region.left ? 0 : -1, x == region.right ? 1 : -1, y == region.top ? 2 : -1,
                        y == region.bottom ? 3 : -1 };
                for (int a : at) {
                    if (a >= 0) {
                        sums[a] += a < 2 ? y : x;
                        counts[a]++;
                    }
                }
            }
            landmark.put(leftName, point(region.left, sums[0] / counts[0]));
            landmark.put(rightName, point(region.right, sums[1] / counts[1]));
            if (topName != null) {
                landmark.put(topName, point(sums[2] / counts[2], region.top));
                landmark.put(bottomName, point(sums[3] / counts[3], region.bottom));
            }
        }

        private JSONObject point(double x, double y) throws JSONException {
            JSONObject point = new JSONObject();
            point.put("x", (x + 0.5) * 100.0 / width);
            point.put("y", (y + 0.5) * 100.0 / height);
            return point;
        }
    }
}
