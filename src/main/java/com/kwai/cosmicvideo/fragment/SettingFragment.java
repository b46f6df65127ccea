/*
 * Shows the settings screen: the user's name and avatar, plus rows for liked videos, cache
 * clearing, feedback, about and sign-out. The fragment is the view for a SettingPresenter, which
 * it creates and attaches in createView. It then asks the presenter to load the account, profile
 * and cache size, and the presenter reports back through showUser, setClearCacheNote, showProgress
 * and hideProgress. Each row's tap handler either starts an activity from the presenter's view
 * context or starts a network or background task whose callbacks receive the presenter.
 * onDestroyView detaches the presenter and clears the bound views.
 */
package com.kwai.cosmicvideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kuaishou.protobuf.log.cosmicvideo.element.nano.ClientElement;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.activity.AboutUsActivity;
import com.kwai.cosmicvideo.activity.LikedListActivity;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.model.FeedPageType;
import com.kwai.cosmicvideo.model.User;
import com.kwai.cosmicvideo.mvp.presenter.CacheClearedRunnable;
import com.kwai.cosmicvideo.mvp.presenter.LikedFeedController;
import com.kwai.cosmicvideo.mvp.presenter.FeedPresenterRegistry;
import com.kwai.cosmicvideo.mvp.presenter.LogoutConsumer;
import com.kwai.cosmicvideo.mvp.presenter.LogoutErrorAction;
import com.kwai.cosmicvideo.mvp.presenter.ProfileConsumer;
import com.kwai.cosmicvideo.mvp.presenter.ProfileErrorAction;
import com.kwai.cosmicvideo.mvp.presenter.SettingPresenter;
import com.kwai.cosmicvideo.mvp.view.SettingView;
import com.kwai.cosmicvideo.retrofit.tools.ApiUrls;
import com.kwai.cosmicvideo.util.TaskExecutor;
import com.kwai.cosmicvideo.core.CacheManager;
import com.kwai.cosmicvideo.view.EmojiTextView;
import com.kwai.cosmicvideo.view.LoadingDialog;
import com.kwai.cosmicvideo.view.SettingItemView;
import com.kwai.cosmicvideo.webview.WebViewActivity;
import com.kwai.cosmicvideo.widget.KwaiActionBar;
import com.velbeno.gifshow.log.utils.GsonHolder;
import com.velbeno.retrofit.function.ResponseMapper;

