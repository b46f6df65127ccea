package com.kwai.cosmicvideo.share;

import android.content.res.Resources;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.model.SeriesFeed;

/** A way to share a series from the share sheet or the end page. */
public enum ShareItem {
    WEIBO(R.string.share_weibo, R.drawable.share_weibo_icon),
    COPY_LINK(R.string.share_copy_link, R.drawable.share_copy_link_icon),
    MORE(R.string.share_more, R.drawable.share_more_icon);

    private final int nameRes;
    private final int iconRes;

    ShareItem(int nameRes, int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public String getName(Resources resources) {
        return resources.getString(nameRes);
    }

    public int getIconRes() {
        return iconRes;
    }

    /** Told when a series has been handed to a platform. */
    public interface ShareManager {
        void onShared(ShareItem item, SeriesFeed feed);
    }
}
