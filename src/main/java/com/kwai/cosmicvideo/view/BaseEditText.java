/*
 * Adds nothing to AppCompatEditText: its three constructors pass their arguments straight up,
 * giving the program's inputs one shared subclass.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** The base of the program's text inputs. */
public class BaseEditText extends AppCompatEditText {
    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
