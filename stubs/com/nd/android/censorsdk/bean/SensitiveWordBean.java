package com.nd.android.censorsdk.bean;

import java.util.List;

/**
 * Stand-in for the sensitive-word SDK's result of one text (the maker's, not served).
 */
public class SensitiveWordBean {
    private final boolean containSensitive;
    private final List<CensorWordListAndIndex> censorWordListAndIndexList;
    private final String wordMode;

    public SensitiveWordBean(boolean containSensitive, List<CensorWordListAndIndex> list, String wordMode) {
        this.containSensitive = containSensitive;
        this.censorWordListAndIndexList = list;
        this.wordMode = wordMode;
    }

    public boolean isContainSensitive() { return containSensitive; }
    public List<CensorWordListAndIndex> getCensorWordListAndIndexList() { return censorWordListAndIndexList; }
    public String getWordMode() { return wordMode; }
}
