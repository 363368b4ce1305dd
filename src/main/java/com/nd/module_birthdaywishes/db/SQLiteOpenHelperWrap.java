/*
 * Opens the module's SQLite database, creating four tables on first use and handing schema changes
 * to UpgradeUtils when the stored version is below DATABASE_VERSION.
 */
package com.nd.module_birthdaywishes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

public class SQLiteOpenHelperWrap extends SQLiteOpenHelper {
    private static String TAG = "SQLiteOpenHelperWrap";
    public static final String DATABASE_NAME = "birthdaywishes.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade for databases stored at a lower
     * version, so the upgrade path runs on existing installs.
     */
    public static final int DATABASE_VERSION = 4;

    public SQLiteOpenHelperWrap(Context context) {
        // The application context is used so the helper does not hold on to an activity or other
        // short-lived context.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);

    }


    /**
     * Skips a null database or empty statement, and prints rather than rethrows any SQL error, so
     * one failing CREATE does not stop the later ones in onCreate.
     */
    private static void execSQL(SQLiteDatabase db, String exeSQL) {
        if (null != db && !TextUtils.isEmpty(exeSQL)) {
            try {
                db.execSQL(exeSQL);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        execSQL(db, "CREATE TABLE IF NOT EXISTS birthdaywishes_avatar_info ( id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, avatar_url TEXT, download_state INTEGER, update_time TEXT)");
        execSQL(db, "CREATE TABLE IF NOT EXISTS birthdaywishes_quick_blessing ( _id INTEGER PRIMARY KEY AUTOINCREMENT, _index INTEGER, uid VARCHAR, text TEXT, resid INTEGER)");
        execSQL(db, "CREATE TABLE IF NOT EXISTS birthdaywishes_preload_info ( time_stamp INTEGER, info VARCHAR, type VARCHAR, _uid VARCHAR, _create_time INTEGER, _modify_time INTEGER, _env VARCHAR )");
        execSQL(db, "CREATE TABLE IF NOT EXISTS t_effect_bless ( _id INTEGER PRIMARY KEY AUTOINCREMENT, uid VARCHAR, parent VARCHAR, type VARCHAR, text VARCHAR, state VARCHAR, local_flag VARCHAR DEFAULT '0', _index INTEGER)");
        Log.i(TAG, "创建数据库 数据库版本(这里并没有真正创建，只有在调用getWritableDatabase时才会创建)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        UpgradeUtils.upgradeVersion(db, oldVersion, newVersion);
        Log.i(TAG, "升级数据库 旧数据库版本:" + oldVersion + ";新数据库版本：" + newVersion);
    }

}
