/*
 * Shows the lens that is equipped now and a grid of purchased lenses, and equips whichever lens
 * the user taps. The grid's list is read from the database once, in onCreate. Each tap writes the
 * new equip status through the shared helper and then redraws the equipped-lens panel from the
 * database. onStart and onStop open and close an analytics session.
 */
package com.solrivik.menkuicamera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrivik.menkuicamera.camera.SpecialRense;
import com.solrivik.menkuicamera.db.DatabaseOpenHelper;
import com.solrivik.menkuicamera.util.GoogleAnalyticsUtils;

/**
 * 購入済みのレンズを装備する画面
 */
public class EquipActivity extends Activity {
    
    /**
     * Created in onCreate before anything else reads it; the panel refresh and the grid click
     * listener both use this one instance.
     */
    private DatabaseOpenHelper helper;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip);
        helper = new DatabaseOpenHelper(this);
        // Runs before the grid is built, so the panel is filled even when nothing is bought; with
        // no lens equipped it shows the entry named "装備なし" with the no_empty thumbnail.
        showEquipingRense();
        
        // The purchased list is read only here, so a lens bought while this screen is open is not
        // listed until the activity is created again.
        final ArrayAdapter<SpecialRense> adapter = new ArrayAdapter<SpecialRense>(this,
                R.layout.gridview_renses, helper.readCompletedRenses()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The grid hands back a recycled cell when it has one; a new cell is inflated only
                // when there is none.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.gridview_renses, parent, false);
                }
                SpecialRense rense = getItem(position);
                ((ImageView) convertView.findViewById(R.id.thumbnail)).setImageResource(rense.getThumbnailResource());
                ((TextView) convertView.findViewById(R.id.nameText)).setText(rense.name);
                return convertView;
            }
        };
        GridView renseGridView = (GridView) findViewById(R.id.renseGridView);
        renseGridView.setAdapter(adapter);
        renseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lens id is sent, not the grid position; the panel is then re-read so it
                // shows whatever the database holds after the update.
                helper.updateEquipStatus(adapter.getItem(position).id);
                showEquipingRense();
            }
        });
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtils.startSession(this);
    }
    
    @Override
    protected void onStop() {
        // Mirrors onStart in reverse: the session is stopped first, and only then is the activity
        // stopped.
        GoogleAnalyticsUtils.stopSession(this);
        super.onStop();
    }
    
    /**
     * 装備中のレンズを表示
     */
    private void showEquipingRense() {
        // When nothing is equipped the helper still returns an entry (id RENSE_NONE), so its
        // fields can be used here without a null check.
        SpecialRense rense = helper.readEquipingRense();
        ((ImageView) findViewById(R.id.equipRenseThumbnail)).setImageResource(rense.getThumbnailResource());
        ((TextView) findViewById(R.id.equipNameText)).setText(rense.name);
        ((TextView) findViewById(R.id.detailText)).setText(rense.description);
    }
}
