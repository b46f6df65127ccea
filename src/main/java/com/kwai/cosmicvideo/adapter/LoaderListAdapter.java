/*
 * Feeds a BaseAdapter from an AsyncTaskLoader that runs loadItems off the main thread. Subclasses
 * may call addLoadedItem during the load so items show up one by one. When the load ends, the
 * posted finish step clears them, puts in the returned collection and then tells loadListener.
 */
package com.kwai.cosmicvideo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter filled by a background loader: items appear as they are read (addLoadedItem) and
 * the whole collection replaces them when the load ends.
 */
public abstract class LoaderListAdapter<T> extends BaseAdapter implements LoaderManager.LoaderCallbacks<Collection<T>> {
    public interface OnItemsLoadedListener<T> {
        void onItemsLoaded(Collection<T> items);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final List<T> items = new ArrayList<>();
    public OnItemsLoadedListener<T> loadListener;

    public LoaderListAdapter(Context context) {
        this.context = context;
    }

    protected abstract Collection<T> loadItems(Loader<Collection<T>> loader, Bundle args);

    /** Called on the loading thread for each item read. */
    protected void addLoadedItem(T item) {
        // Posted to the main looper because this runs on the loading thread, and the adapter may
        // change only on the UI thread.
        handler.post(() -> {
            items.add(item);
            notifyDataSetChanged();
        });
    }

    @Override
    public Loader<Collection<T>> onCreateLoader(int id, Bundle args) {
        items.clear();
        notifyDataSetChanged();
        return new AsyncTaskLoader<Collection<T>>(context) {
            @Override
            protected void onStartLoading() {
                // AsyncTaskLoader does not load by itself. Forcing here reloads on every start,
                // since no result is cached.
                forceLoad();
            }

            @Override
            public Collection<T> loadInBackground() {
                return loadItems(this, args);
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Collection<T>> loader, Collection<T> data) {
        // Posting queues this behind item posts the loading thread already made, so the final
        // clear wipes them before the full collection goes in.
        handler.post(() -> {
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
            notifyDataSetChanged();
            if (loadListener != null) {
                // data may be null here, in which case items was left empty.
                loadListener.onItemsLoaded(data);
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<Collection<T>> loader) {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Past the end it returns null rather than throwing.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
