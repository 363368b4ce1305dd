package com.nd.android.censorsdk.bean;

/**
 * Stand-in for the sensitive-word SDK's hit (the maker's, not served): where the word stands in
 * the text, as {start, end} with the end excluded.
 */
public class CensorWordListAndIndex {
    private final int[] censorWordIndex;

    public CensorWordListAndIndex(int[] censorWordIndex) {
        this.censorWordIndex = censorWordIndex;
    }

    public int[] getCensorWordIndex() { return censorWordIndex; }
}
