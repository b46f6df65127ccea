/*
 * Shows one SeriesFeedView per entry of the public seriesList, each bound at its list position.
 */
package com.kwai.cosmicvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.view.SeriesFeedView;

import java.util.List;

/** The end page's row of similar series; a tap opens one. */
public class SimilarSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    public List<SeriesFeed> seriesList;

    public SimilarSeriesAdapter(Context context, List<SeriesFeed> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SeriesFeedView view = new SeriesFeedView(context);
        // Wraps content in both directions, unlike the full-width cells of the other adapters.
        view.setLayoutParams(new RecyclerView.LayoutParams(-2, -2));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesFeedView view = (SeriesFeedView) holder.itemView;
        // Passes the same flags SeriesFeedAdapter uses on an author's page outside the liked list:
        // not the like page, with the author flag set.
        view.bindFeedWithOptions(seriesList.get(position), position, false, false, true);
        // Runs after the bind, so it overrides any margins the bind set.
        view.resetMargins();
    }
}
