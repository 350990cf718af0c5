package com.lantarix.parrottv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// библиотека БД
public class DatabaseHandler extends SQLiteOpenHelper {
    // инициализация внутренних переменных
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "CatVideos";
    private static final String TABLE_CatVideos = "CatVideos";
    private static final String KEY_ID = "id";
    private static final String VIDEO_NO = "video_no";
    private static final String VIDEO_SEEK = "video_seek";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //создаем сами таблицы в БД
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String CREATE_CATVIDEOS_TABLE = "create table " + TABLE_CatVideos + "(" + KEY_ID + " integer primary key autoincrement, " + VIDEO_NO + " text not null, " + VIDEO_SEEK
                + " text not null" + ");";
        sqLiteDatabase.execSQL(CREATE_CATVIDEOS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Create tables again
        sqLiteDatabase.execSQL("drop table if exists " + TABLE_CatVideos);
        onCreate(sqLiteDatabase);
    }

    void add(videos video) {
        //database is open for writing
        SQLiteDatabase db = this.getWritableDatabase();

        //all details
        ContentValues values = new ContentValues();
        values.put(VIDEO_NO, video.getVideo_no());
        values.put(VIDEO_SEEK, video.getVideo_seek());
        //insert row in CatVideos table
        db.insert(TABLE_CatVideos, null, values);
        db.close();

    }

    videos getVideo(int id) {
        //database is open for reading
        SQLiteDatabase db = this.getReadableDatabase();
        videos video;
        Cursor cursor = db.query(TABLE_CatVideos, new String[]{KEY_ID, VIDEO_NO, VIDEO_SEEK
                }, KEY_ID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        //return video
        video = new videos(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
        cursor.close();
        return video;
    }


    public int update(videos video) {
        //database is in open mode for update
        SQLiteDatabase db = this.getWritableDatabase();

        //all values will be stored int conentvalues
        ContentValues values = new ContentValues();
        values.put(VIDEO_NO, video.getVideo_no());
        values.put(VIDEO_SEEK, video.getVideo_seek());

        //update row
        return db.update(TABLE_CatVideos, values, KEY_ID + " = ?", new String[]{String.valueOf(video.getId())});

    }

}
