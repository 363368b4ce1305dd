/*
 * Caches serialized preload data in the birthdaywishes_preload_info table, one row per time stamp,
 * type, user id and environment, with the payload held as a JSON string in the info column. The
 * birthday-users methods wrap four private helpers that delete older rows, test for a row, upsert
 * a row and read its info text, converting BirthdayWishesUsers to and from JSON on the way.
 * updateCache reads the list stored for the current local time stamp, swaps in one changed user
 * and writes the list back under that same key.
 */
package com.nd.module_birthdaywishes.db.operators;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_birthdaywishes.cache.BirthdayWishesCache;
import com.nd.module_birthdaywishes.db.operators.abs.AbstractDBOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.module_birthdaywishes.sdk.util.CurrentUserHelper;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

/**
 * Static-only helper. Its public methods all use the type "birthday_wishes_users", and the helpers
 * ignore calls with a null context or an empty type, uid or env.
 */
public class PreloadInfoOperator extends AbstractDBOperator {
    private static final String TAG = "PreloadInfoOperator";

    private PreloadInfoOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // birthday_wishes_users
    public static void cleanOldBirthdayWishesUsers(Context context, long timestamp, String uid, String env) {
        // Deletes the rows of this type whose time stamp is strictly lower than the given one,
        // keeping the given one and any newer.
        cleanOldPreloadInfo(context, timestamp, "birthday_wishes_users", uid, env);
    }

    /**
     * True only when a row exists for exactly this time stamp and its info is non-empty.
     */
    public static boolean hasBirthdayWishesUsers(Context context, long timestamp, String uid, String env) {
        return hasPreloadInfo(context, timestamp, "birthday_wishes_users", uid, env);
    }

    public static void insertOrUpdateBirthdayWishesUsers(Context context, long timestamp, BirthdayWishesUsers info, String uid, String env) throws ResourceException {
        if (context != null && info != null && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(env)) {
            long mTime = System.currentTimeMillis();
            // Serialization can throw ResourceException, which is passed to the caller. The
            // elapsed milliseconds are only logged.
            String infoStr = ClientResourceUtils.turnObjectToJsonParams(info);
            Log.i("Morgan", "turn BirthdayWishesUsers To JsonParams, time-->" + String.valueOf(System.currentTimeMillis() - mTime));
            insertOrUpdatePreloadInfo(context, timestamp, infoStr, "birthday_wishes_users", uid, env);
        }
    }

    /**
     * Returns null when the arguments are invalid, no row exists for this exact time stamp, its
     * info is empty, or the JSON cannot be parsed. Parse errors are printed, not thrown.
     */
    public static BirthdayWishesUsers queryBirthdayWishesUsers(Context context, long timestamp, String uid, String env) {
        BirthdayWishesUsers info = null;
        if (context != null && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(env)) {
            String infoStr = queryPreloadInfo(context, timestamp, "birthday_wishes_users", uid, env);
            try {
                if (!TextUtils.isEmpty(infoStr)) {
                    return ClientResourceUtils.stringToObj(infoStr, BirthdayWishesUsers.class);
                }
            } catch (ResourceException exception) {
                exception.printStackTrace();
            }
        }
        return info;
    }

    /**
     * synchronized on the class, so two calls cannot interleave their read and write-back and lose
     * each other's change. Other writers of the same row are not covered by this lock.
     */
    public synchronized static void updateCache(Context context, BirthdayWishesBless bless, BirthdayWishesUser user) {
        // The cache key is the local time stamp parsed as a long. A value that is not a number
        // makes parseLong throw NumberFormatException.
        long timestamp = Long.parseLong(AvatarSizeHolder.getLocalNowTimeStamp());
        BirthdayWishesUsers cache = queryBirthdayWishesUsers(context
                , timestamp
                , CurrentUserHelper.getCurrentUserId()
                , BirthdayWishesCache.getInstance().getEnv());
        // Nothing preloaded for today: there is no cached list to update.
        if (cache == null || cache.getItems() == null) {
            return;
        }
        List<BirthdayWishesUser> caches = cache.getItems();
        // Only the first item whose user_id equals the bless's user_id is replaced at its own
        // position, and break ends the loop. When none matches, the list is written back
        // unchanged. getUser_id() on each item checked must not be null.
        for(BirthdayWishesUser item : caches){
            if(item.getUser_id().equals(bless.getUser_id())){
                caches.set(caches.indexOf(item), user);
                break;
            }
        }
        //存dbcache
        try {
            // Written back under the same timestamp key the cache was read from.
            insertOrUpdateBirthdayWishesUsers(context
                    , timestamp
                    , cache
                    , CurrentUserHelper.getCurrentUserId()
                    , BirthdayWishesCache.getInstance().getEnv());
            Log.i("BirthdayWishesUserItem", "insertOrUpdateBirthdayWishesUsers success");
        } catch (ResourceException e1) {
            e1.printStackTrace();
        }
    }

