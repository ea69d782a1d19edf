/*
 * Builds the emoticon panel in code as a vertical stack. From top to bottom it holds an 8-column
 * grid of emoticon cells ending in a delete cell, a 4-column grid of sticker cells, and a close
 * cell. Every cell is a TextView whose click is passed to the EmoticonListener only while one is
 * set, so clicks before setEmoticonListener are ignored.
 */
package com.lanrafen.chat.widget.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dw1755.chat.R;

import app.chat.net.EmoticonListener;

/**
 * 表情面板：上面是表情（点一下插入其文字，末格是删除键 "/DEL"），下面是贴图（点一下发送其 id），
 * 最下面是关闭。
 */
public class EmoticonPickerView extends LinearLayout {
    private EmoticonListener listener;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        GridLayout emoticons = grid(8);
        for (String emoticon : getResources().getStringArray(R.array.emoticons)) {
            // The label drops the first and last character of each entry, so every entry needs at
            // least two characters or substring throws. The full entry is what gets inserted; for
            // example, "[ab]" shows "ab" and inserts "[ab]".
            emoticons.addView(cell(emoticon.substring(1, emoticon.length() - 1), R.drawable.emoticon_placeholder,
                    () -> listener.onEmoticonInsert(emoticon)));
        }
        emoticons.addView(cell(context.getString(R.string.emoticon_delete), R.drawable.emoticon_delete,
                () -> listener.onEmoticonInsert("/DEL")));
        GridLayout stickers = grid(4);
        String[] names = getResources().getStringArray(R.array.sticker_names);
        for (int i = 0; i < names.length; i++) {
            // Sticker ids are 1-based positions in sticker_names, so the third name sends "3".
            String faceId = String.valueOf(i + 1);
            stickers.addView(cell(names[i], R.drawable.sticker_placeholder, () -> listener.onEmoticonSend(faceId)));
        }
        // The close cell is added straight to this layout below both grids. A background of 0
        // skips setBackgroundResource, so this cell has no background.
        addView(cell(context.getString(R.string.emoticon_close), 0, () -> listener.onEmoticonClose()));
    }

    public void setEmoticonListener(EmoticonListener listener) {
        this.listener = listener;
    }

    private GridLayout grid(int columns) {
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(columns);
        addView(grid);
        return grid;
    }

    private TextView cell(String text, int background, Runnable onClick) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextSize(10);
        cell.setGravity(Gravity.CENTER);
        if (background != 0) {
            cell.setBackgroundResource(background);
        }
        // The padding is 4dp converted to pixels, for example 12px at density 3.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        cell.setOnClickListener(v -> {
            if (listener != null) onClick.run();
        });
        return cell;
    }
}
