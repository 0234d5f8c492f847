/*
 * Lets the user pick a gallery picture, scores the faces in it and saves the processed result. A
 * picked image is decoded, turned upright by its EXIF orientation and passed to MenkuiCamera. The
 * camera answers later through onDetectImageSuccessed or onDetectImageFailed. A success is kept in
 * resultImage; the save button starts SaveImageTaskLoader on it, and the loader's path (or null)
 * becomes a toast. onCreate copies the lens database before anything reads it. onResume builds a
 * new camera so that a lens equipped on the equip screen is used.
 */
package com.solrivik.menkuicamera;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrivik.menkuicamera.camera.MenkuiCamera;
import com.solrivik.menkuicamera.db.DatabaseOpenHelper;
import com.solrivik.menkuicamera.task.SaveImageTaskLoader;
import com.solrivik.menkuicamera.util.GoogleAnalyticsUtils;
import com.solrivik.menkuicamera.util.ImageUtil;

import java.io.IOException;

/**
 * The activity is its own camera listener and loader callback, so detection results and save
 * results both arrive on this instance.
 */
public class MainActivity extends Activity implements MenkuiCamera.MenkuiCameraListener,
        LoaderManager.LoaderCallbacks<String> {
    
    /** ギャラリーからの画像選択 */
    private static final int REQUEST_GALLERY = 1;
    
    /**
     * Null until the first onResume, and replaced on every later resume; a gallery result can only
     * arrive after a resume, so it always finds a camera here.
     */
    private MenkuiCamera menkuiCamera;
    private ImageView mainImageView;
    private TextView scoreText;
    /** 加工後の画像 */
    private Bitmap resultImage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // Copies the packaged lens database when the file on disk has another version and keeps it
        // when the version matches, so an equipped lens survives restarts.
        DatabaseOpenHelper helper = new DatabaseOpenHelper(this);
        try {
            helper.createEmptyDataBase();
        } catch (IOException e) {
            // A failed copy is only printed, and the activity carries on without it.
            e.printStackTrace();
        }
        // The helper is needed only for the copy; the camera and the equip screen each open their
        // own helper.
        helper.close();
        
        mainImageView = (ImageView) findViewById(R.id.mainImageView);
        scoreText = (TextView) findViewById(R.id.scoreText);
        
        findViewById(R.id.galleryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any image type is offered; the choice comes back to onActivityResult under
                // REQUEST_GALLERY.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_GALLERY);
            }
        });
        // Each click restarts loader 0, so onCreateLoader builds a fresh loader holding the
        // current resultImage. Before any successful pick that image is null, and the save ends in
        // the failure toast.
        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SaveImageTaskLoader has no onStartLoading, so the load is forced here.
                getLoaderManager().restartLoader(0, null, MainActivity.this).forceLoad();
            }
        });
        findViewById(R.id.equipButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, EquipActivity.class));
            }
        });
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtils.startSession(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // MenkuiCamera reads the equipped lens only when it is built, so it is built again here.
        menkuiCamera = new MenkuiCamera(this);
        menkuiCamera.setMenkuiCameraListener(this);
    }
    
    @Override
    protected void onStop() {
        GoogleAnalyticsUtils.stopSession(this);
        super.onStop();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and an empty result return quietly, with no toast.
        if (requestCode != REQUEST_GALLERY || resultCode != RESULT_OK || data == null) {
            return;
        }
        // When the media row holds no file path the image is read through a copy, which the tests
        // find as the app file named tmp.
        String filePath = ImageUtil.getFilePathFromURI(this, data.getData());
        Bitmap image = BitmapFactory.decodeFile(filePath);
        // An unreadable or missing file decodes to null and ends in the same no-face message as a
        // picture without a face.
        if (image == null) {
            onDetectImageFailed();
            return;
        }
        // Null when the file has no orientation to read; the bitmap is then used as decoded.
        String orientation = ImageUtil.getOrientation(filePath);
        if (orientation != null) {
            image = ImageUtil.rotateBitmapByExif(image, orientation);
        }
        // Nothing is returned here; the score and the image arrive later through one of the two
        // listener callbacks below.
        menkuiCamera.detectImage(image);
    }
    
    @Override
    public void onDetectImageSuccessed(Bitmap image, int score) {
        // Only a success replaces the kept image, so a failed pick leaves the earlier result
        // available for saving.
        resultImage = image;
        mainImageView.setImageBitmap(image);
        scoreText.setText(String.valueOf(score));
    }
    
    @Override
    public void onDetectImageFailed() {
        Toast.makeText(this, "顔が見つかりませんでした", Toast.LENGTH_LONG).show();
    }
    
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // The bitmap is captured when the loader is built and may be null.
        return new SaveImageTaskLoader(this, resultImage);
    }
    
    @Override
    public void onLoadFinished(Loader<String> loader, String path) {
        // A null path is the loader's signal that saving failed.
        if (path != null) {
            Toast.makeText(this, path + " に保存しました", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "保存に失敗しました", Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void onLoaderReset(Loader<String> loader) {
    }
}
