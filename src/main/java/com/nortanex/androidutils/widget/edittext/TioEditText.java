/*
 * A plain EditText subclass that adds no behavior; both constructors pass straight to EditText.
 */
package com.nortanex.androidutils.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class TioEditText extends EditText {
    public TioEditText(Context context) {
        super(context);
    }

    public TioEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
