/*
 * Brings an older database up to the current schema inside one transaction. The avatar table is
 * rebuilt through a temporary copy, and the other three tables are created if missing.
 */
package com.nd.module_birthdaywishes.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

public final class UpgradeUtils {
    private UpgradeUtils() {
    }

    public static void upgradeVersion(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only on a true upgrade, e.g. old 3 to new 4; equal or lower versions leave the
        // database untouched.
        if (newVersion > oldVersion) {
            String table;
            try {
                db.beginTransaction();
                // rebuild the avatar table through a temporary copy, then create the remaining tables
                table = "birthdaywishes_avatar_info";
                PlutoSqliteInstrumentation.execSQL(db, "ALTER TABLE " + table + " RENAME TO " + "birthdaywishes_avatar_info_temp");
                PlutoSqliteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS birthdaywishes_avatar_info ( id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, avatar_url TEXT, download_state INTEGER, update_time TEXT)");
                // SELECT * copies columns by position, so the temporary table must hold exactly
                // these five columns in this order.
                PlutoSqliteInstrumentation.execSQL(db, "INSERT INTO " + table + " (id,user_id,avatar_url,download_state,update_time)  SELECT * FROM " + "birthdaywishes_avatar_info_temp");
                PlutoSqliteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS " + "birthdaywishes_avatar_info_temp");
                PlutoSqliteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS birthdaywishes_quick_blessing ( _id INTEGER PRIMARY KEY AUTOINCREMENT, _index INTEGER, uid VARCHAR, text TEXT, resid INTEGER)");
                PlutoSqliteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS birthdaywishes_preload_info ( time_stamp INTEGER, info VARCHAR, type VARCHAR, _uid VARCHAR, _create_time INTEGER, _modify_time INTEGER, _env VARCHAR )");
                PlutoSqliteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS t_effect_bless ( _id INTEGER PRIMARY KEY AUTOINCREMENT, uid VARCHAR, parent VARCHAR, type VARCHAR, text VARCHAR, state VARCHAR, local_flag VARCHAR DEFAULT '0', _index INTEGER)");
                // If any statement throws, the exception is logged and setTransactionSuccessful is
                // never reached, so endTransaction rolls every step back and the old table stays
                // in place.
                db.setTransactionSuccessful();
                db.setVersion(newVersion);
            } catch (SQLException e) {
                Log.e("UpgradeUtils", "upgradeVersion: ", e);
            } catch (Exception e) {
                Log.e("UpgradeUtils", "upgradeVersion: ", e);
            } finally {
                // endTransaction in finally always closes the transaction opened above, whether
                // the steps committed or failed.
                db.endTransaction();
            }

        }
    }
}
