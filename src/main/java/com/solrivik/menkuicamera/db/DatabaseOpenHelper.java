/*
 * Gives access to a prebuilt SQLite database shipped in the app assets, and reads and writes its
 * SpecialEquip table of lenses. createEmptyDataBase copies the asset to the app's database path
 * when no file with the expected version exists, then stamps the copy with DATABASE_VERSION.
 * onCreate and onUpgrade do nothing, so the tables come only from that copy. Each read method
 * opens the database, maps rows to SpecialRense objects and closes the database before returning.
 * updateEquipStatus clears isEquip on every row before setting it on the chosen id, and
 * readEquipingRense reads the first equipped row.
 */
package com.solrivik.menkuicamera.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrivik.menkuicamera.camera.SpecialRense;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * データベースオープンヘルパクラス
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper{
    
    /** DBのバージョン */
    private static final int DATABASE_VERSION = 17;
    /** DB名 */
    private static String DB_NAME = "menkuicameraDB";
    /**
     * File name of the copy inside assets; the on-device database uses DB_NAME without the
     * extension.
     */
    private static String DB_NAME_ASSET = DB_NAME + ".db";
    
    /** コンテキスト */
    private final Context mContext;
    /** DBパス */
    private final File mDatabasePath;
    
    private SQLiteDatabase mDatabase;
    
    /**
     * The helper and mDatabasePath both refer to DB_NAME in the app's database directory, so the
     * asset copy is the file the helper later opens.
     */
    public DatabaseOpenHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.mContext = context;
        mDatabasePath = mContext.getDatabasePath(DB_NAME);
    }
    
    /**
     * DBを作成
     * @throws IOException
     */
    public void createEmptyDataBase() throws IOException {
        // checkDataBaseExists also deletes a file whose version differs, so changing
        // DATABASE_VERSION forces a fresh copy from the asset.
        boolean dbExist = checkDataBaseExists();

        if (!dbExist) {
            // Opening through the helper first creates the database directory and file, which
            // copyDataBaseFromAsset then overwrites.
            this.getReadableDatabase(); 
            try {
                copyDataBaseFromAsset();
                String myPath = mDatabasePath.getAbsolutePath();
                SQLiteDatabase checkDb = null;
                try {
                    checkDb = SQLiteDatabase.openDatabase(myPath, null,
                            SQLiteDatabase.OPEN_READWRITE);
                } catch (SQLiteException e) {
                    // There is no database
                }
                if (checkDb != null) {
                    // The asset's stored version may differ. Setting it here makes the next
                    // checkDataBaseExists accept the copy instead of deleting it.
                    checkDb.setVersion(DATABASE_VERSION);
                    checkDb.close();
                }
            } catch (IOException e) {
                // A failed copy is rethrown as an Error, so it passes through a caller's
                // IOException handlers.
                throw new Error("Error copying database", e);
            }
        }
    }
    
    /**
     * Returns true only when a database opens read-only and has exactly DATABASE_VERSION. A
     * missing or unopenable file gives false; a file with any other version is closed, deleted,
     * and also gives false.
     */
    private boolean checkDataBaseExists() {
        boolean checkDb = false;
        String path = mDatabasePath.getAbsolutePath();
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // There is not a database
        }

        if (db != null) {
            int version = db.getVersion();
            if (version == DATABASE_VERSION) {
                db.close();
                checkDb = true;
            } else {
                db.close();
                // Delete file
                File delpath = new File(path);
                delpath.delete();
            }
        }
        return checkDb;
    }
    
    private void copyDataBaseFromAsset() throws IOException {
        // Copies in 1024-byte chunks until read returns 0 or -1. The nested finally blocks close
        // the output and then the input even when a read or write throws.
        InputStream mInput = mContext.getAssets().open(DB_NAME_ASSET);
        try {
            OutputStream mOutput = new FileOutputStream(mDatabasePath);
            try {
                byte[] mBuffer = new byte[1024];
                int mLength;
                while ((mLength = mInput.read(mBuffer)) > 0) {
                    mOutput.write(mBuffer, 0, mLength);
                }

                mOutput.flush();
            } finally {
                mOutput.close();
            }
        } finally {
            mInput.close();
        }
    }
    
    public SQLiteDatabase openDataBase() throws SQLException {
        return this.getReadableDatabase();
    }
    
    /**
     * Empty because the tables come from the asset copy made by createEmptyDataBase.
     */
    @Override
    public void onCreate(SQLiteDatabase actDB) {
    }
    
    /**
     * No migration runs here; a version change is handled when createEmptyDataBase deletes the old
     * file and copies the asset again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
    @Override
    public synchronized void close() {
        if (mDatabase != null) {
            mDatabase.close();
        }
        super.close();
    }
    
    public void test(){
        SQLiteDatabase actDB = this.openDataBase();
        Cursor c = actDB.rawQuery("select * from SpecialEquip", null);
        if(c != null){
            c.moveToFirst();
            String[] columnNames = c.getColumnNames();
            
            for(int i = 0; i < columnNames.length; i++){
            }
            c.close();
        }
        actDB.close();
    }
    
    /**
     * 装備中情報を取得します。
     * @return
     */
    public SpecialRense readEquipingRense(){
        // Starts as the default no-lens SpecialRense, which is returned unchanged when no row has
        // isEquip = 1 or an SQLiteException is caught.
        SpecialRense retValue = new SpecialRense();
        
        SQLiteDatabase actDB = null;
        Cursor cursor = null;
        
        try{
            actDB = this.getReadableDatabase();
            String sql = "select * from SpecialEquip where isEquip = 1";
            cursor = actDB.rawQuery(sql, null);
            
            //検索結果の１レコード目を読み込み
            cursor.moveToFirst();
            
            //結果読み込み
            if(cursor.getCount() > 0){
                // Only the first matching row is read; if several rows were marked equipped, the
                // rest are ignored.
                retValue.id = cursor.getInt(cursor.getColumnIndex("id"));
                retValue.name = cursor.getString(cursor.getColumnIndex("name"));
                retValue.price = cursor.getString(cursor.getColumnIndex("price"));
                retValue.description = cursor.getString(cursor.getColumnIndex("description"));
                retValue.isEquip = (cursor.getInt(cursor.getColumnIndex("isEquip")) == 1);
                retValue.completed = (cursor.getInt(cursor.getColumnIndex("completed")) == 1);
            }
            
            if(cursor != null){
                // cursor切り
                cursor.close();
            }
        }catch(SQLiteException e){
        }finally{
            // The database is closed in finally, so each call leaves no connection open for the
            // caller.
            if(actDB != null){
                actDB.close();
            }
        }
        
        return retValue;
    }
    
    /**
     * 購入済みのレンズを読み込みます。
     * @return
     */
    public ArrayList<SpecialRense> readCompletedRenses(){
        // Returns an empty list when no row has completed = 1 or the query throws SQLiteException.
        ArrayList<SpecialRense> retValue = new ArrayList<SpecialRense>();
        SQLiteDatabase actDB = null;
        Cursor cursor = null;
        
        try{
            actDB = this.getReadableDatabase();
            String sql = "select * from SpecialEquip where completed = 1";
            cursor = actDB.rawQuery(sql, null);
            
            //検索結果の１レコード目を読み込み
            cursor.moveToFirst();
            
            //結果読み込み・1レコードずつ加えてく
            for(int i=0;i<cursor.getCount();i++){
                // The loop runs getCount times from the row moveToFirst selected, advancing with
                // moveToNext after each mapped row.
                SpecialRense r = new SpecialRense();
                r.id = cursor.getInt(cursor.getColumnIndex("id"));
                r.name = cursor.getString(cursor.getColumnIndex("name"));
                r.price = cursor.getString(cursor.getColumnIndex("price"));
                r.description = cursor.getString(cursor.getColumnIndex("description"));
                r.isEquip = (cursor.getInt(cursor.getColumnIndex("isEquip")) == 1);
                r.completed = (cursor.getInt(cursor.getColumnIndex("completed")) == 1);
                retValue.add(r);
                cursor.moveToNext();
            }
            
            if(cursor != null){
                // cursor切り
                cursor.close();
            }
        }catch(SQLiteException e){
        }finally{
            if(actDB != null){
                actDB.close(); 
            }
        }
        
        return retValue;
    }
    
    /**
     * 特殊効果レンズを全て取得します。
     * @return
     */
    public ArrayList<SpecialRense> readAllSpecialRenses(){
        // Same row mapping as readCompletedRenses but over every row, so lenses not yet completed
        // are included.
        ArrayList<SpecialRense> retValue = new ArrayList<SpecialRense>();
        
        SQLiteDatabase actDB = null;
        Cursor cursor = null;
        
        try{
            actDB = this.getReadableDatabase();
            String sql = "select * from SpecialEquip";
            cursor = actDB.rawQuery(sql, null);
            
            //検索結果の１レコード目を読み込み
            cursor.moveToFirst();
            
            //結果読み込み・1レコードずつ加えてく
            for(int i=0;i<cursor.getCount();i++){
                SpecialRense r = new SpecialRense();
                r.id = cursor.getInt(cursor.getColumnIndex("id"));
                r.name = cursor.getString(cursor.getColumnIndex("name"));
                r.price = cursor.getString(cursor.getColumnIndex("price"));
                r.description = cursor.getString(cursor.getColumnIndex("description"));
                r.isEquip = (cursor.getInt(cursor.getColumnIndex("isEquip")) == 1);
                r.completed = (cursor.getInt(cursor.getColumnIndex("completed")) == 1);
                retValue.add(r);
                cursor.moveToNext();
            }
            
            if(cursor != null){
                // cursor切り
                cursor.close();
            }
        }catch(SQLiteException e){
        } finally{
            if(actDB != null){
                actDB.close();
            }
        }
        
        return retValue;
    }
    
    /**
     * Equips one lens in two updates. The first sets isEquip to 0 on every row because the where
     * clause is null; the second sets it to 1 where id matches. Equipping id 3 leaves only rows
     * with id 3 equipped. An id matching no row leaves nothing equipped, and readEquipingRense
     * then returns the no-lens default.
     */
    public void updateEquipStatus(int id){
        SQLiteDatabase actDB = null;
        
        try{
            actDB = getWritableDatabase();
            
            ContentValues value = new ContentValues();
            value.put("isEquip", 0);
            actDB.update("SpecialEquip", value, null, null);
            
            value = new ContentValues();
            value.put("isEquip", 1);
            actDB.update("SpecialEquip", value, "id=" + id, null);
        }catch(SQLiteException e){
        }finally{
            if(actDB != null){
                actDB.close();
            }
        }
    }
}
