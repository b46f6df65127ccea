/*
 * Base grid screen for a user's profile. onCreate reads the user from the arguments, sets the
 * logging page, and builds the shared ProfileState and the ProfilePageList data source.
 * setupRecyclerView then wires these into the header presenters, the grid spacing and the show
 * logging, so onCreate must run first. A photo tap copies the loaded real photos into
 * VideoDataCache and starts the player for a result, which makes the state reload profile info.
 * The shoot button path requests storage permission and then opens the album. Subclasses add
 * header presenters through setPageList and name the page through getPageCode.
 */
package com.kwai.dracarys.profile;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.common.collect.Lists;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.VideoDataCache;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;
import com.kwai.dracarys.home.MyProfileVideoPlayActivity;
import com.kwai.dracarys.profile.helper.ProfileUtils;
import com.kwai.dracarys.profile.model.PlaceholderFeedInfo;
import com.kwai.dracarys.profile.model.ProfileFeedInfo;
import com.kwai.dracarys.profile.presenter.ProfileAdjustStatusBarPresenter;
import com.kwai.dracarys.profile.presenter.ProfileHeaderNamePresenter;
import com.kwai.dracarys.profile.presenter.ProfileHeaderPresenter;
import com.kwai.dracarys.profile.presenter.ProfileUserInfoPresenter;
import com.kwai.dracarys.profile.presenter.ProfileRecyclerPresenter;
import com.kwai.dracarys.user.User;
import com.kwai.dracarys.util.PermissionUtils;
import com.kwai.dracarys.analytics.KanasLogger;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.analytics.StatParamsFactory;
import com.kwai.kanas.interfaces.Page;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.common.inject.param.NamedParam;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.page.tracking.show.PageState;
import com.velbeno.gifshow.paging.log.show.ShowLogCallback;
import com.velbeno.gifshow.paging.log.show.ShowLogger;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerConfig;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.util.ResourceUtils;
import com.velbeno.gifshow.dialog.RxHelper;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ViewUtils;
import com.velbeno.widget.NpaGridLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProfileFragment extends RecyclerFragment<FeedInfo> {

    /**
     * Columns in the grid; the span lookup gives header and footer rows all of them and each photo
     * tile one.
     */
    private static final int SPAN_COUNT = 3;
    /**
     * Key under which onPhotoClick stores the photo rows in VideoDataCache and which the player
     * receives; onDestroy removes that entry.
     */
    private static final String CACHE_KEY = "b";

    /**
     * Pending permission request, disposed in onDestroy.
     */
    Disposable mPermissionSubscription;
    protected User mUser;
    private Page mPage;
    /**
     * State shared with the header presenters through bind and with adapter tiles through
     * getCallerContext.
     */
    protected ProfileState mProfileModel;
    private ProfilePageList mDataSource;
    private PresenterBase mPresenterManager;

    private View mHeaderView;


    /**
     * Set only on the current user's own profile when the layout has the shoot view; otherwise
     * null, so every use null-checks it.
     */
    @Nullable
    private View mShootButton;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user arrives parcelled under PROFILE_USER_INFO; with no arguments or no user, the
        // host activity is finished and none of the state below is built.
        if (getArguments() != null) {
            mUser = org.parceler.Parcels.unwrap(getArguments().getParcelable(ProfileKeys.PROFILE_USER_INFO));
        }
        if (mUser == null) {
            getActivity().finish();
            return;
        }

        // The page is named by the subclass's getPageCode and carries the owner's params, and it
        // becomes the current logging page before any events are sent.
        ParamsBuilder.MapValue userParams = StatParamsFactory.userParamsById(mUser.userId);
        Bundle bundle = new ParamsBuilder().putValue("user_package", userParams).toBundle();
        mPage = Page.builder().name(getPageCode()).params(bundle).build();
        KanasLogger.setCurrentPage(mPage);

        mProfileModel = new ProfileState();
        mProfileModel.mUser = mUser;
        mProfileModel.page = mPage;
        mDataSource = new ProfilePageList(mUser.userId);
    }

    @Override
    protected final void setupRecyclerView() {
        super.setupRecyclerView();
        // bindShootButton does nothing if the fragment view or activity is not there.
        bindShootButton();
        // The state gets the recycler view and page list before the presenters are bound with it,
        // so they can read both during bind.
        mProfileModel.mRecyclerView = getRecyclerView();
        mProfileModel.pageList = mDataSource;
        mHeaderView = ViewUtils.inflate(getContext(), R.layout.profile_header);
        getWrappedAdapter().addHeaderView(mHeaderView);
        mPresenterManager = new PresenterBase();
        // Presenters are added before create and bind, so whatever a subclass adds in setPageList
        // is bound to the header as well.
        setPageList(mPresenterManager);
        mPresenterManager.create(mHeaderView);
        mPresenterManager.bind(this, mProfileModel, new NamedParam("FRAGMENT", BaseProfileFragment.this));
        int space = getResources().getDimensionPixelSize(R.dimen.profile_grid_space);
        // The decoration skips the wrapped adapter's header rows, so only photo tiles get spacing.
        getRecyclerView().addItemDecoration(new GridSpaceItemDecoration(space, getWrappedAdapter()));
        PageState<FeedInfo> pageState = getPageState();
        ShowLogCallback<FeedInfo> stateListener = new ShowLogCallback<FeedInfo>() {

            @Override
            public boolean shouldLog(FeedInfo feedItem) {
                // Placeholder and profile entries are never logged; a real photo is logged only
                // the first time, because its showed flag is set here.
                if (!(feedItem instanceof PlaceholderFeedInfo) && !(feedItem instanceof ProfileFeedInfo)) {
                    if (!feedItem.isShowed()) {
                        feedItem.setShowed(true);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onLog(List<FeedInfo> list) {
                // One PHOTO_SHOW event carries a photo_package list with one entry per photo in
                // the batch, each tagged with the profile owner's id.
                String ownerId = mUser.userId;
                ArrayList<ParamsBuilder.MapValue> mapValues = Lists.newArrayList();
                for (FeedInfo feedInfo : list) {
                    ParamsBuilder.MapValue mapValue = StatParamsFactory.buildPhotoClickParams(feedInfo, ownerId);
                    mapValues.add(mapValue);
                }
                KanasLogger.addElementShowEvent("PHOTO_SHOW",
                        new ParamsBuilder().putList("photo_package", mapValues).toBundle());
            }
        };
        pageState.showLogger = new ShowLogger<>(stateListener);
    }

    private void bindShootButton() {
        // The button is wired only on the current user's own profile, and only if the view and
        // activity exist and the layout contains the button.
        if (!ProfileUtils.isCurrentUserId(mUser.userId)) return;

        if (getView() == null || getActivity() == null) return;
        mShootButton = getView().findViewById(R.id.my_profile_shoot);

        if (mShootButton == null) return;

        mShootButton.setOnClickListener(new ProfileShootClickListener(this));
    }

    void requestStoragePermission() {
        ProfileLogger.logTakePhotoCoverClick();
        // The grant result reaches onStoragePermissionResult through StoragePermissionListener,
        // and stream errors go to an empty consumer and are dropped.
        mPermissionSubscription = PermissionUtils.requestPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new StoragePermissionListener(this), io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    void onStoragePermissionResult(Boolean granted) throws Exception {
        // A denial shows the storage upload hint and stops; a grant opens the album.
        if (!granted) {
            PermissionUtils.showPermissionHint(getActivity(), ResourceUtils.getString(R.string.storage_permission_upload_hint));
            return;
        }
        ProfileUtils.openAlbum(getActivity());
    }

    @Override
    protected final RecyclerAdapter<FeedInfo> createAdapter() {
        // The tiles get PROFILE_USER from mProfileModel in getCallerContext; a second binding of
        // the key is refused.
        ProfileFeedAdapter adapter = new ProfileFeedAdapter();
        return adapter;
    }

    public final View getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected final RecyclerConfig createRecyclerConfig() {
        // While the empty view shows, the shoot button is visible, and it is hidden again once
        // content appears; both apply only on the own profile.
        return new ProfileEmptyPresenter(this) {
            @Override
            public void onEmptyShown() {
                if (ProfileUtils.isCurrentUserId(mUser.userId)) {
                    if (mShootButton != null) {
                        mShootButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onEmptyHidden() {
                if (ProfileUtils.isCurrentUserId(mUser.userId)) {
                    if (mShootButton != null) {
                        mShootButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected int getEmptyLayoutRes() {
                // The own profile and other users' profiles use different empty tips layouts.
                return ProfileUtils.isCurrentUserId(mUser.userId) ? R.layout.my_profile_empty_tips_layout
                        : R.layout.user_profile_empty_tips_layout;
            }
        };
    }

    /**
     * These four presenters are bound to the header view; subclasses call super and then add their
     * own after them.
     */
    protected void setPageList(PresenterBase presenterManager) {
        presenterManager.add(new ProfileHeaderPresenter());
        presenterManager.add(new ProfileRecyclerPresenter());
        presenterManager.add(new ProfileHeaderNamePresenter());
        presenterManager.add(new ProfileUserInfoPresenter());
    }

    @Override
    public PresenterBase createPresenter() {
        // The status bar presenter is added after those from super.
        PresenterBase presenter = super.createPresenter();
        presenter.add(new ProfileAdjustStatusBarPresenter());
        return presenter;
    }

    @Override
    public final List<Object> getCallerContext() {
        // Appending the state lets adapter tiles and fragment presenters find it among the caller
        // models.
        List<Object> models = super.getCallerContext();
        models.add(mProfileModel);
        return models;
    }

    @Override
    protected final DataSource<FeedInfoResponse, FeedInfo> createPageList() {
        // Returns the list built in onCreate, the same one stored in the state, so the grid and
        // the presenters share one page list.
        return mDataSource;
    }

    @Override
    public final boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    protected final RecyclerView.LayoutManager createLayoutManager() {
        NpaGridLayoutManager layoutManager = new NpaGridLayoutManager(getContext(), SPAN_COUNT);
        // Example: with one header, position 0 spans all 3 columns and positions 1 to 3 fill the
        // first photo row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                HeaderFooterAdapter adapter = getWrappedAdapter();
                if (adapter.isHeader(position) || adapter.isFooter(position)) {
                    return SPAN_COUNT;
                }
                return 1;
            }
        });
        return layoutManager;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Null when setupRecyclerView never ran, for example after onCreate finished the activity
        // early.
        if (mPresenterManager != null) {
            mPresenterManager.destroy();
        }
    }

    public final void onPhotoClick(FeedInfo photo) {
        ArrayList<RowFeedInfoList> list = Lists.newArrayList();
        int index = 0;
        int position = 0;
        // index counts only real photos, because each placeholder or profile entry is decremented
        // back out. Example: items [placeholder, A, B] with B tapped give list [A, B] and position
        // 1. If no id matches, position stays 0.
        for (int i = 0; i < mDataSource.getItems().size(); i++, index++) {
            FeedInfo photoModel = mDataSource.getItems().get(i);
            if (photoModel instanceof PlaceholderFeedInfo || photoModel instanceof ProfileFeedInfo) {
                index--;
                continue;
            }
            if (StringUtils.equals(photoModel.getPhotoId(), photo.getPhotoId())) {
                position = index;
            }
            list.add(RowFeedInfoList.fromFeedInfo(photoModel));
        }
        // add log
        ParamsBuilder.MapValue photoParams = StatParamsFactory.buildPhotoClickParams(photo, mUser.userId);
        KanasLogger.addTaskEventDefault("PHOTO_PLAY", new ParamsBuilder().putValue("photo_package", photoParams).toBundle());
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", mUser.userId);
        // The cursor of the latest loaded page goes to the player in the bundle; the cast requires
        // that page to be a FeedInfoResponse.
        bundle.putString("CURSOR", ((FeedInfoResponse) mDataSource.getLatestPage()).cursor);
        // Each tap replaces the cached rows under the same key, and the player receives that key
        // rather than the list.
        VideoDataCache.putFeeds(CACHE_KEY, list);
        // The player is started with request code 17, the only code onVideoPlayResult acts on; the
        // host activity must be a BaseActivity for the callback.
        Intent intent = MyProfileVideoPlayActivity.createIntent(getActivity(), "profile", CACHE_KEY, position, bundle, mUser.userId);
        ((BaseActivity) getActivity()).startActivityForCallback(intent, 17, new ProfileActivityResultListener(this));
    }

    final void onVideoPlayResult(int requestCode) {
        // Other request codes are ignored; after the player returns, the state's subject is told
        // to reload profile info whatever the result code.
        if (requestCode != 17) {
            return;
        }
        mProfileModel.notifyLoadInfoSubject.onNext(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any permission request still in flight and drops the cached photo rows.
        RxHelper.dispose(mPermissionSubscription);
        VideoDataCache.remove(CACHE_KEY);
    }
}
