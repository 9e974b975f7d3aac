/*
 * Defines the player table and creates it in foodtherapy.db: an autoincrement _id key followed by
 * one text column per COLUMNS entry. Raising DATABASE_VERSION makes onUpgrade drop the table and
 * build it again.
 */
package com.elvemex.foodtherapy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the player table. COLUMNS follow the order of the values MainActivity.initSQLiteDB passes
 * to AppDataSource.createPlayer.
 */
public class AppSQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_PLAYER = "player";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_LEVEL = "user_level";
    public static final String COLUMN_RATE = "user_rate";
    /**
     * Order matters because createPlayer pairs values with columns by index, so COLUMN_LEVEL sits
     * at index 8 and COLUMN_RATE at index 12.
     */
    public static final String[] COLUMNS = {"device_id", "exp", "coins", "gems", "bag_items", "bag_obj00",
            "bag_obj01", "sound", COLUMN_LEVEL, "music", "name", "stage", COLUMN_RATE, "tasks", "badges",
            "counter1", "counter2", "counter3", "counter4", "counter5", "counter6", "counter7", "counter8"};

    private static final String DATABASE_NAME = "foodtherapy.db";
    private static final int DATABASE_VERSION = 1;

    public AppSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Joining with " text, " and then appending " text" gives every column a type, e.g.
        // "device_id text, exp text, ... counter8 text".
        db.execSQL("create table " + TABLE_PLAYER + " (" + COLUMN_ID + " integer primary key autoincrement, "
                + String.join(" text, ", COLUMNS) + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored rows are lost; the table comes back empty.
        db.execSQL("drop table if exists " + TABLE_PLAYER);
        onCreate(db);
    }
}
