/*
 * Reads and writes rows of the birthdaywishes_avatar_info table, each holding a user id, avatar
 * URL, download state and update-time string. Each static method opens the database through
 * openDB, wraps its work in a transaction and calls closeDB afterwards, so the caller needs no
 * setup. The date-based methods split rows by whether update_time equals one of the two strings
 * AvatarSizeHolder builds from the given date. The lookup returns the matching rows, while the
 * delete and the other lookup act on all remaining rows.
 */
package com.nd.module_birthdaywishes.db.operators;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.module_birthdaywishes.db.operators.abs.AbstractDBOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesAvatar;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AvatarInfoOperator extends AbstractDBOperator {
    private static final String TAG = "AvatarInfoOperator";

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private AvatarInfoOperator() {
    }

    /**
     * Upserts each avatar by user_id inside a single transaction; a null or empty list returns at
     * once without opening the database.
     */
    public static void insertOrUpdateBirthdayWishesAvatar(Context context, List<BirthdayWishesAvatar> netAvatarList) {
        if (netAvatarList != null && !netAvatarList.isEmpty()) {
            SQLiteDatabase db = openDB(context);
            db.beginTransaction();

            try {
                Iterator iterator = netAvatarList.iterator();

                while (iterator.hasNext()) {
                    BirthdayWishesAvatar avatar = (BirthdayWishesAvatar) iterator.next();
                    ContentValues values = new ContentValues();
                    values.put("user_id", avatar.getUser_id());
                    values.put("avatar_url", avatar.getAvatar_url());
                    values.put("download_state", avatar.getDownload_state());
                    values.put("update_time", avatar.getUpdate_time());
                    // update returns the number of rows changed, so zero means this user_id has no
                    // row yet. For example, a user seen for the first time gets 0 and is inserted
                    // on the next line, while a second entry for the same user in the list updates
                    // the row just inserted.
                    int result = PlutoSqliteInstrumentation.update(db, "birthdaywishes_avatar_info", values, "user_id=?", new String[]{avatar.getUser_id()});

                    // no existing row for this user: insert instead
                    if (result <= 0) {
                        PlutoSqliteInstrumentation.insert(db, "birthdaywishes_avatar_info", null, values);
                    }
                }

                db.setTransactionSuccessful();
            } finally {
                // Without setTransactionSuccessful, for example when an insert throws,
                // endTransaction rolls back every row written in this call.
                db.endTransaction();
            }

            closeDB();
        }
    }

    /**
     * Changes only avatar_url and download_state of the given user's row, leaving update_time
     * alone; with no matching row nothing is written. SQL errors are printed and rolled back.
     */
    public static void updateBirthdayWishesAvatar(Context context, String userId, String avatarUrl, int downState) {
        SQLiteDatabase db = openDB(context);
        ContentValues cv = new ContentValues();
        cv.put("avatar_url", avatarUrl);
        cv.put("download_state", downState);
        db.beginTransaction();

        try {
            PlutoSqliteInstrumentation.update(db, "birthdaywishes_avatar_info", cv, "user_id=?", new String[]{userId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        closeDB();
    }


    /**
     * Returns every row whose download_state equals downState, bound as its string form, e.g.
     * downState 1 binds "1"; the list is empty when none match.
     */
    public static List<BirthdayWishesAvatar> getBirthdayWishesAvatar(Context context, int downState) {
        SQLiteDatabase db = openDB(context);
        db.beginTransaction();
        Cursor cursor = PlutoSqliteInstrumentation.query(db, "birthdaywishes_avatar_info", null, "download_state=?", new String[]{String.valueOf(downState)}, null, null, null);

        try {
            List<BirthdayWishesAvatar> arrayList = new ArrayList<>();
            while (cursor.moveToNext()) {
                BirthdayWishesAvatar avatar = new BirthdayWishesAvatar();
                // Columns are looked up by name, so the column order returned by the query does
                // not matter.
                avatar.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                avatar.setAvatar_url(cursor.getString(cursor.getColumnIndex("avatar_url")));
                avatar.setDownload_state(cursor.getInt(cursor.getColumnIndex("download_state")));
                avatar.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
                arrayList.add(avatar);
            }

            db.setTransactionSuccessful();
            return arrayList;
        } finally {
            db.endTransaction();
            // The cursor is closed and the database released in finally, so both happen even when
            // reading a row throws and the exception reaches the caller.
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }

            closeDB();
        }

    }

    /**
     * Returns rows whose update_time equals either date string; a failure while reading is logged
     * and the rows read so far are still returned.
     */
    public static List<BirthdayWishesAvatar> getBirthdayWishesAvatarTodayAndAfterDay(Context context, Date date) {
        SQLiteDatabase db = openDB(context);
        String todayString = AvatarSizeHolder.formatDay(date);
        String tmrString = AvatarSizeHolder.formatNextDay(date);
        List list = new ArrayList();
        db.beginTransaction();
        Cursor cursor = PlutoSqliteInstrumentation.rawQuery(db, "select * from birthdaywishes_avatar_info where update_time=? or update_time=?", new String[]{todayString, tmrString});

        try {
            while (cursor.moveToNext()) {
                BirthdayWishesAvatar avatar = new BirthdayWishesAvatar();
                avatar.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                avatar.setAvatar_url(cursor.getString(cursor.getColumnIndex("avatar_url")));
                avatar.setDownload_state(cursor.getInt(cursor.getColumnIndex("download_state")));
                avatar.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
                list.add(avatar);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "getBirthdayWishesAvatarByAfterDay: ", e);
        } finally {
            db.endTransaction();
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }

        }

        closeDB();
        return list;
    }

    /**
     * Deletes every row whose update_time matches neither date string, keeping only the rows the
     * lookup above would return.
     */
    public static void deleteBirthdayWishesAvatar(Context context, Date date) {
        SQLiteDatabase db = openDB(context);
        String todayString = AvatarSizeHolder.formatDay(date);
        String tmrString = AvatarSizeHolder.formatNextDay(date);
        db.beginTransaction();

        try {
            PlutoSqliteInstrumentation.delete(db, "birthdaywishes_avatar_info", "update_time!=? and update_time!=?", new String[]{todayString, tmrString});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        closeDB();
    }

    /**
     * Returns the rows the delete above would remove, those whose update_time differs from both
     * date strings; read errors are logged and a partial list is returned.
     */
    public static List<BirthdayWishesAvatar> getBirthdayWishesAvatarByBeforeToday(Context context, Date date) {
        SQLiteDatabase db = openDB(context);
        String todayString = AvatarSizeHolder.formatDay(date);
        String tmrString = AvatarSizeHolder.formatNextDay(date);
        List list = new ArrayList();
        db.beginTransaction();
        Cursor cursor = PlutoSqliteInstrumentation.rawQuery(db, "select * from birthdaywishes_avatar_info where update_time!=? and update_time!=? ", new String[]{todayString, tmrString});

        try {
            while (cursor.moveToNext()) {
                BirthdayWishesAvatar avatar = new BirthdayWishesAvatar();
                avatar.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                avatar.setAvatar_url(cursor.getString(cursor.getColumnIndex("avatar_url")));
                avatar.setDownload_state(cursor.getInt(cursor.getColumnIndex("download_state")));
                avatar.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
                list.add(avatar);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "getBirthdayWishesAvatarByBeforeToday: ", e);
        } finally {
            db.endTransaction();
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }

        closeDB();
        return list;
    }
}
