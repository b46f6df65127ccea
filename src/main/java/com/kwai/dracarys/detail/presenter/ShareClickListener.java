/*
 * Handles a tap on the detail page's share button. It reports the click, builds a photo
 * ShareConfig from the presenter's feed info, and opens a light-themed share panel whose results
 * go to the presenter's forward listener. The panel-shown event is reported after show is called.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.share.FeedShareProvider;
import com.kwai.dracarys.share.ShareActionHandler;
import com.kwai.dracarys.share.SharePanel;
import com.kwai.dracarys.share.SharePhotoHelper;
import com.kwai.dracarys.share.ShareResultHandler;
import com.kwai.dracarys.share.panel.LightPanelTheme;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.share.ShareConfig;

final class ShareClickListener implements View.OnClickListener {
    private final DetailForwardButtonPresenter presenter;

    @Override
    public void onClick(View view) {
        DetailStatLogger.reportClick("CLICK_SHARE_ENTRANCE");
        // The click is reported even when there is no activity; in that case no panel is built and
        // no show event is logged.
        BaseActivity activity = (BaseActivity) presenter.getActivity();
        if (activity != null) {
            FeedInfo feedInfo = presenter.feedInfo;
            ShareConfig.Builder builder = new ShareConfig.Builder();
            // The share info is derived from the photo and the provider wraps the same feed, so
            // both describe one item before build produces the config.
            builder.shareType = ShareConfig.ShareType.PHOTO;
            builder.feedInfo = feedInfo;
            builder.shareInfo = SharePhotoHelper.buildShareInfo(feedInfo.photo);
            builder.shareProvider = new FeedShareProvider(feedInfo);
            ShareConfig config = builder.build();
            SharePanel panel = new SharePanel(activity, config,
                    SharePanel.Style.SECTION_LIGHT, new ShareActionHandler(),
                    new ShareResultHandler(presenter.forwardListener));
            // The theme is assigned before show so the panel opens with it.
            panel.theme = new LightPanelTheme();
            panel.show(new DetailForwardButtonPresenter$1(presenter));
            DetailStatLogger.reportElementShow("SHOW_SHARE_PANEL");
        }
    }

    ShareClickListener(DetailForwardButtonPresenter presenter) {
        this.presenter = presenter;
    }
}
