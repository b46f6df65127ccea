/*
 * Shows the current user's avatar in the comment editor, and also in an activity-wide editor
 * avatar when one exists. The presenter registers with the default EventBus in onCreate and
 * unregisters in onDestroy. Both views are refreshed on every bind and on each account change.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.support.annotation.Nullable;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.event.AccountChangeEvent;
import com.kwai.dracarys.user.AvatarPlaceholder;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.image.KwaiImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentEditAvatarPresenter extends PresenterBase {

    @BindView(R.id.comment_editor_avatar) KwaiImageView mAvatarView;

    @Nullable
    KwaiImageView globalAvatarView;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Null when the activity layout has no global editor avatar; every use checks for that.
        globalAvatarView = (KwaiImageView) getActivity().findViewById(R.id.comment_editor_avatar_global);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        updateAvatars();
        // 空点击监听，仅拦截点击事件
        mAvatarView.setOnClickListener(view -> { });
    }

    private void updateAvatars() {
        if (KwaiApp.currentUser.isLogin()) {
            mAvatarView.setPlaceHolderImage(AvatarPlaceholder.getDefaultAvatar());
            // Logged in: both views get the default placeholder plus the user's avatar URLs.
            mAvatarView.bindUrls(KwaiApp.currentUser.avatars);

            if (globalAvatarView != null) {
                globalAvatarView.setPlaceHolderImage(AvatarPlaceholder.getDefaultAvatar());
                globalAvatarView.bindUrls(KwaiApp.currentUser.avatars);
            }
        } else {
            mAvatarView.setPlaceHolderImage(AvatarPlaceholder.getDefaultAvatar());
            // Logged out: both views get the default placeholder and a null controller instead of
            // the user's URLs.
            mAvatarView.setController(null);

            if (globalAvatarView != null) {
                globalAvatarView.setPlaceHolderImage(AvatarPlaceholder.getDefaultAvatar());
                globalAvatarView.setController(null);
            }
        }
    }

    /**
     * MAIN delivery keeps the view updates on the UI thread, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountChangeEvent event) {
        updateAvatars();
    }
}
