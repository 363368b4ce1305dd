package utils.wbAtUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks the mentions ({@code @UID}) in an editor while the user types, in the link colour.
 */
public class WbAtView implements TextWatcher {
    private static final Pattern AT = Pattern.compile("@\\d+");

    /** The mark of a mention, so that it can be told from other colours in the text. */
    private static class AtSpan extends ForegroundColorSpan {
        AtSpan() {
            super(Color.rgb(0x1E, 0x88, 0xE5));
        }
    }

    private final Activity activity;
    private final EditText editText;

    public WbAtView(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        editText.addTextChangedListener(this);
    }

    public void onDestroy() {
        editText.removeTextChangedListener(this);
    }

    /** Marks every mention in the text anew. */
    public static void setSpanAtName(Context context, Editable editable, int textSize) {
        for (AtSpan span : editable.getSpans(0, editable.length(), AtSpan.class)) {
            editable.removeSpan(span);
        }
        Matcher m = AT.matcher(editable);
        while (m.find()) {
            editable.setSpan(new AtSpan(), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        setSpanAtName(activity, s, (int) editText.getTextSize());
    }
}
