/*
 * Static helpers that start the program's activities from any Context. There are helpers for the
 * series player, the HOT feed list, an author's page, the protocol web page and login. Each helper
 * builds an explicit Intent, adds its data as extras under fixed keys and calls startActivity.
 */
package com.kwai.cosmicvideo.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.activity.AuthorDetailActivity;
import com.kwai.cosmicvideo.activity.LoginActivity;
import com.kwai.cosmicvideo.activity.SeriesDetailActivity;
import com.kwai.cosmicvideo.activity.SeriesFeedListActivity;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.model.FeedPageType;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.retrofit.tools.ApiUrls;
import com.kwai.cosmicvideo.webview.WebViewActivity;

/** Where the program's taps lead. */
public final class IntentRouter {
    private IntentRouter() {
    }

    /** The story player for the series, rising from the bottom. */
    public static void openSeries(Context context, SeriesFeed seriesFeed) {
        Intent intent = new Intent(context, SeriesDetailActivity.class);
        // putExtra accepts the SeriesFeed only as a Serializable or Parcelable value.
        intent.putExtra("seriesFeed", seriesFeed);
        context.startActivity(intent);
        // A transition can only be overridden on an Activity; from any other Context the default
        // animation plays.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
        }
    }

    /** The day's hot list, the page a banner leads to before it has a series. */
    public static void openDefaultPage(Context context) {
        // Forwards to openTagPage, so both helpers open the same HOT list.
        openTagPage(context);
    }

    public static void openTagPage(Context context) {
        Intent intent = new Intent(context, SeriesFeedListActivity.class);
        // The page type is passed as its mValue, not as the enum itself.
        intent.putExtra("pageType", FeedPageType.HOT.mValue);
        context.startActivity(intent);
    }

    public static void openUserProfile(Context context, Author author) {
        // A null author opens nothing.
        if (author != null) {
            context.startActivity(new Intent(context, AuthorDetailActivity.class).putExtra("author", author));
        }
    }

    public static void openUserProtocol(Context context) {
        // Opens WebViewActivity with the protocol address that ApiUrls fixed when it loaded.
        context.startActivity(new WebViewActivity.IntentBuilder(context, ApiUrls.PROTOCOL_URL).build());
    }

    public static void openPhoneLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
