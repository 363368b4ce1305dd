/*
 * Keeps special-effect blessing texts in the t_effect_bless table, one row per parent, uid and
 * text, with an _index column that orders them and a state column used for soft deletion. Writes
 * go through insertOrUpdateEffectBlessing, which tries an update on that key and inserts when
 * nothing matched, while markDeletedEffectBlessing only flags rows as "deleted". Reads turn rows
 * back into model objects through readFromCursor, and readFromObject does the reverse for writes.
 * saveBlessing chains a write that keeps stored states with a read that hides deleted rows. Each
 * public method opens the database itself through the base class.
 */
package com.nd.module_birthdaywishes.db.operators;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_birthdaywishes.db.operators.abs.AbstractDBOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesEffectBlessing;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only helper over t_effect_bless. Public methods that take context, parent and uid do
 * nothing, or return their default, when any of them is null or empty.
 */
public class EffectBlessOperator extends AbstractDBOperator {
    private static final String TAG = "EffectBlessOperator";

    private EffectBlessOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Same as the five-argument form with writeState true, so the state carried by each blessing
     * is written too.
     */
    public static void insertOrUpdateEffectBlessing(Context context, List<BirthdayWishesEffectBlessing> blessings, String parent, String uid) {
        insertOrUpdateEffectBlessing(context, blessings, parent, uid, true);
    }

