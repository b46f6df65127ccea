/*
 * Shows the share platforms in the share sheet and carries out a share for the chosen item.
 * itemsShown guards refreshShareItems, so the list is sent once per attached view; attachView and
 * reload reset it. share builds the series' web link and title, then starts Weibo's proxy
 * activity, copies the link or opens the system chooser. Afterwards it tells shareManager, which
 * can close the sheet.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.view.SharePlatformsView;
import com.kwai.cosmicvideo.retrofit.tools.WebTools;
import com.kwai.cosmicvideo.share.ShareItem;
import com.kwai.cosmicvideo.share.WeiboShareProxyActivity;
import com.kwai.cosmicvideo.util.ToastUtil;

import java.util.Arrays;

/** Sharing a series: to Weibo (through its SDK), as a copied link, or to any app that takes text. */
public class SharePresenter extends BasePresenter<SharePlatformsView> {
    public SeriesFeed seriesFeed;
    public ShareItem.ShareManager shareManager;
    /**
     * Reset by attachView and reload, and set once the list has reached a view.
     */
    boolean itemsShown;

    public void setSeriesFeed(SeriesFeed seriesFeed) {
        this.seriesFeed = seriesFeed;
        // Shows the items at once if a view is already attached.
        refreshShareItems();
    }

    @Override
    public void attachView(SharePlatformsView mvpView) {
        super.attachView(mvpView);
        // A newly attached view has not been given the items yet.
        itemsShown = false;
    }

    /** Shows the platforms once to each view (the share sheet adds what it is given to its rows). */
    public void refreshShareItems() {
        if (view != null && !itemsShown) {
            itemsShown = true;
            view.showShareItems(Arrays.asList(ShareItem.values()));
        }
    }

    public void reload() {
        itemsShown = false;
        refreshShareItems();
    }

    /** The series' page on the web site. */
    public static String shareUrl(SeriesFeed feed) {
        return WebTools.buildUrl("story/" + feed.mSeriesId, WebTools.WebType.COSMICVIDEO);
    }

    public void share(ShareItem item) {
        if (view == null || seriesFeed == null) {
            return;
        }
        Context context = view.getContext();
        String url = shareUrl(seriesFeed);
        // A missing title becomes empty, so the shared text is the space and the link.
        String title = seriesFeed.mTitle == null ? "" : seriesFeed.mTitle;
        switch (item) {
            case WEIBO:
                context.startActivity(new Intent(context, WeiboShareProxyActivity.class)
                        .putExtra("text", WeiboShareProxyActivity.buildTextObject(title + " " + url))
                        .putExtra("webpage", WeiboShareProxyActivity.buildWebpageObject(title, title, url, "")));
                break;
            case COPY_LINK:
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText(title, url));
                ToastUtil.info(R.string.share_link_copied);
                break;
            // Every other item shares the title and link as plain text through the system chooser.
            default:
                context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, title + " " + url), context.getString(R.string.share)));
                break;
        }
        // Called right after the share has been started, without waiting for its outcome.
        if (shareManager != null) {
            shareManager.onShared(item, seriesFeed);
        }
    }
}
