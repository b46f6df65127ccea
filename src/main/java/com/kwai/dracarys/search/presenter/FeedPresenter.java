/*
 * Shows a feed item's cover image and gives the image a click listener that does nothing. onBind
 * reads two fields: feedInfo, which FeedPresenterInjector sets, and imageView, which
 * FeedPresenter_ViewBinding sets.
 */
package com.kwai.dracarys.search.presenter;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.search.model.FeedInfo;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.image.KwaiImageView;

public class FeedPresenter extends PresenterBase {

    FeedInfo feedInfo;

    @BindView(R.id.feed_item)
    KwaiImageView imageView;

    @Override
    protected final void onBind() {
        super.onBind();
        // Without feedInfo the method returns before touching imageView, so neither its URL nor
        // its listener changes.
        if (feedInfo == null) {
            return;
        }
        imageView.bindUrl(feedInfo.cover);
        // In Android, setting a listener also makes the view clickable, but taps on this image
        // have no effect.
        imageView.setOnClickListener(NoOpClickListener.sNoOpListener);
    }
}
