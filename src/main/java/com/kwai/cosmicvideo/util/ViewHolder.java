/*
 * Caches the results of findViewById per id for one root view, so each found view is looked up
 * only once.
 */
package com.kwai.cosmicvideo.util;

import android.util.SparseArray;
import android.view.View;

/** Remembers a row's child views once found. */
public class ViewHolder {
    private final View root;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View root) {
        this.root = root;
    }

    public View findView(int id) {
        View view = views.get(id);
        // A null from the cache can't be told apart from a missing entry, so an id with no view is
        // searched again on every call.
        if (view == null) {
            view = root.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
