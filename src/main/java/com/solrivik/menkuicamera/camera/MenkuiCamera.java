/*
 * Runs face detection on a bitmap in the background, scores each detected face according to the
 * lens equipped when the object was built, and draws an effect chosen by that score onto the
 * image. detectImage cancels any running FaceDetectTask and starts a new one. The task scales the
 * image, sends it to the Face++ detection service, builds a FaceFeature for each face, and passes
 * each face through calcFaceScore and then draw. The finished bitmap and the average score go to
 * the registered MenkuiCameraListener on the UI thread; when the task returns null,
 * onDetectImageFailed is called instead.
 */
package com.solrivik.menkuicamera.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.faceplusplus.api.FaceDetecter;
import com.facepp.error.FaceppParseException;
import com.facepp.http.HttpRequests;
import com.facepp.http.PostParameters;
import com.solrivik.menkuicamera.R;
import com.solrivik.menkuicamera.db.DatabaseOpenHelper;
import com.solrivik.menkuicamera.facepp.FaceAPIConst;
import com.solrivik.menkuicamera.facepp.FaceFeature;
import com.solrivik.menkuicamera.facepp.FaceLandmark;
import com.solrivik.menkuicamera.util.FaceImageUtil;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenkuiCamera {
    
    /**
     * 画像加工後のリスナ
     */
    public interface MenkuiCameraListener {
        /**
         * Receives the processed bitmap and the integer average of all face scores.
         */
        void onDetectImageSuccessed(Bitmap image, int score);
        /**
         * Called when the task produced null: the response had no faces, or a service or JSON
         * error was caught.
         */
        void onDetectImageFailed();
    }
    
    /**
     * 画像を検出
     */
    public void detectImage(Bitmap image){
        // Only one detection runs at a time. Cancelling the previous task means an AsyncTask's
        // onPostExecute is not run for it, so an older result cannot reach the listener after a
        // newer request.
        if(task != null){
            task.cancel(true);
        }
        
        task = new FaceDetectTask();
        task.execute(image);
    }
    
    /** 画像加工後のリスナ */
    private MenkuiCameraListener menkuiCameraListener;

    private Context context;
    private FaceDetecter detecter;
    private HttpRequests request;
    private FaceDetectTask task;
    /**
     * Id of the equipped lens, read once in the constructor. It selects both the scoring formula
     * and the drawing rules, and later equip changes are not seen by this instance.
     */
    private int equipRense = 0;

    public MenkuiCamera(Context context){
        this.context = context;
        detecter = new FaceDetecter();
        detecter.init(context, FaceAPIConst.API_KEY);
        detecter.setTrackingMode(true);
        request = new HttpRequests(FaceAPIConst.API_KEY, FaceAPIConst.API_SEACRET, FaceAPIConst.IS_CN, false);
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
        // readEquipingRense returns a default SpecialRense with id 0 (RENSE_NONE) when no row is
        // equipped or an SQLiteException is caught, so this always gets an int id.
        this.equipRense = helper.readEquipingRense().id;
    }
    
    /**
     * リスナを取得
     */
    public MenkuiCameraListener getMenkuiCameraListener() {
        return menkuiCameraListener;
    }
    
    /**
     * リスナを設定
     */
    public void setMenkuiCameraListener(MenkuiCameraListener menkuiCameraListener) {
        this.menkuiCameraListener = menkuiCameraListener;
    }
    
    /**
     * Chooses the FaceFeature scoring method by the equipped lens. RENSE_NONE, NEW_EFFECT and any
     * unknown id all use the plain face score.
     */
    private double calcFaceScore(FaceFeature face){
        double retValue = 0.0;
        
        switch (equipRense) {
        case SpecialRense.RENSE_NONE:
        case SpecialRense.NEW_EFFECT:
            retValue = face.calcFaceScore(face);
            break;
        case SpecialRense.ABEKOBE_RENSE:
            retValue = face.calcAbekobeRenseFaceScore(face);
            break;
        case SpecialRense.EYE_RENSE:
            retValue = face.calcEyeRenseFaceScore(face);
            break;
        case SpecialRense.MOUTH_RENSE:
            retValue = face.calcMouseRenseFaceScore(face);
            break;
        default:
            retValue = face.calcFaceScore(face);
            break;
        }
        
        return retValue;
    }
    
    /**
     * Maps a score to an effect. A score of 65 and up draws good_face, or flower when the score is
     * at least 75 with NEW_EFFECT. A score from 50 to below 65 puts a mosaic on the face. Below
     * 50, only the face is inverted when several faces are present, otherwise the whole image is.
     * For example, 80 with NEW_EFFECT draws the flower, 70 draws good_face, and 55 gives the
     * mosaic.
     */
    private Bitmap draw(Bitmap image, FaceFeature face, double score, boolean isMany){
        Bitmap retValue = image;
        
        FaceImageUtil util = new FaceImageUtil(context);
        // With ABEKOBE_RENSE only a score of 65 or more draws anything; a lower score returns
        // the image unchanged.
        if(equipRense == SpecialRense.ABEKOBE_RENSE){
            if(score >= 65){
                retValue = util.drawNegaPosiReverce(image);
            }
        }else{
            if(score >= 65){
                if(score >= 75 && equipRense == SpecialRense.NEW_EFFECT){
                    retValue = util.drawEffectOnFace(image, face, R.drawable.flower);
                }else{
                    retValue = util.drawEffectOnFace(image, face, R.drawable.good_face);
                }
            }else if(score >= 50){
                retValue = util.drawMozaikuOnFace(image, face);
            }else {
                if(isMany){
                    retValue = util.drawFaceNegaPosiREverce(image, face);
                }else{
                    retValue = util.drawNegaPosiReverce(image);
                }
            }
        }
        
        return retValue;
    }
    
    private class FaceDetectTask extends AsyncTask<Bitmap, Integer, Bitmap> {
        
        /**
         * Running sum of face scores, later divided by the face count to give the value passed to
         * the listener.
         */
        private int score;
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            Bitmap image = params[0];
            // Scales so the longer side becomes 400 pixels while keeping the aspect ratio. A
            // 1600x1200 image gives w 400 and h = 400*1200/1600 = 300; a 1200x1600 image gives h
            // 400 and w 300.
            float x = image.getWidth();
            float y = image.getHeight();
            int w = 0;
            int h = 0;
            
            if (x > y) {
                w = 400;
                h = (int) (w * y / x);
            } else {
                h = 400;
                w = (int) (h * x / y);
            }
            
            image = Bitmap.createScaledBitmap(image, w, h, false);
            
            
            try {
                PostParameters detectParams = new PostParameters();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Encodes the scaled image as JPEG at quality 100 to upload as the detection
                // request image.
                image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                detectParams.setImg(bos.toByteArray());
                JSONObject detectObjs = request.detectionDetect(detectParams);
                
                // getJSONArray throws JSONException when the "face" key is missing; that is caught
                // below and leads to the failure callback.
                JSONArray array = detectObjs.getJSONArray("face");
                if(array != null && array.length() > 0){
                    int i;
                    // Faces are processed in turn, and draw receives the bitmap returned for the
                    // previous face, so effects pile up on one image.
                    for(i = 0; i < array.length(); i++){
                        JSONObject faceObj = array.getJSONObject(i);
                        String faceId = faceObj.getString("face_id");
                        FaceLandmark detector = new FaceLandmark();
                        // FaceLandmark fetches landmark data by face_id. The size and center from
                        // the detect response are then copied onto the result for drawing.
                        FaceFeature face =  detector.detectFaceLandmark(faceId);
                        face.width = (float) faceObj.getJSONObject("position").getDouble("width");
                        face.height = (float) faceObj.getJSONObject("position").getDouble("height");
                        face.centerX = (float) faceObj.getJSONObject("position").getJSONObject("center").getDouble("x");
                        face.centerY = (float) faceObj.getJSONObject("position").getJSONObject("center").getDouble("y");
                        
                        double score = calcFaceScore(face);
                        
                        image = draw(image, face, score, array.length() > 1);
                        // The running total is truncated to int after each addition, so scores
                        // 70.6 then 60.9 give 70 then 130. After the loop, i equals the face
                        // count, which is at least 1 here, and integer division turns 130 over 2
                        // faces into an average of 65.
                        this.score = (int) (this.score + score);
                    }
                    // 全ての顔のスコアの平均
                    this.score /= i;
                    return image;
                }
                
            } catch (FaceppParseException e) {
                e.printStackTrace();
            } catch(JSONException e){
                e.printStackTrace();
            }
            
            // Reached when the face array is empty or an exception was caught; returning null
            // makes onPostExecute report failure.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            
            // Runs on the UI thread. With no listener set, the result is dropped.
            if(menkuiCameraListener != null){
                if(result != null){
                    menkuiCameraListener.onDetectImageSuccessed(result, score);
                }else{
                    menkuiCameraListener.onDetectImageFailed();
                }
            }
        }
    }

}
