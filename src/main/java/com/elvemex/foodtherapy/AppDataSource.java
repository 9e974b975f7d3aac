/*
 * Wraps the player table: open() must run before any query or update, since they all use the
 * database it sets. createPlayer inserts a row and reads it back through GetPlayer, and each
 * update changes one column of the row with the given id.
 */
package com.elvemex.foodtherapy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes player rows; MainActivity uses row 1 only.
 */
public class AppDataSource {

    private final AppSQLiteHelper dbHelper;
    private SQLiteDatabase database;

    public AppDataSource(Context context) {
        dbHelper = new AppSQLiteHelper(context);
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public boolean CheckPlayer(int id) {
        return GetPlayer(id) != null;
    }

    /** Row id, or null when there is none. */
    public Player GetPlayer(int id) {
        try (Cursor cursor = database.query(AppSQLiteHelper.TABLE_PLAYER,
                new String[]{AppSQLiteHelper.COLUMN_LEVEL, AppSQLiteHelper.COLUMN_RATE},
                AppSQLiteHelper.COLUMN_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            // Reads only level and rate, in that order; an id with no row leaves the cursor empty
            // and gives null.
            return cursor.moveToFirst() ? new Player(cursor.getString(0), cursor.getString(1)) : null;
        }
    }

    /** Stores values in AppSQLiteHelper.COLUMNS order as a new row and returns that row. */
    public Player createPlayer(String... values) {
        ContentValues row = new ContentValues();
        // values needs at least COLUMNS.length (23) entries in column order, or indexing fails.
        for (int i = 0; i < AppSQLiteHelper.COLUMNS.length; i++) {
            row.put(AppSQLiteHelper.COLUMNS[i], values[i]);
        }
        // insert returns -1 when it fails, and GetPlayer(-1) then finds no row and returns null.
        return GetPlayer((int) database.insert(AppSQLiteHelper.TABLE_PLAYER, null, row));
    }

    public void updatePlayerLevel(int id, String level) {
        updatePlayer(id, AppSQLiteHelper.COLUMN_LEVEL, level);
    }

    public void updatePlayerRateStatus(int id, String rate) {
        updatePlayer(id, AppSQLiteHelper.COLUMN_RATE, rate);
    }

    private void updatePlayer(int id, String column, String value) {
        ContentValues row = new ContentValues();
        row.put(column, value);
        // An id with no row changes nothing and adds no row.
        database.update(AppSQLiteHelper.TABLE_PLAYER, row, AppSQLiteHelper.COLUMN_ID + " = ?",
                new String[]{String.valueOf(id)});
    }
}
