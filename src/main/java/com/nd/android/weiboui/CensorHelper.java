package com.nd.android.weiboui;

import android.widget.EditText;

import java.util.List;

/**
 * Helps the sensitive-word check of the compose screen.
 */
public final class CensorHelper {
    private CensorHelper() {
    }

    /**
     * True when the editor no longer holds the text that was checked: a hit lies past its end
     * (the user changed the text while the check ran).
     */
    public static boolean isCensorChanged(List<int[]> censorList, EditText editText) {
        if (censorList == null) {
            return false;
        }
        for (int[] hit : censorList) {
            if (hit[1] > editText.length()) {
                return true;
            }
        }
        return false;
    }

    public static String getEditContent(EditText editText) {
        return editText.getText().toString();
    }
}
