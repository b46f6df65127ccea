/*
 * Builds the home list from an optional banner view and two feed lists. Positions run as follows:
 * the banner when set, one SeriesFeedView per feed, a single row standing for all long feeds when
 * there are any, and the refresh footer. The banner field mirrors the header given to setHeader
 * and removeHeader. feedStart turns it into the offset used by the count, the type lookup and
 * binding. A tap on the long-feeds row opens the tag page; a tap on the footer posts a refresh
 * event on the default EventBus.
 */
package com.kwai.cosmicvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.event.OnHomeFeedRefreshEvent;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.router.IntentRouter;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.view.SeriesFeedView;
import com.kwai.cosmicvideo.widget.SimpleClickListener;
import com.velbeno.widget.pulltozoom.HeaderAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The home grid: the banner (the pull-to-zoom header) first, then the feeds two by two, then one
 * full-width row leading to the day's hot list when there is one, and last the refresh row.
 */
public class HomeFeedAdapter extends HeaderAdapter<RecyclerView.ViewHolder> {
    static final int TYPE_BANNER = 0;
    static final int TYPE_FEED = 1;
    static final int TYPE_LONG_FEEDS = 2;
    static final int TYPE_FOOTER = 3;
    private final Context context;
    /**
     * Non-null only between setHeader and removeHeader, and while set it takes position 0.
     */
    public View banner;
    public List<SeriesFeed> feeds;
    public List<SeriesFeed> longFeeds;
    public List<SeriesFeed> bannerFeeds;

    public HomeFeedAdapter(Context context, List<SeriesFeed> feeds, List<SeriesFeed> longFeeds, List<SeriesFeed> bannerFeeds) {
        this.context = context;
        setData(feeds, longFeeds, bannerFeeds);
    }

    /**
     * Swaps the lists without notifying. The caller must notify, since getItemCount reads them
     * directly.
     */
    public void setData(List<SeriesFeed> feeds, List<SeriesFeed> longFeeds, List<SeriesFeed> bannerFeeds) {
        this.feeds = feeds;
        this.longFeeds = longFeeds;
        this.bannerFeeds = bannerFeeds;
    }

    public boolean hasLongFeeds() {
        // A null list and an empty list both hide the long-feeds row.
        return longFeeds != null && !longFeeds.isEmpty();
    }

    /** The list's header is the banner row. */
    @Override
    public void setHeader(View header) {
        banner = header;
        super.setHeader(header);
    }

    @Override
    public void removeHeader() {
        banner = null;
        super.removeHeader();
    }

    private int feedStart() {
        return banner != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: banner set, 6 feeds and long feeds present give 1 + 6 + 1 + 1 = 9 rows.
        return feedStart() + feeds.size() + (hasLongFeeds() ? 1 : 0) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (banner != null && position == 0) {
            return TYPE_BANNER;
        }
        int index = position - feedStart();
        if (index < feeds.size()) {
            return TYPE_FEED;
        }
        // Past the feeds, an index equal to feeds.size() is the long-feeds row if there is one,
        // and any other index is the footer. Example: with the 9 rows above, position 7 gives
        // index 6, the long-feeds row, and position 8 gives the footer.
        return hasLongFeeds() && index == feeds.size() ? TYPE_LONG_FEEDS : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_BANNER) {
            view = banner;
            // The one banner view is reused, and a view can have only one parent. So it is first
            // detached from wherever it still sits.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } else if (viewType == TYPE_FEED) {
            view = new SeriesFeedView(context);
        } else {
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setTextColor(context.getResources().getColor(R.color.text_color3_normal));
            row.setPadding(0, ScreenUtils.dpToPx(16.0f), 0, ScreenUtils.dpToPx(24.0f));
            view = row;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_FEED:
                ((SeriesFeedView) holder.itemView).bindFeed(feeds.get(position - feedStart()), position - feedStart(), false);
                break;
            case TYPE_LONG_FEEDS:
                ((TextView) holder.itemView).setText(context.getString(R.string.day_hot_more, longFeeds.size()));
                // The listener is set on each bind, replacing the one from the view's previous
                // use.
                holder.itemView.setOnClickListener(new SimpleClickListener() {
                    @Override
                    public void onClick() {
                        IntentRouter.openTagPage(context);
                    }
                });
                break;
            case TYPE_FOOTER:
                ((TextView) holder.itemView).setText(R.string.home_feed_refresh);
                holder.itemView.setOnClickListener(new SimpleClickListener() {
                    @Override
                    public void onClick() {
                        EventBus.getDefault().post(new OnHomeFeedRefreshEvent(true));
                    }
                });
                break;
            default:
                break;
        }
    }
}
