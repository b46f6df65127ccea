package com.kwai.cosmicvideo.fragment;

import android.widget.EditText;
import android.widget.Spinner;

/** Binds the debug dialog's login API host list to its text field once the spinner is laid out. */
final class LoginApiSpinnerRunnableFactory {
    private LoginApiSpinnerRunnableFactory() {
    }

    static Runnable create(AboutUsFragment fragment, Spinner spinner, EditText addressEditText) {
        return () -> AboutUsFragment.bindLoginApiSpinner(fragment, spinner, addressEditText);
    }
}
