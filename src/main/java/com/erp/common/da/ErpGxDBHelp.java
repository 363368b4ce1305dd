/*
 * Creates the local SQLite file with two tables that share one column layout. Each row carries
 * ComId and UserId so rows from different companies and users can sit side by side.
 */
package com.erp.common.da;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * ERP 本地库：常用表单（OftenUseForm）与我的收藏表单（MyFavoriteForm），按公司与用户区分。
 */
public class ErpGxDBHelp extends SQLiteOpenHelper {
    private static final String DB_NAME = "ErpGx.db";
    private static final int DB_VERSION = 1;
    /**
     * The same column list is used for both tables, so a form row can be copied between them
     * column for column.
     */
    private static final String FORM_COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, LVoucherCode INTEGER,"
            + " SVoucherName TEXT, SVoucherType TEXT, SRemark TEXT, SLink TEXT, LSuppostMobile INTEGER,"
            + " ComId TEXT, UserId TEXT)";

    public ErpGxDBHelp(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet. IF NOT EXISTS keeps each
        // statement harmless if a table is already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS OftenUseForm " + FORM_COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS MyFavoriteForm " + FORM_COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
