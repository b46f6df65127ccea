package com.velbeno.gifshow.recycler.diff;

import android.support.v7.util.DiffUtil;

/**
 * Tells a {@link com.velbeno.gifshow.recycler.RecyclerAdapter} which items of a new list are the
 * ones it already shows, so that a reloaded page updates rows in place.
 */
public abstract class DiffCallback<T> extends DiffUtil.ItemCallback<T> {
}
