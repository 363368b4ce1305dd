/*
 * Passes each database call straight to the given SQLiteDatabase and returns its result, recording
 * nothing; cursorClose ignores a null cursor.
 */
package com.nd.sdp.databasemonitor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the maker's database monitor (not served): each call is the plain SQLiteDatabase
 * call it wraps.
 */
public final class PlutoSqliteInstrumentation {
	private PlutoSqliteInstrumentation() {
	}

	public static void execSQL(SQLiteDatabase db, String sql) {
		db.execSQL(sql);
	}

	public static void execSQL(SQLiteDatabase db, String sql, Object[] args) {
		db.execSQL(sql, args);
	}

	public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] args) {
		return db.rawQuery(sql, args);
	}

	public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public static long insert(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	public static int update(SQLiteDatabase db, String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public static int delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public static void cursorClose(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
}
