/*
 * Maps adapter positions to an optional header, one SeriesFeedView per feed and a footer.
 * headerCount is the offset between positions and feed indexes. The first constructor sets an
 * author, which makes the header an author card. The second sets a page type and may ask for the
 * login header instead; if both apply, the author card wins. Data setters only store values;
 * callers then call refresh or the insert and append helpers to tell the list.
 */
package com.kwai.cosmicvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.model.FeedPageType;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.view.AuthorDetailHeaderView;
import com.kwai.cosmicvideo.view.LikedLoginHeaderView;
import com.kwai.cosmicvideo.view.SeriesFeedView;

import java.util.List;

/**
 * Series two by two under an optional header: the author's card on an author's page, the login
 * header on the liked list of a logged-out viewer. The last row says whether more is coming.
 */
public class SeriesFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_AUTHOR_HEADER = 0;
    static final int TYPE_LOGIN_HEADER = 1;
    static final int TYPE_FEED = 2;
    static final int TYPE_FOOTER = 3;
    private final Context context;
    private Author author;
    private List<SeriesFeed> feeds;
    private FeedPageType pageType;
    private boolean showLoginHeader;
    /**
     * Read only when the footer binds, to choose between the loading text and the no-more text.
     */
    public boolean hasMore;

    public SeriesFeedAdapter(Context context, Author author, List<SeriesFeed> feeds) {
        this.context = context;
        setData(author, feeds);
    }

    /**
     * Leaves author null, so this list never shows the author card.
     */
    public SeriesFeedAdapter(Context context, List<SeriesFeed> feeds, FeedPageType pageType, boolean showLoginHeader) {
        this.context = context;
        this.feeds = feeds;
        this.pageType = pageType;
        this.showLoginHeader = showLoginHeader;
    }

    public void setData(Author author, List<SeriesFeed> feeds) {
        this.author = author;
        this.feeds = feeds;
    }

    public void update(List<SeriesFeed> feeds, boolean hasMore) {
        this.feeds = feeds;
        // No notify here. The footer text updates only after refresh or another notify reaches it.
        this.hasMore = hasMore;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setInsertPosition(int index) {
        // index is a feed index; adding the header count turns it into an adapter position.
        notifyItemInserted(index + headerCount());
    }

    public void setAppendPosition(int start) {
        // start is an adapter position, and the range ends just before the footer. Example: a
        // header and 5 feeds make 7 rows, and start 4 announces 2 new rows, at positions 4 and 5.
        notifyItemRangeInserted(start, getItemCount() - 1 - start);
    }

    private int headerCount() {
        return author != null || showLoginHeader ? 1 : 0;
    }

    public boolean isHeaderPosition(int position) {
        return position < headerCount();
    }

    public boolean isFooterPosition(int position) {
        return position == getItemCount() - 1;
    }

    /** The column (0 or 1) of a series in the first row; 2 for every other row. */
    public int getItemType(int position) {
        int index = position - headerCount();
        // Example with a header: position 1 gives 0, position 2 gives 1 and position 3 gives 2.
        // The header, at index -1, and the footer also give 2.
        return !isHeaderPosition(position) && !isFooterPosition(position) && index < 2 ? index : 2;
    }

    @Override
    public int getItemCount() {
        // The footer row is counted even with no feeds.
        return headerCount() + feeds.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return author != null ? TYPE_AUTHOR_HEADER : TYPE_LOGIN_HEADER;
        }
        return isFooterPosition(position) ? TYPE_FOOTER : TYPE_FEED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_AUTHOR_HEADER) {
            view = new AuthorDetailHeaderView(context);
        } else if (viewType == TYPE_LOGIN_HEADER) {
            LikedLoginHeaderView header = new LikedLoginHeaderView(context);
            header.setLikedLoginHeaderDes(context.getString(R.string.liked_login_header_des));
            view = header;
        } else if (viewType == TYPE_FEED) {
            view = new SeriesFeedView(context);
        } else {
            TextView footer = new TextView(context);
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(context.getResources().getColor(R.color.text_color3_normal));
            footer.setPadding(0, ScreenUtils.dpToPx(12.0f), 0, ScreenUtils.dpToPx(20.0f));
            view = footer;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_AUTHOR_HEADER:
                ((AuthorDetailHeaderView) holder.itemView).setAuthor(author);
                break;
            case TYPE_FEED:
                // Feed indexes start after the header, so the first series is index 0 either way.
                int index = position - headerCount();
                // An author's page leaves out the author's name; the liked list offers "unlike".
                ((SeriesFeedView) holder.itemView).bindFeedWithOptions(feeds.get(index), index, false,
                        pageType == FeedPageType.LIKE, author != null);
                break;
            case TYPE_FOOTER:
                ((TextView) holder.itemView).setText(hasMore ? R.string.loading_more : R.string.no_more);
                break;
            default:
                break;
        }
    }
}