    /**
     * Each blessing is written in its own transaction. A failure on one is printed and the loop
     * moves on to the next, and earlier rows stay committed.
     */
    public static void insertOrUpdateEffectBlessing(Context context, List<BirthdayWishesEffectBlessing> blessings, String parent, String uid, boolean writeState) {
        if (context != null && !TextUtils.isEmpty(parent) && !TextUtils.isEmpty(uid) && null != blessings && !blessings.isEmpty()) {
            SQLiteDatabase db = openDB(context);
            int len = blessings.size();
            for (BirthdayWishesEffectBlessing blessing : blessings) {
                // A blessing with order -1 gets a negative index counting down from the list size,
                // so it sorts before any non-negative index under ascending _index; the passed-in
                // object is changed. Example with three blessings all at -1: len goes from 3 to 2,
                // 1 and 0, giving orders -3, -2 and -1, so they keep their list order.
                if(blessing.getOrder() == -1){
                    len--;
                    blessing.setOrder(blessing.getOrder()-len);
                }
                // readFromObject returns null when the blessing lacks parent, text or uid, and
                // such blessings are skipped without a write.
                ContentValues values = readFromObject(blessing);
                if (null != values) {
                    // With writeState false the stored state is left as it is on update, so a row
                    // already marked "deleted" stays deleted even when its text is saved again.
                    if (!writeState)
                        values.remove("state");//强行移除
                    // The row is matched on the method's parent and uid plus the blessing's text,
                    // while the written values take parent and uid from the blessing itself.
                    String[] whereArgs = new String[]{parent, uid, blessing.getText()};
                    db.beginTransaction();
                    try {
                        // Update first and insert only when no row matched, so saving the same
                        // text twice changes the existing row instead of adding another.
                        int row = PlutoSqliteInstrumentation.update(db, "t_effect_bless", values, "parent=? AND uid=? AND text=?", whereArgs);
                        if (row <= 0) {
                            PlutoSqliteInstrumentation.insert(db, "t_effect_bless", null, values);
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                }
            }
            closeDB();
        }
    }

    /**
     * Soft delete: rows keep their text but get state "deleted" and an empty _index. getBlessOrder
     * and getEffectBlessingExcludeState with "deleted" then skip them, while getEffectBlessing
     * still returns them. A text with no matching row changes nothing.
     */
    public static void markDeletedEffectBlessing(Context context, List<BirthdayWishesEffectBlessing> blessings, String parent, String uid) {
        if (context != null && !TextUtils.isEmpty(parent) && !TextUtils.isEmpty(uid) && null != blessings && !blessings.isEmpty()) {
            SQLiteDatabase db = openDB(context);
            for (BirthdayWishesEffectBlessing blessing : blessings) {
                ContentValues values = new ContentValues();
                values.put("_index", "");
                values.put("state", "deleted");
                String[] whereArgs = new String[]{parent, uid, blessing.getText()};
                db.beginTransaction();
                try {
                    PlutoSqliteInstrumentation.update(db, "t_effect_bless", values, "parent=? AND uid=? AND text=?", whereArgs);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
            closeDB();
        }
    }

    /**
     * Removes rows for this parent and uid whose local_flag is the string "false" (how
     * readFromObject stores a false or null flag), except those whose text appears in localData.
     * With null or empty localData the extra clause is empty and every such row is deleted.
     */
    public static void deleteServerData(Context context, String parent, String uid, List<String> localData) {
        if (context != null && !TextUtils.isEmpty(parent) && !TextUtils.isEmpty(uid)) {
            StringBuilder correctText = new StringBuilder();
            if (localData != null && localData.size() > 0) {
                correctText.append(" and ( ");
                for (int i = 0; i < localData.size(); i++) {
                    // Texts are inlined as escaped SQL literals rather than bound arguments. For
                    // ["a", "b"] the suffix becomes " and (  text != 'a' and  text != 'b')".
                    correctText.append(" text != ").append(DatabaseUtils.sqlEscapeString(localData.get(i)));
                    if (i != localData.size() - 1)
                        correctText.append(" and ");
                }
                correctText.append(")");
            }
            SQLiteDatabase db = openDB(context);
            String[] whereArgs = new String[]{parent, uid, "false"};
            PlutoSqliteInstrumentation.delete(db, "t_effect_bless", "parent=? AND uid=?  AND local_flag=?" + correctText.toString(), whereArgs);
        }
    }

    /**
     * Returns the stored _index for one text, or -1 when an argument is empty, no matching row
     * exists, or the column cannot be read. Rows marked "deleted" count as missing, and only the
     * first matching row is read.
     */
    public static int getBlessOrder(Context context, String parent, String uid, String text) {
        int order = -1;
        if (context != null && !TextUtils.isEmpty(parent) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(text)) {
            SQLiteDatabase db = openDB(context);
            String[] whereArgs = new String[]{parent, uid, text};
            Cursor cursor = PlutoSqliteInstrumentation.query(db, "t_effect_bless", null, "parent=? AND uid=?  AND text=? AND state!='deleted'", whereArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    order = cursor.getInt(cursor.getColumnIndexOrThrow("_index"));
                } catch (Exception e) {
                    order = -1;
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
            closeDB();
        }
        return order;
    }


    /**
     * 查询特效祝福语
     *
     * @param context context
     * @param parent  用于指定owner
     * @param uid     用于指定用户
     * @return 祝福语
     */
    public static List<BirthdayWishesEffectBlessing> getEffectBlessing(Context context, String parent, String uid) {
        // Stays null when the arguments are invalid or the query returns no cursor. Otherwise it
        // holds a list, possibly empty, ordered by _index ascending and including rows marked
        // "deleted". If reading fails part-way, the exception is logged and the rows read so far
        // are returned.
        List<BirthdayWishesEffectBlessing> blessings = null;
        if (context != null && !TextUtils.isEmpty(parent) && !TextUtils.isEmpty(uid)) {
            SQLiteDatabase db = openDB(context);
            Cursor query = null;
            try {
                query = PlutoSqliteInstrumentation.query(db, "t_effect_bless", null, "parent=? AND uid=?", new String[]{parent, uid}, null, null, "_index");
                if (query != null) {
                    blessings = new ArrayList<>();
                    while (query.moveToNext()) {
                        BirthdayWishesEffectBlessing blessing = readFromCursor(query);
                        blessings.add(blessing);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "getEffectBlessing Exception", e);
            } finally {
                if (query != null && !query.isClosed()) {
                    PlutoSqliteInstrumentation.cursorClose(query);
                }
                closeDB();
            }

        }
        return blessings;
    }


    /**
     * Same as getEffectBlessing but skips rows whose state equals the given value. An empty state
     * falls back to the unfiltered query.
     */
    public static List<BirthdayWishesEffectBlessing> getEffectBlessingExcludeState(Context context, String parent, String uid, String state) {
        List<BirthdayWishesEffectBlessing> blessings = null;
        if (context != null && !TextUtils.isEmpty(parent) && !TextUtils.isEmpty(uid)) {
            if (TextUtils.isEmpty(state)) {
                return getEffectBlessing(context, parent, uid);
            }
            SQLiteDatabase db = openDB(context);
            Cursor query = null;
            try {
                // The explicit "state is null" branch is needed because in SQL a comparison with
                // NULL is never true, so rows without a state would otherwise be dropped.
                query = PlutoSqliteInstrumentation.query(db, "t_effect_bless", null, "parent=? AND uid=? AND (state!=? or state is null )", new String[]{parent, uid, state}, null, null, "_index");
                if (query != null) {
                    blessings = new ArrayList<>();
                    while (query.moveToNext()) {
                        BirthdayWishesEffectBlessing blessing = readFromCursor(query);
                        blessings.add(blessing);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "getEffectBlessing Exception", e);
            } finally {
                if (query != null && !query.isClosed()) {
                    PlutoSqliteInstrumentation.cursorClose(query);
                }
                closeDB();
            }

        }
        return blessings;

    }

    /**
     * uid, parent and text are required: a missing column throws IllegalArgumentException out of
     * this method, and the callers catch and log it. The other columns keep their defaults ("" for
     * type and state, -1 for order, false for local_flag) when their lookup throws.
     */
    private static BirthdayWishesEffectBlessing readFromCursor(Cursor cursor) throws IllegalArgumentException {
        if (cursor == null){
            return null;
        }
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        String parent = cursor.getString(cursor.getColumnIndexOrThrow("parent"));
        String text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
        String type = "";
        try {
            type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        } catch (Exception ignored) {
        }
        String state = "";
        try {
            state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
        } catch (Exception ignored) {
        }
        int order = -1;
        try {
            order = cursor.getInt(cursor.getColumnIndexOrThrow("_index"));
        } catch (Exception ignored) {
        }
        Boolean local_flag = false;
        try {
            // local_flag is stored as text. Boolean.valueOf yields true only for "true", ignoring
            // case, so null or any other value reads as false.
            local_flag = Boolean.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("local_flag")));
        } catch (Exception ignored) {
        }
        BirthdayWishesEffectBlessing blessing = new BirthdayWishesEffectBlessing();
        blessing.setUid(uid);
        blessing.setParent(parent);
        blessing.setText(text);
        blessing.setType(type);
        blessing.setState(state);
        blessing.setOrder(order);
        blessing.setLocal_flag(local_flag);
        return blessing;
    }

    /**
     * Builds the column values for one blessing, or returns null when parent, text or uid is
     * empty. type and state are put only when non-empty, so an update leaves their stored values
     * untouched, while _index is always written.
     */
    private static ContentValues readFromObject(BirthdayWishesEffectBlessing blessing) {
        ContentValues values = null;
        if (null != blessing && !TextUtils.isEmpty(blessing.getParent()) && !TextUtils.isEmpty(blessing.getText()) && !TextUtils.isEmpty(blessing.getUid())) {
            values = new ContentValues();
            values.put("parent", blessing.getParent());
            values.put("text", blessing.getText());
            values.put("uid", blessing.getUid());
            values.put("local_flag", blessing.getLocal_flag() == null ? "false" : blessing.getLocal_flag().toString());
            if (!TextUtils.isEmpty(blessing.getType()))
                values.put("type", blessing.getType());
            values.put("_index", blessing.getOrder());
            // The literal string "null" is stored as an empty state rather than as that text.
            if ("null".equals(blessing.getState()))
                values.put("state", "");
            else if (!TextUtils.isEmpty(blessing.getState()))
                values.put("state", blessing.getState());
        }
        return values;
    }

    /**
     * 保存 Blessings ， 并返回所有blessing
     *
     * @param context
     * @param blessings 新增或者更改的
     * @param parent
     * @param uid
     * @return 保存到数据库并返回所有的blessing
     */
    public static List<BirthdayWishesEffectBlessing> saveBlessing(Context context, List<BirthdayWishesEffectBlessing> blessings, String parent, String uid) {
        // Always returns a non-null list, which is empty when nothing could be read. The write
        // keeps stored states (writeState false), and the read then drops rows marked "deleted".
        List<BirthdayWishesEffectBlessing> returnlist = new ArrayList<>();
        EffectBlessOperator.insertOrUpdateEffectBlessing(context, blessings, parent, uid, false);
        List<BirthdayWishesEffectBlessing> blessingList = EffectBlessOperator.getEffectBlessingExcludeState(context, parent, uid, "deleted");
        if (null != blessingList && !blessingList.isEmpty())
            returnlist.addAll(blessingList);
        return returnlist;
    }


}
