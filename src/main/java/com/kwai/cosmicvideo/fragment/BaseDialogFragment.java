/*
 * Turns a DialogFragment's window into a bottom sheet without a title, then hands view building to
 * subclasses.
 */
package com.kwai.cosmicvideo.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A sheet at the bottom of the screen; each builds its view in createView. */
public abstract class BaseDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is embedded rather than shown as a dialog; then only
        // createView runs.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // requestFeature must come before the window gets content, which DialogFragment sets
            // after onCreateView returns.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setGravity(Gravity.BOTTOM);
        }
        return createView(inflater, container);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);
}
