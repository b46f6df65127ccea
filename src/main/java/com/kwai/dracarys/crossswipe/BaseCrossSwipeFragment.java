package com.kwai.dracarys.crossswipe;

import android.support.v4.app.Fragment;

/**
 * A fragment a CrossSwipeFragment lays over one of its rows.
 */
public abstract class BaseCrossSwipeFragment extends Fragment {
}
