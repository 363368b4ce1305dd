package com.nd.module_birthdaywishes.db.operators.abs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_birthdaywishes.db.SQLiteOpenHelperWrap;

/**
 * Base of the table operators: one database helper for the application, shared by every thread.
 * openDB and closeDB come in pairs; the database closes when the last open one is closed.
 */
public abstract class AbstractDBOperator {
    private static SQLiteOpenHelperWrap sHelper;
    private static Context sContext;
    private static int sOpenCount;

    protected static synchronized SQLiteDatabase openDB(Context context) {
        Context application = context.getApplicationContext();
        if (sHelper == null || sContext != application) {
            sHelper = new SQLiteOpenHelperWrap(application);
            sContext = application;
            sOpenCount = 0;
        }
        sOpenCount++;
        return sHelper.getWritableDatabase();
    }

    protected static synchronized void closeDB() {
        if (sOpenCount > 0 && --sOpenCount == 0) {
            sHelper.close();
        }
    }
}