public class SettingFragment extends BaseViewFragment implements SettingView {
    @BindView(R.id.user_name_view)
    EmojiTextView userNameView;
    @BindView(R.id.user_description_view)
    EmojiTextView userDescriptionView;
    @BindView(R.id.user_avatar_view)
    KwaiImageView userAvatarView;
    @BindView(R.id.item_list_layout)
    LinearLayout itemListLayout;
    @BindView(R.id.i_likes_view)
    SettingItemView iLikesView;
    @BindView(R.id.clear_cache_view)
    SettingItemView clearCacheView;
    @BindView(R.id.feedback_view)
    SettingItemView feedbackView;
    @BindView(R.id.app_about_us_view)
    SettingItemView appAboutUsView;
    @BindView(R.id.logout_view)
    SettingItemView mLogoutView;
    @BindView(R.id.title_root)
    KwaiActionBar mTitleRoot;
    private Unbinder unbinder;
    /**
     * Kept so hideProgress can dismiss the dialog that showProgress opened.
     */
    private LoadingDialog progressDialog;
    /**
     * Package-visible and reused if already set before createView. Otherwise it is created there,
     * and it is attached only when not already attached.
     */
    SettingPresenter presenter;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.setting_fragment, container, false);
        // consume all touches so they do not reach the views underneath
        v.setOnTouchListener((touchedView, event) -> true);
        // Fills the @BindView fields from views inside v; every field access below depends on this
        // having run. The returned Unbinder is released in onDestroyView.
        this.unbinder = ButterKnife.bind(this, v);
        this.userNameView.setTextSizeAdjustable(true);
        this.mTitleRoot.setBackgroundColor(getResources().getColor(R.color.background));
        this.mTitleRoot.setRightButtonAndTitleText(-1, null);
        if (this.presenter == null) {
            this.presenter = new SettingPresenter();
        }
        if (!this.presenter.isViewAttached()) {
            this.presenter.attachView(this);
        }
        // loadAccount must run before the check below, which reads presenter.account to decide
        // whether to send the profile request.
        this.presenter.loadAccount();
        SettingPresenter settingPresenter = this.presenter;
        if (settingPresenter.account != null && settingPresenter.account.isLogined()) {
            // Only a logged-in account triggers the profile request; the mapped response goes to
            // ProfileConsumer and a failure goes to ProfileErrorAction, both bound to the same
            // presenter.
            CosmicVideoApp.getAccountApiService().getProfile().map(new ResponseMapper<>()).subscribe(new ProfileConsumer(settingPresenter), new ProfileErrorAction(settingPresenter));
        }
        this.presenter.loadCacheSize();
        // Also queues a CacheSizeTask for the presenter on the shared thread pool, so it runs off
        // the calling thread.
        TaskExecutor.threadPool.submit(new SettingPresenter.CacheSizeTask(settingPresenter));
        this.iLikesView.setOnClickListener(view -> {
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            ClientElement.ElementAction elementAction = new ClientElement.ElementAction();
            // The tap is logged as an element event before navigating; the element action is
            // serialized to JSON with the shared Gson instance.
            elementAction.action = 6;
            elementPackage.action = GsonHolder.GSON.toJson(elementAction);
            CosmicVideoApp.getLogger().logElementEvent(elementPackage, null);
            Context context = this.presenter.view.getContext();
            try {
                // The LIKE feed presenter, when registered, is prepared before LikedListActivity
                // starts. The finally block releases the registry's LIKE entry whether or not
                // preparation or the start threw, and any exception is only printed.
                LikedFeedController feedPagePresenter = FeedPresenterRegistry.Holder.getInstance().get(FeedPageType.LIKE);
                if (feedPagePresenter != null) {
                    feedPagePresenter.prepare(FeedPageType.LIKE);
                }
                context.startActivity(new Intent(context, LikedListActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FeedPresenterRegistry.Holder.getInstance().release(FeedPageType.LIKE);
            }
        });
        this.mLogoutView.setOnClickListener(view -> {
            // The progress dialog is shown before the request; LogoutConsumer or LogoutErrorAction
            // receives the presenter to handle the outcome.
            this.presenter.view.showProgress(this.presenter.view.getContext().getString(R.string.sign_out));
            CosmicVideoApp.getAccountApiService().logout("cosmic.api").map(new ResponseMapper<>()).subscribe(new LogoutConsumer(this.presenter), new LogoutErrorAction(this.presenter));
        });
        this.clearCacheView.setOnClickListener(view -> {
            // Taps do nothing unless the presenter's cacheSize is at least 5.0: 4.9 is ignored,
            // while 5.0 starts clearing.
            if (this.presenter.cacheSize >= 5.0F) {
                this.presenter.view.showProgress(this.presenter.view.getContext().getString(R.string.clear_cache_progress_message));
                // Clearing runs on the thread pool while a CacheClearedRunnable is posted to the
                // presenter's handler one second later. The runnable is timed by that fixed delay
                // and is not chained to the clear task.
                TaskExecutor.threadPool.submit(CacheManager.ClearCacheTask.create(null));
                this.presenter.handler.postDelayed(CacheClearedRunnable.create(this.presenter), 1000L);
            }
        });
        this.feedbackView.setOnClickListener(view -> {
            Context context = this.presenter.view.getContext();
            context.startActivity(new WebViewActivity.IntentBuilder(context, ApiUrls.FEEDBACK_URL).build());
        });
        this.appAboutUsView.setOnClickListener(view -> {
            Context context = this.presenter.view.getContext();
            context.startActivity(new Intent(context, AboutUsActivity.class));
        });
        // The action bar's left button closes the host activity through the presenter's view.
        this.mTitleRoot.setLeftClickListener(view -> this.presenter.view.finishActivity());
        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.presenter.detachView();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    /**
     * Wraps the given arguments; this class never reads them back.
     */
    public static SettingFragment newInstance(Bundle bundle) {
        SettingFragment settingFragment = new SettingFragment();
        settingFragment.setArguments(bundle);
        return settingFragment;
    }

    @Override
    public final void showProgress(String message) {
        // A new dialog opens only when none is showing, so a second call while one is visible
        // keeps the first message.
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            this.progressDialog = LoadingDialog.show(getActivity(), message, true);
        }
    }

    @Override
    public final void hideProgress() {
        // Does nothing when no dialog was created or it is already dismissed.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void setClearCacheNote(String sizeStr) {
        this.clearCacheView.setNote(sizeStr);
    }

    @Override
    public final void showUser(User user) {
        // A non-null user shows the profile and makes taps on the name and avatar open profile
        // editing. Null shows the login prompt, routes those taps to login, and hides the sign-out
        // row. 0 and 8 are View.VISIBLE and View.GONE.
        if (user != null) {
            this.mLogoutView.setVisibility(0);
            this.userNameView.setText(user.getNickName());
            this.userDescriptionView.setText(R.string.edit_profile);
            this.userDescriptionView.setTextColor(getResources().getColor(R.color.text_color3_normal));
            this.userAvatarView.bindUrl(user.getAvatar());
            this.userNameView.setOnClickListener(view -> this.presenter.editProfile());
            this.userAvatarView.setOnClickListener(view -> this.presenter.editProfile());
            return;
        }
        this.userNameView.setText(R.string.please_login);
        this.userDescriptionView.setText(R.string.please_login_des);
        this.userDescriptionView.setTextColor(getResources().getColor(R.color.default_setting_note_color));
        this.userAvatarView.bindUrl((String) null);
        this.userNameView.setOnClickListener(view -> this.presenter.login());
        this.userAvatarView.setOnClickListener(view -> this.presenter.login());
        this.mLogoutView.setVisibility(8);
    }

    @Override
    public final void finishActivity() {
        // getActivity() returns null once the fragment is detached, so this only works while
        // attached.
        getActivity().finish();
    }
}