    // base function
    private static void cleanOldPreloadInfo(Context context, long timestamp, String type, String uid, String env) {
        // No catch: a failed delete ends the transaction without marking it successful, so it is
        // rolled back and the exception reaches the caller.
        if (context != null && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = openDB(context);
            db.beginTransaction();
            try {
                String deleteSQL = "time_stamp<? AND type=? AND _uid=? AND _env=?";
                String[] whereArgs = new String[]{String.valueOf(timestamp), type, uid, env};
                PlutoSqliteInstrumentation.delete(db, "birthdaywishes_preload_info", deleteSQL, whereArgs);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            closeDB();
        }
    }

    private static boolean hasPreloadInfo(Context context, long timestamp, String type, String uid, String env) {
        boolean hasPrefetchInfo = false;
        if (context != null && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(env)) {
            String info = queryPreloadInfo(context, timestamp, type, uid, env);
            hasPrefetchInfo = !TextUtils.isEmpty(info);
        }
        return hasPrefetchInfo;
    }

    /**
     * Nothing is written when info is empty, so hasPreloadInfo keeps reporting false for that key.
     */
    private static void insertOrUpdatePreloadInfo(Context context, long timestamp, String info, String type, String uid, String env) {
        if (context != null && !TextUtils.isEmpty(info) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = openDB(context);
            db.beginTransaction();
            Cursor cursor = null;
            try {
                long current = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put("time_stamp", timestamp);
                values.put("info", info);
                values.put("type", type);
                values.put("_uid", uid);
                values.put("_env", env);
                values.put("_modify_time", current);
                String updateSQL = "time_stamp=? AND type=? AND _uid=? AND _env=?";
                String[] whereArgs = new String[]{String.valueOf(timestamp), type, uid, env};
                // Update on the full key first and insert only when no row matched, which keeps
                // one row per time stamp, type, uid and env.
                int rows = PlutoSqliteInstrumentation.update(db, "birthdaywishes_preload_info", values, updateSQL, whereArgs);
                if (rows <= 0) {
                    // _create_time is added only on insert, so updates keep the original creation
                    // time while _modify_time is refreshed on every write.
                    values.put("_create_time", current);
                    PlutoSqliteInstrumentation.insert(db, "birthdaywishes_preload_info", null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    PlutoSqliteInstrumentation.cursorClose(cursor);
                }
                db.endTransaction();
            }
            closeDB();
        }
    }

    /**
     * Returns the info text of the first row for this exact key, or null when there is no such row
     * or an argument is empty.
     */
    private static String queryPreloadInfo(Context context, long timestamp, String type, String uid, String env) {
        String info = null;
        if (context != null && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = openDB(context);
            db.beginTransaction();
            Cursor cursor = null;
            try {
                String querySQL = "time_stamp=? AND type=? AND _uid=? AND _env=?";
                String[] whereArgs = new String[]{String.valueOf(timestamp), type, uid, env};
                cursor = PlutoSqliteInstrumentation.query(db, "birthdaywishes_preload_info", null, querySQL, whereArgs, null, null, null);
                // The query only reads, so the transaction is marked successful right away. The
                // cursor is still read afterwards and is closed in finally before the transaction
                // ends.
                db.setTransactionSuccessful();
                if (cursor.moveToFirst()) {
                    int column_info_index = cursor.getColumnIndexOrThrow("info");
                    info = cursor.getString(column_info_index);
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    PlutoSqliteInstrumentation.cursorClose(cursor);
                }
                db.endTransaction();
                closeDB();
            }
        }
        return info;
    }
}
