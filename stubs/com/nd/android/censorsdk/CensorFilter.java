package com.nd.android.censorsdk;

import android.content.Context;

import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveWordBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the sensitive-word SDK and its word service (the maker's, not served). The word
 * list is kept in memory, each word with the mode the service would give it (FORBID_PROMPT,
 * FORBID_HIGHLIGHT or REPLACE); it starts empty and is filled through {@link #putWord}, as the
 * service's administrator would. A check finds every occurrence of every word, ignoring case.
 */
public final class CensorFilter {
    private static final CensorFilter INSTANCE = new CensorFilter();
    private final Map<String, String> words = new LinkedHashMap<>();

    public static CensorFilter getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void putWord(String word, String mode) {
        words.put(word.toLowerCase(Locale.ROOT), mode);
    }

    /**
     * One result per text: whether it holds a word, the hits ([start, end) each) and the mode of
     * its first hit. bizType, level, field and extra name the caller's business; every business
     * shares the one word list here.
     */
    public synchronized List<SensitiveWordBean> getCensorWordMultiple(String[] texts, String bizType, int level,
                                                                      String field, String extra) {
        List<SensitiveWordBean> result = new ArrayList<>();
        for (String text : texts) {
            String lower = text == null ? "" : text.toLowerCase(Locale.ROOT);
            List<CensorWordListAndIndex> hits = new ArrayList<>();
            String mode = null;
            for (Map.Entry<String, String> w : words.entrySet()) {
                for (int i = lower.indexOf(w.getKey()); i >= 0; i = lower.indexOf(w.getKey(), i + 1)) {
                    hits.add(new CensorWordListAndIndex(new int[]{i, i + w.getKey().length()}));
                    if (mode == null) {
                        mode = w.getValue();
                    }
                }
            }
            result.add(new SensitiveWordBean(!hits.isEmpty(), hits, mode == null ? "" : mode));
        }
        return result;
    }
}
