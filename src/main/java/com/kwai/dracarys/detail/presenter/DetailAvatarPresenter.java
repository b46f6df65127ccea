/*
 * Shows the feed author's avatar on the detail page and handles taps on it. onBind loads
 * author.avatars with a placeholder and attaches a click listener. A tap logs CLICK_AUTHOR_HEAD
 * and then opens the author's profile. The exception is when the author is the current user and
 * the activity is not HomeActivity: then the activity is finished instead.
 */
package com.kwai.dracarys.detail.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.profile.helper.ProfileNavigator;
import com.kwai.dracarys.user.User;
import com.kwai.dracarys.image.PlaceholderBinder;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.image.KwaiImageView;

public class DetailAvatarPresenter extends PresenterBase {

    FeedInfo feedInfo;

    @Nullable
    public String currentUserId;

    DetailStatLogger detailLogger;

    @BindView(R.id.avatar)
    KwaiImageView mAvatarView;

    @Override
    protected final void onBind() {
        User author = feedInfo.author;
        PlaceholderBinder
                .setImageWithPlaceholder(mAvatarView, author.avatars, false);
        // The lambda captures the author read at bind time. The profile calls below read
        // feedInfo.author again.
        mAvatarView.setOnClickListener(v -> onAvatarClick(author));
    }

    final void onAvatarClick(User author) {
        DetailStatLogger.reportClick("CLICK_AUTHOR_HEAD");
        // TextUtils.equals treats two nulls as equal, so a null currentUserId also matches an
        // author whose userId is null.
        if (TextUtils.equals(author.userId, currentUserId)) {
            if (!(getActivity() instanceof HomeActivity)) {
                getActivity().finish();
            } else {
                ProfileNavigator.openUserProfile(getContext(), feedInfo.author);
            }
        } else {
            ProfileNavigator.openUserProfile(getContext(), feedInfo.author);
        }
    }
}
