package com.kwai.cosmicvideo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Base of the program's fragments: each builds its view in createView. */
public abstract class BaseViewFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);
}
