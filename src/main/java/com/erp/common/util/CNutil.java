/*
 * Maps each character to its pinyin initial by converting it to GB2312 and looking its
 * area-position code up in a sorted table of starting codes. Characters that are ASCII, not two
 * bytes in GB2312, or outside the table pass through unchanged.
 */
package com.erp.common.util;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母（GB2312 一级汉字，按区位码分段）。
 */
public class CNutil {
    private static final Charset GB2312 = Charset.forName("GB2312");
    /** 各声母在 GB2312 一级汉字中的起始区位码，最后一个为一级汉字的结尾 */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] FIRST_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * 每个汉字换成其拼音首字母（小写），其余字符不变。例如 "请假单A" 得 "qjdA"。
     */
    public static String cn2FirstSpell(String chinese) {
        if (chinese == null) {
            return "";
        }
        StringBuilder spell = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            spell.append(firstLetter(c));
        }
        return spell.toString();
    }

    private static char firstLetter(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (c < 0x80 || bytes.length != 2) {
            return c;
        }
        // The code is (high byte − 160) × 100 + (low byte − 160). For bytes 0xB0 and 0xA1 that
        // gives 16 × 100 + 1 = 1601, the first table entry, so the result is 'a'.
        int code = ((bytes[0] & 0xff) - 160) * 100 + (bytes[1] & 0xff) - 160;
        // SEC_POS_VALUES has one more entry than FIRST_LETTERS, so i + 1 always stays in range. A
        // code of 1700 lies in [1637, 1833) at index 1 and gives 'b'. Codes of 5590 or above match
        // nothing.
        for (int i = 0; i < FIRST_LETTERS.length; i++) {
            if (code >= SEC_POS_VALUES[i] && code < SEC_POS_VALUES[i + 1]) {
                return FIRST_LETTERS[i];
            }
        }
        return c;
    }
}
