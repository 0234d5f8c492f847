/*
 * Tests the lens database: the packaged copy, how a file's version decides between replacing and
 * keeping it, and the purchased and equipped flags. The packaged data is version 17 with four
 * lenses, none bought or equipped. purchase is shared with the equip-screen test to mark lenses
 * bought directly in the completed column.
 */
package com.solrivik.menkuicamera.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solrivik.menkuicamera.camera.SpecialRense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseOpenHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseOpenHelper helper = new DatabaseOpenHelper(context);

    /** Marks the lenses purchased, as a purchase would; nothing in the app does. */
    public static void purchase(Context context, Object... ids) {
        // Opens its own writable database and closes it after the updates; the ids are bound as
        // parameters, one update each.
        SQLiteDatabase db = new DatabaseOpenHelper(context).getWritableDatabase();
        for (Object id : ids) {
            db.execSQL("update SpecialEquip set completed = 1 where id = ?", new Object[] { id });
        }
        db.close();
    }

    /**
     * Opens the file read-only, bypassing the helper, so the stored version is read exactly as the
     * copy left it.
     */
    private int version() {
        File file = context.getDatabasePath("menkuicameraDB");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        int version = db.getVersion();
        db.close();
        return version;
    }

    @Test
    public void firstStartCopiesTheLensesNoneBoughtOrEquipped() throws Exception {
        helper.createEmptyDataBase();
        assertEquals(17, version());
        List<SpecialRense> all = helper.readAllSpecialRenses();
        assertEquals(4, all.size());
        for (int i = 0; i < 4; i++) {
            // Ids run 1 to 4 in list order.
            assertEquals(i + 1, all.get(i).id);
            assertFalse(all.get(i).completed || all.get(i).isEquip);
        }
        assertEquals("あべこべレンズ", all.get(0).name);
        assertTrue(helper.readCompletedRenses().isEmpty());
        assertEquals(SpecialRense.RENSE_NONE, helper.readEquipingRense().id);
    }

    @Test
    public void aFileOfAnotherVersionIsReplacedAndOneOfThisVersionKept() throws Exception {
        File file = context.getDatabasePath("menkuicameraDB");
        file.getParentFile().mkdirs();
        // Builds a version-16 file whose only row is equipped and bought, so a replaced file must
        // show four unequipped lenses.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("create table SpecialEquip (id integer, name text, price text, description text,"
                + " isEquip integer, completed integer)");
        old.execSQL("insert into SpecialEquip values (?, ?, ?, ?, ?, ?)", new Object[] { 9, "old", "0", "-", 1, 1 });
        old.setVersion(16);
        old.close();

        helper.createEmptyDataBase();
        assertEquals(17, version());
        assertEquals(4, helper.readAllSpecialRenses().size());
        assertEquals(SpecialRense.RENSE_NONE, helper.readEquipingRense().id);

        helper.updateEquipStatus(SpecialRense.EYE_RENSE);
        // A second helper on a version-17 file keeps it, so the eye lens is still equipped
        // afterwards.
        new DatabaseOpenHelper(context).createEmptyDataBase();
        assertEquals(SpecialRense.EYE_RENSE, helper.readEquipingRense().id);
    }

    @Test
    public void purchaseIsReadFromCompletedAndOneLensAtMostIsEquipped() throws Exception {
        helper.createEmptyDataBase();
        purchase(context, SpecialRense.EYE_RENSE, SpecialRense.NEW_EFFECT);
        helper.updateEquipStatus(SpecialRense.NEW_EFFECT);

        // Index 1 is the eye lens; it is bought, and equipping NEW_EFFECT left it unequipped.
        SpecialRense eye = helper.readAllSpecialRenses().get(1);
        assertTrue(eye.completed);
        assertFalse(eye.isEquip);
        List<SpecialRense> bought = helper.readCompletedRenses();
        assertEquals(2, bought.size());
        assertTrue(bought.get(0).completed && bought.get(1).completed);
        SpecialRense equipped = helper.readEquipingRense();
        assertEquals(SpecialRense.NEW_EFFECT, equipped.id);
        assertTrue(equipped.completed);

        // Equipping the eye lens must make it the only equipped one; reading it back gives its id,
        // not NEW_EFFECT.
        helper.updateEquipStatus(SpecialRense.EYE_RENSE);
        assertEquals(SpecialRense.EYE_RENSE, helper.readEquipingRense().id);
        // An id with no row leaves no lens equipped, and the placeholder entry is returned.
        helper.updateEquipStatus(99);
        assertEquals("装備なし", helper.readEquipingRense().name);
    }
}
