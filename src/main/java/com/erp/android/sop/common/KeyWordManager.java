/*
 * Keeps the search keyword history as one JSON array string in private SharedPreferences. Every
 * operation reads the whole list, changes it and writes it back, with nothing cached in memory
 * between calls.
 */
package com.erp.android.sop.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单搜索的关键字历史，存于 SharedPreferences，最近搜索的在前，不重复。
 */
public class KeyWordManager {
    private static final String PREFS = "esop_keywords";
    private static final String KEY = "keywords";

    public static String[] getKeyWords(Context context) {
        List<String> words = read(context);
        return words.toArray(new String[words.size()]);
    }

    /** 已有的关键字移到最前 */
    public static void insertKeyWord(String keyWord, Context context) {
        List<String> words = read(context);
        // Removing first keeps entries unique; for example, [a, b, c] with b inserted becomes [b,
        // a, c].
        words.remove(keyWord);
        words.add(0, keyWord);
        write(context, words);
    }

    /** 删除一个关键字，返回剩下的 */
    public static String[] deleteKeyWord(String keyWord, Context context) {
        List<String> words = read(context);
        // Removes only the first equal entry; with no match, the list is written back unchanged.
        words.remove(keyWord);
        write(context, words);
        return words.toArray(new String[words.size()]);
    }

    public static void deleteAllKeyWords(Context context) {
        write(context, new ArrayList<String>());
    }

    private static List<String> read(Context context) {
        List<String> words = new ArrayList<String>();
        try {
            // A missing key falls back to "[]" and gives an empty list. A malformed value is
            // logged and yields the entries parsed before the error.
            JSONArray array = new JSONArray(prefs(context).getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                words.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return words;
    }

    private static void write(Context context, List<String> words) {
        // commit writes synchronously and blocks the calling thread until the value is stored.
        prefs(context).edit().putString(KEY, new JSONArray(words).toString()).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
