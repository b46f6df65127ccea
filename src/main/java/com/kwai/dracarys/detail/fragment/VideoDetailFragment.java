/*
 * Runs one video page inside a cross-swipe container: playback, comments, social buttons and
 * preloading, each handled by a presenter over a shared DetailContext. onCreateView inflates the
 * layout, registers with EventBus and resolves the item. onActivityCreated either closes the
 * activity when there is no item, or builds the comment source, page list, play module, context
 * and presenters, binds them, replays deferred swipe callbacks and loads comments. The swipe
 * callbacks use the inherited isPrepared and isVisibleToUser flags to pass each transition only
 * once to the SwipeListeners in detailContext.crossSwipePhotos. Progress or end events that arrive
 * before the presenters exist are recorded in pendingSelected and pendingEntered and replayed once
 * binding is done.
 */
package com.kwai.dracarys.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.analytics.KanasLogger;
import com.kwai.dracarys.crossswipe.SwipeListener;
import com.kwai.dracarys.data.video.VideoDataProvider;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailContext;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.detail.comment.CommentDataSource;
import com.kwai.dracarys.detail.comment.CommentLoaderPageList;
import com.kwai.dracarys.detail.comment.editor.CommentPanelFragment;
import com.kwai.dracarys.detail.comment.marquee.CommentMarqueePresenter;
import com.kwai.dracarys.detail.player.VideoPlayModule;
import com.kwai.dracarys.detail.presenter.BottomShadowPresenter;
import com.kwai.dracarys.detail.presenter.DetailAvatarPresenter;
import com.kwai.dracarys.detail.presenter.DetailCommentButtonPresenter;
import com.kwai.dracarys.detail.presenter.DetailFitFloatContentBottomMarginPresenter;
import com.kwai.dracarys.detail.presenter.DetailFollowButtonPresenter;
import com.kwai.dracarys.detail.presenter.DetailForwardButtonPresenter;
import com.kwai.dracarys.detail.presenter.DetailLikePresenter;
import com.kwai.dracarys.detail.presenter.DetailPausePresenter;
import com.kwai.dracarys.detail.presenter.DetailScreenPresenter;
import com.kwai.dracarys.detail.presenter.DetailTitlePresenter;
import com.kwai.dracarys.detail.presenter.PhotoCoverPresenter;
import com.kwai.dracarys.detail.presenter.PickPresenter;
import com.kwai.dracarys.detail.presenter.TextureSizePresenter;
import com.kwai.dracarys.detail.presenter.TextureViewPresenter;
import com.kwai.dracarys.detail.presenter.VideoPlayPresenter;
import com.kwai.dracarys.detail.presenter.preload.PhotoPreloadEmitterPresenter;
import com.kwai.dracarys.detail.presenter.preload.PhotoPreloadPresenter;
import com.kwai.dracarys.home.CrossSwipeChildItemFragment;
import com.kwai.dracarys.home.VideoPlayActivity;
import com.kwai.dracarys.message.inbox.Toggle;
import com.kwai.kanas.interfaces.Page;
import com.kwai.middleware.comment.CommentRequest;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailFragment extends CrossSwipeChildItemFragment {
    public static final String PHOTO_ARG = "photo";
    public static final String USER_ID_ARG = "userId";

    /**
     * The userId is stored only when it is non-empty. getPageParams later reads it back, and reads
     * null when it was omitted.
     */
    public static CrossSwipeChildItemFragment newInstance(int verticalIndex, int horizontalIndex, @Nullable String userId) {
        Bundle args = new Bundle();
        args.putInt("v_index", verticalIndex);
        args.putInt("h_index", horizontalIndex);
        if (!TextUtils.isEmpty(userId)) {
            args.putString(USER_ID_ARG, userId);
        }
        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public so that code outside the class can trigger a comment reload. It is created in
     * onActivityCreated and stays null until then, or for good when the item is missing.
     */
    public CommentLoaderPageList commentRefresher;
    private View mContentView;

    private CommentDataSource videoDataSource;
    private VideoPlayModule detailModel;

    private FeedInfo feedInfo;
    private DetailContext detailContext;
    private PresenterBase presenters;
    private boolean redDotVisible;
    private boolean pendingSelected, pendingEntered;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContentView = inflater.inflate(R.layout.video_detail_layout, container, false);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // onCreateView from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // newInstance never puts PHOTO_ARG, so for fragments it creates this is null. An item from
        // a VideoDataProvider activity replaces it right after.
        feedInfo = (FeedInfo) getArguments().getSerializable(PHOTO_ARG);
        if (getActivity() instanceof VideoDataProvider) {
            feedInfo = ((VideoDataProvider) getActivity()).getItem(verticalIndex, horizontalIndex);
        }


        // The title stub is inflated only for VideoPlayActivity. For HomeActivity, initPresenters
        // also leaves out DetailTitlePresenter.
        if (getActivity() instanceof VideoPlayActivity) {
            ViewStub stub = (ViewStub) mContentView.findViewById(R.id.video_detail_title_view_stub);
            stub.inflate();
        }
        return mContentView;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // finish() does not stop this method, so the second check below is what keeps the setup
        // from running without an item. In that case presenters stays null and later swipe
        // callbacks only set pending flags.
        if (feedInfo == null || feedInfo.photo == null) {
            ToastHelper.show(R.string.photo_not_exist);
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
        if (feedInfo != null && feedInfo.photo != null) {
            // Comment requests are scoped to the "video" biz and this item's photoId.
            videoDataSource = new CommentDataSource<>(CommentRequest.forBiz("video").withPhotoId(feedInfo.photo.photoId));
            commentRefresher = new CommentLoaderPageList(videoDataSource);
            detailModel = new VideoPlayModule(feedInfo);
            // Order matters here. initDetailContext copies the data source, page list and play
            // module references built just above, and bind needs the presenters that
            // initPresenters creates.
            initDetailContext();
            initPresenters();
            presenters.bind(detailHolder, detailContext, getActivity());
            // Replay swipe callbacks that arrived before the presenters existed
            if (pendingSelected) {
                for (SwipeListener listener : detailContext.crossSwipePhotos) {
                    listener.onSwipeProgress(swipeDirection, anchorIndex, currentIndex);
                }
            }
            if (pendingEntered) {
                for (SwipeListener listener : detailContext.crossSwipePhotos) {
                    listener.onSwipeEnd(swipeDirection, anchorIndex, currentIndex);
                }
            }
            // The first comment page is requested only after everything is bound.
            commentRefresher.refresh();
        }
    }

    private void initDetailContext() {
        detailContext = new DetailContext();
        detailContext.pagePresenterHost = this;
        detailContext.feedInfo = feedInfo;
        detailContext.pageName = getPageCode();
        detailContext.extras = getPageParams();
        detailContext.photoPoint = indexPoint;
        detailContext.videoPlayModule = detailModel;
        detailContext.commentDataSource = videoDataSource;
        detailContext.commentPageList = commentRefresher;
        detailContext.commentPanelFragment = new CommentPanelFragment();

        // For the page at row 2, column 1, photoPosition is 2 and photoIndex is 1.
        detailContext.photoIndex = horizontalIndex;
        detailContext.photoPosition = verticalIndex;
    }

    /**
     * Returns early if a group already exists, so a second call does not create another one. The
     * presenters are added in this fixed order and created together against mContentView.
     */
    private void initPresenters() {
        if (presenters != null) {
            return;
        }
        presenters = new PresenterBase();

        if (!(getActivity() instanceof HomeActivity)) {
            presenters.add(new DetailTitlePresenter());
        }
        presenters.add(new DetailFitFloatContentBottomMarginPresenter());
        presenters.add(new PhotoCoverPresenter());
        presenters.add(new CommentMarqueePresenter());
        presenters.add(new DetailCommentButtonPresenter());
        presenters.add(new DetailForwardButtonPresenter());

        presenters.add(new PhotoPreloadEmitterPresenter());
        presenters.add(new PhotoPreloadPresenter());

        presenters.add(new DetailAvatarPresenter());
        presenters.add(new DetailFollowButtonPresenter());

        presenters.add(new VideoPlayPresenter());
        presenters.add(new TextureViewPresenter());
        presenters.add(new TextureSizePresenter());

        presenters.add(new DetailScreenPresenter());
        presenters.add(new DetailLikePresenter());
        presenters.add(new DetailPausePresenter());
        presenters.add(new PickPresenter());
        presenters.add(new BottomShadowPresenter());
        presenters.create(mContentView);
    }

    /**
     * Presenters are destroyed (which unbinds them first) and dropped here, so a recreated view gets
     * new ones.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (presenters != null) {
            presenters.destroy();
            presenters = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        if (presenters != null) {
            presenters.destroy();
            presenters = null;
        }
    }

    /**
     * Delivered on the main thread. It only stores the flag, which is reported the next time this
     * page becomes selected in onSwipeProgress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDotUpdate(Toggle toggle) {
        redDotVisible = toggle.enabled;
    }


    @Override
    public final void onSwipeProgress(int anchorIndex, int currentIndex, int swipeDirection) {
        super.onSwipeProgress(anchorIndex, currentIndex, swipeDirection);
        if (isPrepared) {
            return;
        }
        isPrepared = true;
        if (feedInfo == null || feedInfo.photo == null) {
            // Before the page's view exists its item is not read yet: replayed once it is.
            pendingSelected = presenters == null;
            return;
        }

        // getPage dereferences feedInfo.photo, which is why this runs only after the null check
        // above.
        KanasLogger.setCurrentPage(getPage());
        DetailStatLogger.reportNoticeButtonShow(redDotVisible);
        // Copies this page's item and index point into the shared holder and its stat logger, so
        // both reflect the page that is now selected.
        if (detailHolder != null) {
            detailHolder.feedInfo = feedInfo;
            detailHolder.point = indexPoint;

            DetailStatLogger statLogger = detailHolder.state;
            statLogger.feedInfo = feedInfo;
            statLogger.touchPoint = indexPoint;
        }
        if (presenters != null) {
            pendingSelected = false;
            for (SwipeListener listener :
                    detailContext.crossSwipePhotos) {
                listener.onSwipeProgress(anchorIndex, currentIndex, swipeDirection);
            }
        } else {
            // The item is known but the view's presenters are not built yet. onActivityCreated
            // replays this progress event after binding.
            pendingSelected = true;
        }
    }

    @Override
    public final void onSwipeStart(int anchorIndex, int currentIndex, int swipeDirection) {
        super.onSwipeStart(anchorIndex, currentIndex, swipeDirection);
        if (!isPrepared) {
            return;
        }
        isPrepared = false;
        if (presenters != null) {
            for (SwipeListener listener : detailContext.crossSwipePhotos) {
                listener.onSwipeStart(anchorIndex, currentIndex, swipeDirection);
            }
        }
    }

    @Override
    public final void onSwipeEnd(int anchorIndex, int currentIndex, int swipeDirection) {
        super.onSwipeEnd(anchorIndex, currentIndex, swipeDirection);
        if (isVisibleToUser) {
            return;
        }
        isVisibleToUser = true;
        if (presenters != null) {
            pendingEntered = false;
            for (SwipeListener listener : detailContext.crossSwipePhotos) {
                listener.onSwipeEnd(anchorIndex, currentIndex, swipeDirection);
            }
        } else {
            pendingEntered = true;
        }
    }

    @Override
    public final void onSwipeCancel(int anchorIndex, int currentIndex, int swipeDirection) {
        super.onSwipeCancel(anchorIndex, currentIndex, swipeDirection);
        if (!isVisibleToUser) {
            return;
        }
        isVisibleToUser = false;
        if (presenters != null) {
            for (SwipeListener listener : detailContext.crossSwipePhotos) {
                listener.onSwipeCancel(anchorIndex, currentIndex, swipeDirection);
            }
        }
    }


    private CommentLoaderPageList getCommentRefresher() {
        return commentRefresher;
    }

    /**
     * "FIND" inside HomeActivity, otherwise "DETAIL". The same code goes into
     * detailContext.pageName and the Kanas page name.
     */
    @Override
    public final String getPageCode() {
        if (getActivity() instanceof HomeActivity) {
            return "FIND";
        } else {
            return "DETAIL";
        }
    }

    /**
     * Dereferences feedInfo.photo without a check. In this class it is called only from
     * onSwipeProgress after that check has passed.
     */
    @Override
    public final Page getPage() {
        return Page.builder()
                .name(getPageCode())
                .params(getPageParams())
                .identity(feedInfo.photo.photoId)
                .actionType(computeSwipeDirection())
                .build();
    }

    /**
     * The userId is null when the arguments are missing or newInstance got an empty one. Either
     * way the index point and item still feed the photo params.
     */
    private Bundle getPageParams() {
        Bundle args = getArguments();
        String userId = args != null ? args.getString(USER_ID_ARG) : null;
        return DetailStatLogger.buildPhotoParams(feedInfo, indexPoint, userId);
    }

    /**
     * Page tracking in the base class is skipped, because onSwipeProgress sets the current Kanas
     * page itself when this page is selected.
     */
    @Override
    protected final boolean shouldSkipPageTracking() {
        return true;
    }

}
