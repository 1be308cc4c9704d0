/*
 * Keeps search history in a local SQLite table of names with integer timestamps; the helper
 * creates the table on first open and returns every row newest first.
 */
package com.lp.recruiment.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史数据库
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "search_history.db";
	private static final String TABLE_NAME = "history";

	public DBHelper(Context context) {
		// Version 1; raising this number runs onUpgrade, which drops and recreates the table, so
		// all stored history is lost.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id autoincrements, and time is an INTEGER column, so ORDER BY time sorts numerically
		// rather than as text.
		db.execSQL("CREATE TABLE " + TABLE_NAME
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	/** 全部搜索历史，最新的在前 */
	public Cursor select() {
		// Null columns select every column, including _id, the column name Android's CursorAdapter
		// expects; the caller owns the returned Cursor and must close it.
		return getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, "time DESC");
	}
}
