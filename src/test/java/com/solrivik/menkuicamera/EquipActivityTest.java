/*
 * Walks the equip flow end to end with Robolectric. The equip button opens EquipActivity. On a
 * fresh database the grid is empty and the panel shows the placeholder. Two lenses are then marked
 * purchased and the screen is rebuilt, and tapping the second item equips the flower lens. After a
 * pause and resume, the main screen's camera draws a good face in the flower colour.
 */
package com.solrivik.menkuicamera;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrivik.menkuicamera.db.DatabaseOpenHelperTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EquipActivityTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Compares drawables by the resource id they were loaded from, which Robolectric records on
     * its shadow.
     */
    private static int image(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theGridListsPurchasedLensesAndATapEquipsOneForTheNextPhoto() throws Exception {
        // setup() runs create, start and resume, so the lens database is copied before the equip
        // screen reads it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.equipButton).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(EquipActivity.class.getName(), intent.getComponent().getClassName());

        EquipActivity equip = Robolectric.buildActivity(EquipActivity.class, intent).setup().get();
        View top = equip.getWindow().getDecorView();
        // The copied database has no purchased lens, so the grid starts empty.
        assertEquals(0, ((GridView) equip.findViewById(R.id.renseGridView)).getAdapter().getCount());
        assertEquals("装備なし", text(top, R.id.equipNameText));
        assertEquals("-", text(top, R.id.detailText));
        assertEquals(R.drawable.no_empty, image(top, R.id.equipRenseThumbnail));

        // The activity is built again after the purchase because the grid reads the purchased list
        // only in onCreate.
        DatabaseOpenHelperTest.purchase(equip, 2, 4);
        equip = Robolectric.buildActivity(EquipActivity.class, intent).setup().get();
        top = equip.getWindow().getDecorView();
        GridView grid = equip.findViewById(R.id.renseGridView);
        assertEquals(2, grid.getAdapter().getCount());
        // The purchased ids 2 and 4 appear in that order: the eye lens first, the flower lens
        // second.
        assertEquals("目のレンズ", text(grid.getAdapter().getView(0, null, grid), R.id.nameText));
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals(R.drawable.new_effect_rense200, image(item, R.id.thumbnail));
        // The click goes through the grid's listener, which updates the database and redraws the
        // panel of this same activity, so top shows the change without a rebuild.
        grid.performItemClick(item, 1, grid.getItemIdAtPosition(1));
        assertEquals("花のレンズ", text(top, R.id.equipNameText));
        assertEquals(R.drawable.new_effect_rense200, image(top, R.id.equipRenseThumbnail));

        // The resume builds a new MenkuiCamera, which reads the newly equipped lens. The GOOD face
        // scores about 93, so the nose pixel at (200, 197) comes out flower-coloured (160, 0, 200)
        // rather than the usual green.
        main.pause().resume();
        Faces.pick(main.get(), Faces.jpeg(main.get(), Faces.picture(400, 400, Faces.GOOD)), true);
        ImageView shown = main.get().findViewById(R.id.mainImageView);
        assertTrue(Faces.near(((BitmapDrawable) shown.getDrawable()).getBitmap(), 200, 197,
                160, 0, 200));
    }
}
