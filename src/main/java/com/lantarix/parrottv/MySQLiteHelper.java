package com.lantarix.parrottv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// GCM registration ids, a model saved again replaces the row with its id
public class MySQLiteHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "GcmDB";
    private static final String TABLE_GCM = "gcm";
    private static final String KEY_ID = "id";
    private static final String KEY_PROJECT_ID = "projectId";
    private static final String KEY_GCM_ID = "gcmId";
    private static final String KEY_DESCR = "descr";

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // descr holds the package name, since getGcmModel matches it against packageName.
        db.execSQL("create table " + TABLE_GCM + "(" + KEY_ID + " integer primary key autoincrement, " + KEY_PROJECT_ID
                + " text, " + KEY_GCM_ID + " text, " + KEY_DESCR + " text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump drops every stored registration.
        db.execSQL("drop table if exists " + TABLE_GCM);
        onCreate(db);
    }

    public void addGcmModel(GcmModel gcmModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id is written explicitly, so with CONFLICT_REPLACE a model saved with an id that
        // already exists replaces that row instead of adding a second one.
        values.put(KEY_ID, gcmModel.getId());
        values.put(KEY_PROJECT_ID, gcmModel.getProjectId());
        values.put(KEY_GCM_ID, gcmModel.getGcmId());
        values.put(KEY_DESCR, gcmModel.getDescr());
        db.insertWithOnConflict(TABLE_GCM, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Each call opens and closes the database itself.
        db.close();
    }

    public GcmModel getGcmModel(String projectId, String packageName) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_GCM, new String[]{KEY_ID, KEY_PROJECT_ID, KEY_GCM_ID, KEY_DESCR},
                KEY_PROJECT_ID + "=? and " + KEY_DESCR + "=?", new String[]{projectId, packageName}, null, null, null);
        GcmModel gcmModel = null;
        // Returns null when no row matches both the project id and the package. If several rows
        // match, the first one the cursor returns wins.
        if (cursor.moveToFirst()) {
            gcmModel = new GcmModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
        }
        cursor.close();
        db.close();
        return gcmModel;
    }
}
