/*
 * Lays out an optional header slot, one card per author and a trailing spacer row. Adapter
 * positions map to list indexes by subtracting the header count. hideHeader, set from the
 * guest-guide flag, decides whether position 0 is the header, and the footer is always the last
 * position. Only author cards are filled when bound.
 */
package com.kwai.cosmicvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.tools.HeadImageSize;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.util.ColorUtils;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.view.AuthorCardView;
import com.kwai.cosmicvideo.view.AvatarShowListener;
import com.kwai.cosmicvideo.view.LikedLoginHeaderView;
import com.kwai.cosmicvideo.view.MoreButtonClickListener;

import java.util.List;

/**
 * Liked authors two by two. A logged-out viewer gets the login header first (the guest guide
 * cell); the list ends with an empty footer row.
 */
public class AuthorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_HEADER = 0;
    static final int TYPE_AUTHOR = 1;
    static final int TYPE_FOOTER = 2;
    private final Context context;
    private List<Author> authors;
    public boolean hideHeader;

    public AuthorListAdapter(Context context, List<Author> authors, boolean showGuestGuideCell) {
        this.context = context;
        setAuthors(authors, showGuestGuideCell);
    }

    /**
     * Replaces the list and the header flag without notifying. The caller must notify afterwards,
     * since getItemCount changes at once.
     */
    public void setAuthors(List<Author> authors, boolean showGuestGuideCell) {
        this.authors = authors;
        hideHeader = !showGuestGuideCell;
    }

    private int headerCount() {
        return hideHeader ? 0 : 1;
    }

    public boolean isHeader(int position) {
        return !hideHeader && position == 0;
    }

    public boolean isFooter(int position) {
        // getItemViewType checks this after isHeader, so with the header hidden and no authors,
        // the single position 0 is the footer.
        return position == getItemCount() - 1;
    }

    public int getDataPosition(int adapterPosition) {
        // Example: with the header shown, adapter position 3 maps to author index 2; with it
        // hidden, position 3 maps to index 3.
        return adapterPosition - headerCount();
    }

    /** Tells the list that the authors from position start on are new. */
    public void notifyAppended(int start) {
        // start is an adapter position, and the count runs up to but not including the footer.
        // Example: with 6 items and start 3, it announces 2 rows, at positions 3 and 4.
        notifyItemRangeInserted(start, getItemCount() - 1 - start);
    }

    @Override
    public int getItemCount() {
        // The trailing 1 is the footer, which is present even with no authors.
        return headerCount() + authors.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : isFooter(position) ? TYPE_FOOTER : TYPE_AUTHOR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            LikedLoginHeaderView header = new LikedLoginHeaderView(context);
            header.setLikedLoginHeaderDes(context.getString(R.string.liked_login_header_des));
            view = header;
        } else if (viewType == TYPE_AUTHOR) {
            view = new AuthorCardView(context);
        } else {
            view = new View(context);
            view.setMinimumHeight(ScreenUtils.dpToPx(20.0f));
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_AUTHOR) {
            return;
        }
        int index = getDataPosition(position);
        Author author = authors.get(index);
        AuthorCardView card = (AuthorCardView) holder.itemView;
        card.author = author;
        // Margins follow the author index, not the adapter position, so showing the header does
        // not shift them.
        card.updateMarginsByIndex(index);
        card.mNameView.setText(author.mName);
        card.mDescriptionView.setText(author.mDescription);
        card.mLikeCountView.setText(ColorUtils.format(R.string.n_like_count, author.mLikedCount));
        card.mAvatarView.bindAvatar(author, HeadImageSize.MIDDLE, new AvatarShowListener(card, index));
        card.mBackground.setOnClickListener(new MoreButtonClickListener(card, author, index));
    }
}
