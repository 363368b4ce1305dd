/*
 * Stores per-user quick blessing texts in the SQLite table birthdaywishes_quick_blessing through
 * static helpers that each call openDB, run one transaction, end it and then call closeDB.
 * getQuickBlessing is the entry point: it reads the current user's rows, seeds defaults from a
 * string array on first use, and rewrites default texts when the app's accept-language differs
 * from the stored one. Two preference keys, an init flag and a language string, carry that state
 * between calls. Upserts match rows by _id, while deletes and reorders match by text plus uid.
 * Exceptions are logged and turned into return values instead of being thrown.
 */
package com.nd.module_birthdaywishes.db.operators;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.db.operators.abs.AbstractDBOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesQuickBlessing;
import com.nd.module_birthdaywishes.sdk.preference.PreferenceManager2;
import com.nd.module_birthdaywishes.sdk.util.CurrentUserHelper;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class QuickBlessingOperator extends AbstractDBOperator {
    private static final String TAG = "QuickBlessingOperator";

    /**
     * Private, so the class is used only through its static methods.
     */
    private QuickBlessingOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns false without opening the database when the blessing is null or its uid or text is
     * empty; otherwise returns true only if at least one row with that exact text and uid was
     * removed.
     */
    public static boolean deleteQuickBlessing(Context context, BirthdayWishesQuickBlessing blessing) {
        if (blessing != null && !TextUtils.isEmpty(blessing.getUid()) && !TextUtils.isEmpty(blessing.getText())) {
            boolean ret = false;
            SQLiteDatabase db = openDB(context);
            db.beginTransaction();
            try {
                if (PlutoSqliteInstrumentation.delete(db, "birthdaywishes_quick_blessing", "text=? AND uid=?", new String[]{blessing.getText(), blessing.getUid()}) > 0) {
                    ret = true;
                }
                // Reached whether or not a row matched, so the transaction commits; only an
                // exception skips it and lets endTransaction roll back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, "deleteQuickBlessing: ", e);
            } finally {
                db.endTransaction();
            }
            closeDB();
            return ret;
        }
        return false;
    }

    /**
     * Rows come back sorted by ascending _index; an empty list means no rows, and rows read before
     * an exception stay in the returned list.
     */
    public static ArrayList<BirthdayWishesQuickBlessing> getAllQuickBlessing(Context context, String uid) {
        SQLiteDatabase db = openDB(context);
        db.beginTransaction();
        Cursor c = PlutoSqliteInstrumentation.rawQuery(db, "SELECT * FROM birthdaywishes_quick_blessing WHERE uid =? ORDER BY _index", new String[]{uid});
        ArrayList<BirthdayWishesQuickBlessing> blessings = new ArrayList<>();
        try {
            if (c != null) {
                while (c.moveToNext()) {
                    BirthdayWishesQuickBlessing blessing = new BirthdayWishesQuickBlessing();
                    blessing.set_id(c.getInt(c.getColumnIndex("_id")));
                    blessing.setOrder(c.getInt(c.getColumnIndex("_index")));
                    // text and resid use getColumnIndexOrThrow, so a missing column throws into
                    // the catch, while the other columns use getColumnIndex.
                    blessing.setText(c.getString(c.getColumnIndexOrThrow("text")));
                    // resid is an index into the default blessing array, and getQuickBlessing
                    // leaves rows whose resid is -1 untouched on a language change.
                    blessing.setResId(c.getInt(c.getColumnIndexOrThrow("resid")));
                    blessing.setUid(c.getString(c.getColumnIndex("uid")));
                    blessings.add(blessing);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "getAllQuickBlessing: ", e);
        } finally {
            db.endTransaction();
            if (c != null) {
                PlutoSqliteInstrumentation.cursorClose(c);
            }
        }
        closeDB();
        return blessings;
    }

    /**
     * Reads the current user's rows once, then may seed them or retranslate them and read them
     * again. The returned list always comes from getAllQuickBlessing.
     */
    public static ArrayList<BirthdayWishesQuickBlessing> getQuickBlessing(Context context) {
        String uid = CurrentUserHelper.getUid();
        ArrayList<BirthdayWishesQuickBlessing> blessings = getAllQuickBlessing(context, uid);
        // Seeding needs both an unset init flag and no rows. Once the flag is stored, a user who
        // later deletes every blessing gets an empty list, not the defaults again.
        if (!PreferenceManager2.getInstance().getBoolean("BIRTHDAYWISHES_KEY_QUICK_BLESSING_INIT", false) && (blessings == null || blessings.isEmpty())) {
            // First use: seed the default blessings, keeping each one's array index as its resId
            String[] textArr = context.getResources().getStringArray(R.array.birthdaywishes_default_blessing);
            // With a three-item array, the rows get order 0,1,2 and resId 0,1,2, so the display
            // order starts equal to the array order.
            int i = 0;
            ArrayList<BirthdayWishesQuickBlessing> defaultBlessings = new ArrayList<>();
            for (String text : textArr) {
                BirthdayWishesQuickBlessing blessing = new BirthdayWishesQuickBlessing();
                blessing.setOrder(i);
                blessing.setResId(i);
                blessing.setText(text);
                blessing.setUid(uid);
                defaultBlessings.add(blessing);
                i++;
            }
            // All default rows are written in one transaction, so a failure leaves none of them.
            multiInsertOrUpdateQuickBlessing(context, defaultBlessings);
            PreferenceManager2.getInstance().putBoolean("BIRTHDAYWISHES_KEY_QUICK_BLESSING_INIT", true);
            // Recording the language at seeding time keeps the next call from treating the fresh
            // defaults as stale.
            PreferenceManager2.getInstance().putString("BIRTHDAYWISHES_KEY_QUICK_BLESSING_LANGUAGE", ClientResourceUtils.getAppMafAcceptLanguage());
            // Re-reading returns objects that carry the database-assigned _id, which the in-memory
            // defaults lack.
            blessings = getAllQuickBlessing(context, uid);
        } else if (blessings != null && !blessings.isEmpty() && !PreferenceManager2.getInstance().getString("BIRTHDAYWISHES_KEY_QUICK_BLESSING_LANGUAGE", "").equals(ClientResourceUtils.getAppMafAcceptLanguage())) {
            // Language changed: re-read the text of the default blessings (resId != -1) in the new language
            String[] textArr = context.getResources().getStringArray(R.array.birthdaywishes_default_blessing);
            int size = blessings.size();
            for (int i = 0; i < size; i++) {
                BirthdayWishesQuickBlessing blessing = blessings.get(i);
                if (blessing.getResId() != -1) {
                    // A resId outside the array keeps this placeholder; for example, with five
                    // default texts, resId 7 becomes "unknow".
                    String text = "unknow";
                    if (blessing.getResId() >= 0 && blessing.getResId() < textArr.length) {
                        text = textArr[blessings.get(i).getResId()];
                    }
                    blessing.setText(text);
                    // Each row is saved in its own transaction by _id, so a failure partway leaves
                    // the earlier rows already updated.
                    insertOrUpdateQuickBlessing(context, blessing);
                }
            }
            PreferenceManager2.getInstance().putString("BIRTHDAYWISHES_KEY_QUICK_BLESSING_LANGUAGE", ClientResourceUtils.getAppMafAcceptLanguage());
            blessings = getAllQuickBlessing(context, uid);
        }
        return blessings;
    }

    /**
     * Returns false only for a null blessing or when an exception occurred; a successful insert or
     * update both give true.
     */
    public static boolean insertOrUpdateQuickBlessing(Context context, BirthdayWishesQuickBlessing blessing) {
        if (blessing != null) {
            boolean ret = true;
            SQLiteDatabase db = openDB(context);
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("_index", Integer.valueOf(blessing.getOrder()));
                values.put("uid", blessing.getUid());
                values.put("text", blessing.getText());
                values.put("resid", Integer.valueOf(blessing.getResId()));
                // An _id of 0 or less always inserts. Otherwise the row is updated by _id, and if
                // none was updated, a new row is inserted; for example, _id 12 with no stored row
                // produces a fresh row with a new _id.
                if (blessing.get_id() <= 0 || PlutoSqliteInstrumentation.update(db, "birthdaywishes_quick_blessing", values, "_id =" + blessing.get_id(), null) <= 0) {
                    PlutoSqliteInstrumentation.insert(db, "birthdaywishes_quick_blessing", null, values);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, "insertOrUpdateQuickBlessing: ", e);
                ret = false;
            } finally {
                db.endTransaction();
            }
            closeDB();
            return ret;
        }
        return false;
    }

    /**
     * Deletes each blessing by text and uid, in list order. The first blessing that removes no row
     * stops the loop and makes the result false, but deletes made before it still commit. A null
     * or empty list returns false without touching the database.
     */
    public static boolean multiDeleteQuickBlessing(Context context, ArrayList<BirthdayWishesQuickBlessing> blessings) {
        if (blessings != null && !blessings.isEmpty()) {
            boolean ret = true;
            SQLiteDatabase db = openDB(context);
            db.beginTransaction();
            try {
                Iterator<BirthdayWishesQuickBlessing> it = blessings.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    BirthdayWishesQuickBlessing blessing = it.next();
                    if (PlutoSqliteInstrumentation.delete(db, "birthdaywishes_quick_blessing", "text=? AND uid=?", new String[]{blessing.getText(), blessing.getUid()}) <= 0) {
                        ret = false;
                        break;
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, "multiDeleteQuickBlessing: ", e);
            } finally {
                db.endTransaction();
            }
            closeDB();
            return ret;
        }
        return false;
    }

    /**
     * Applies the same _id-based upsert as insertOrUpdateQuickBlessing to every item inside one
     * transaction, so an exception rolls back all of them; the result is not reported.
     */
    public static void multiInsertOrUpdateQuickBlessing(Context context, ArrayList<BirthdayWishesQuickBlessing> blessings) {
        if (blessings != null && !blessings.isEmpty()) {
            SQLiteDatabase db = openDB(context);
            db.beginTransaction();
            try {
                Iterator<BirthdayWishesQuickBlessing> it = blessings.iterator();
                while (it.hasNext()) {
                    BirthdayWishesQuickBlessing blessing = it.next();
                    ContentValues values = new ContentValues();
                    values.put("_index", Integer.valueOf(blessing.getOrder()));
                    values.put("uid", blessing.getUid());
                    values.put("text", blessing.getText());
                    values.put("resid", Integer.valueOf(blessing.getResId()));
                    if (blessing.get_id() <= 0 || PlutoSqliteInstrumentation.update(db, "birthdaywishes_quick_blessing", values, "_id =" + blessing.get_id(), null) <= 0) {
                        PlutoSqliteInstrumentation.insert(db, "birthdaywishes_quick_blessing", null, values);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, "multiInsertOrUpdateQuickBlessing: ", e);
            } finally {
                db.endTransaction();
            }
            closeDB();
        }
    }

    /**
     * Changes only _index, matched by text and uid, so every row of that user with the same text
     * gets the new order. The number of rows updated is ignored, so no match still returns true.
     */
    public static boolean updateQuickBlessingOrder(Context context, BirthdayWishesQuickBlessing blessing) {
        if (blessing == null) {
            return false;
        }
        boolean ret = true;
        SQLiteDatabase db = openDB(context);
        db.beginTransaction();
        try {
            try {
                ContentValues values = new ContentValues();
                values.put("_index", Integer.valueOf(blessing.getOrder()));
                PlutoSqliteInstrumentation.update(db, "birthdaywishes_quick_blessing", values, "text=? AND uid=?", new String[]{blessing.getText(), blessing.getUid()});
            } catch (Exception e) {
                // Only a failed update makes the result false
                ret = false;
                // Rethrowing skips setTransactionSuccessful, so endTransaction rolls back the
                // update.
                throw e;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "updateQuickBlessingOrder: ", e);
        } finally {
            db.endTransaction();
        }
        closeDB();
        return ret;
    }
}
