/*
 * Keeps a profile's user info up to date. On bind it listens to the page list and to a refresh
 * signal, and both paths call refreshUserInfo. refreshUserInfo fetches the profile for mUser and
 * routes the result through ProfileHeaderUserInfoConsumer into userInfoHolder and every registered
 * UserProfileView. On unbind the page listener is removed and both the pending request and the
 * signal subscription are disposed, so bind and unbind must alternate.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.profile.model.LoginPhoneExtra;
import com.kwai.dracarys.profile.ProfilePageList;
import com.kwai.dracarys.profile.helper.ProfileUtils;
import com.kwai.dracarys.profile.model.UserInfo;
import com.kwai.dracarys.profile.view.UserProfileView;
import com.kwai.dracarys.user.User;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.member.Reference;
import com.velbeno.gifshow.dialog.RxHelper;
import com.velbeno.gifshow.page.DataSourceListener;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.retrofit.function.ResponseMapper;

import java.util.Set;

public class ProfileUserInfoPresenter extends PresenterBase {
    /**
     * Must be set before any refresh, since the request uses its userId.
     */
    User mUser;

    /**
     * Receives the latest UserInfo, written by the consumer before the listeners are notified.
     */
    public Reference<UserInfo> userInfoHolder;

    /**
     * Views notified with each loaded UserInfo; null entries are skipped.
     */
    Set<UserProfileView> userInfoListeners;

    /**
     * Every emission, whatever its value, triggers a refresh.
     */
    io.reactivex.subjects.PublishSubject<Boolean> refreshSignal;

    RecyclerFragment recyclerAdapter;

    ProfilePageList listenerHost;

    private DataSourceListener pageListener = new DataSourceListener() {
        @Override
        public final void onStartLoading(boolean start) {}

        @Override
        public final void onFinishLoading(boolean start, boolean empty) {
            // Only a finished load whose start flag is true triggers a refresh; other finishes and
            // errors leave the user info as it is.
            if (start) {
                refreshUserInfo();
            }
        }

        @Override
        public final void onPageLoaded(boolean start, boolean empty) {}

        @Override
        public final void onError(boolean start, Throwable error) {}
    };

    /**
     * Holds the in-flight profile request, which is replaced on every refresh.
     */
    private io.reactivex.disposables.Disposable refreshSubscription;

    private io.reactivex.disposables.Disposable signalSubscription;

    @Override
    protected final void onCreate() {
        super.onCreate();
    }

    @Override
    protected final void onBind() {
        super.onBind();
        listenerHost.addListener(pageListener);
        signalSubscription = refreshSignal.subscribe(new ProfileHeaderRefreshConsumer(this));
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        listenerHost.removeListener(pageListener);
        RxHelper.dispose(refreshSubscription);
        RxHelper.dispose(signalSubscription);
    }

    final void refreshUserInfo() {
        // The old request and a new UserInfoRefreshFunction go to RxHelper.disposeThen, and its
        // result becomes the stored subscription; the function's apply starts the new request.
        refreshSubscription = RxHelper.disposeThen(refreshSubscription, new UserInfoRefreshFunction(this));
    }

    private io.reactivex.disposables.Disposable fetchUserInfo() {
        return KwaiApp.getApiService().getUserProfile(mUser.userId)
                .map(new ResponseMapper<>())
                .subscribe(new ProfileHeaderUserInfoConsumer(this));
    }

    private void dispatchUserInfo(UserInfo userInfo) {
        if (userInfo.mUser == null) return;

        if (ProfileUtils.isCurrentUserId(userInfo.mUser.userId)) {
            KwaiApp.currentUser.updateUserProfile(ProfileUtils.fromUserInfo(userInfo));
        }

        userInfoHolder.set(userInfo);
        for (UserProfileView listener : userInfoListeners) {
            if (listener != null) {
                listener.showUserInfo(userInfo);
            }
        }
    }

    private void dispatchUserInfoIfPresent(UserInfo userInfo) {
        if (userInfo.mUser == null) return;

        if (ProfileUtils.isCurrentUserId(userInfo.mUser.userId)) {
            KwaiApp.currentUser.updateUserProfile(ProfileUtils.fromUserInfo(userInfo));
        }

        userInfoHolder.set(userInfo);
        for (UserProfileView listener : userInfoListeners) {
            if (listener != null) {
                listener.showUserInfo(userInfo);
            }
        }
    }

    private void refreshUserInfoQuietly() throws Exception {
        refreshUserInfo();
    }
}
