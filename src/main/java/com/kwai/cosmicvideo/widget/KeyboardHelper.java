/*
 * Hides the soft keyboard of the window the view is in. The view supplies only the context and
 * window token, so any view attached to that window works.
 */
package com.kwai.cosmicvideo.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHelper {
    private KeyboardHelper() {
    }

    public static void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
