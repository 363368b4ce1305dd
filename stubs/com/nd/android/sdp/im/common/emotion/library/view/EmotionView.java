package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;

/**
 * Stand-in for the emotion SDK's panel (the maker's, not served): a grid of Unicode emoji; a tap
 * puts the emoji into the editor at the cursor and tells the listener.
 */
public class EmotionView extends GridView {
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22",
            "\uD83D\uDE21", "\uD83D\uDE2E", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83C\uDF39", "\u2764\uFE0F"};

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int columns, final IEmotionEventV2 listener, final EditText editText) {
        setNumColumns(columns);
        setAdapter(new ArrayAdapter<String>(getContext(), 0, EMOJI) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView == null ? new TextView(getContext()) : (TextView) convertView;
                view.setText(getItem(position));
                view.setTextSize(24);
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(new AbsListView.LayoutParams(-1, (int) (48 * getResources().getDisplayMetrics().density)));
                return view;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                int start = Math.max(editText.getSelectionStart(), 0);
                editText.getText().insert(start, EMOJI[position]);
                if (listener != null) {
                    listener.onEmotionSend(EMOJI[position], 0, 0, position);
                }
            }
        });
    }
}
