/*
 * Shows a list of image URL strings as RecyclerView items. onCreateViewHolder inflates
 * layout_multi_works_item, the holder's constructor binds its cover through ButterKnife, and
 * onBindViewHolder hands the URL at each position to that cover's bindUrl.
 */
package com.kwai.dracarys.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ViewUtils;

import java.util.List;

public final class MultiWorksAdapter extends RecyclerView.Adapter<MultiWorksAdapter.WorksViewHolder> {
    /**
     * Kept by reference, so a caller that changes the list must notify the adapter itself.
     */
    private List<String> works;

    public MultiWorksAdapter(List<String> works) {
        this.works = works;
    }

    @Override
    public final WorksViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new WorksViewHolder(ViewUtils.inflate(viewGroup.getContext(), R.layout.layout_multi_works_item));
    }

    @Override
    public final void onBindViewHolder(WorksViewHolder holder, int position) {
        // A null or empty URL skips bindUrl and leaves a recycled cover as it was.
        if (!CollectionUtils.isEmpty(works) && !StringUtils.isEmpty(works.get(position))) {
            holder.cover.bindUrl(works.get(position));
        }
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty and gives zero items.
        return CollectionUtils.isEmpty(works) ? 0 : works.size();
    }

    public static class WorksViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.works_cover)
        KwaiImageView cover;

        public WorksViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView cover field; the binding throws if the inflated layout lacks
            // works_cover.
            ButterKnife.bind(this, itemView);
        }
    }
}
