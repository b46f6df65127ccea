/*
 * Hosts a series detail screen: a ViewPager with one page per scene plus a closing end page, a row
 * of progress bars, author info, and close, share/replay and guide controls. createView binds the
 * views and then drives SeriesDetailPresenter, which reads the "seriesFeed" argument, builds the
 * page fragments and calls back into this fragment through SeriesDetailView methods such as
 * setScenes, updateProgressState and showTouchGuide. Page changes stop the old page, start the new
 * one and update counters that onPause packs into the presenter's storyPlayPackage. onResume and
 * onPause drive playback unless the touch guide is showing, and onDestroyView destroys both
 * presenters before unbinding the views.
 */
package com.kwai.cosmicvideo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kuaishou.protobuf.log.cosmicvideo.element.nano.ClientElement;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.adapter.SceneFragmentPagerAdapter;
import com.kwai.cosmicvideo.event.SeriesDetailPauseEvent;
import com.kwai.cosmicvideo.event.SeriesDetailResumeEvent;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.image.tools.HeadImageSize;
import com.kwai.cosmicvideo.logger.FeedLogger;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.model.BaseSceneView;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.presenter.PagePlayPackageMapper;
import com.kwai.cosmicvideo.mvp.presenter.SceneFragmentFilter;
import com.kwai.cosmicvideo.mvp.presenter.SeriesDetailDelayedTask;
import com.kwai.cosmicvideo.mvp.presenter.SeriesDetailPresenter;
import com.kwai.cosmicvideo.mvp.presenter.SeriesLikePresenter;
import com.kwai.cosmicvideo.mvp.presenter.SeriesViewCountTask;
import com.kwai.cosmicvideo.mvp.view.SeriesDetailView;
import com.kwai.cosmicvideo.router.IntentRouter;
import com.kwai.cosmicvideo.util.AccountUtil;
import com.kwai.cosmicvideo.util.ColorUtils;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.util.TaskExecutor;
import com.kwai.cosmicvideo.util.ThreadUtil;
import com.kwai.cosmicvideo.view.LikeAnimationHelper;
import com.kwai.cosmicvideo.view.StoryProgressBar;
import com.kwai.cosmicvideo.widget.SimpleClickListener;
import com.velbeno.gifshow.log.utils.GsonHolder;

import java.util.ArrayList;
import java.util.List;

// 看图颗粒详情页容器fragment
public class SeriesDetailFragment extends BaseViewFragment implements SeriesDetailView {

    /**
     * Holds one page per scene plus the end page. onPageSelected keeps the presenter's current
     * position and fragment in step with it.
     */
    @BindView(R.id.detail_viewpager)
    ViewPager    detailViewpager;
    /**
     * Receives the StoryProgressBar children built in setScenes; showProgress and hideProgress
     * toggle it between VISIBLE and INVISIBLE.
     */
    @BindView(R.id.progress_layout)
    LinearLayout progressLayout;

    @BindView(R.id.close_button)
    View          mCloseButton;
    /**
     * Acts as the share button on scene pages and the replay button on the end page; both its
     * background and its click action switch on isAtEndPage.
     */
    @BindView(R.id.left_button)
    View         mLeftButton;
    /**
     * Overlay shown on first entry by showTouchGuide; tapping it hides it and resumes playback.
     */
    @BindView(R.id.touch_change_guide_layout)
    View       mTouchChangeGuideView;
    @BindView(R.id.user_avatar_view)
    KwaiImageView userAvatarView;
    @BindView(R.id.user_name_view)
    TextView      userNameView;
    @BindView(R.id.user_info_layout)
    LinearLayout  userInfoLayout;
    /**
     * Handed to LikeAnimationHelper, which is then shared with SeriesLikePresenter.
     */
    @BindView(R.id.like_touch_view)
    FrameLayout  mLikeTouchView;
    @BindView(R.id.top_bar)
    RelativeLayout mTopBar;
    private SceneFragmentPagerAdapter          pagerAdapter;
    /**
     * Created only when null, so a fragment instance whose view is recreated keeps the same
     * presenter and its state.
     */
    SeriesDetailPresenter                       presenter;

    private LikeAnimationHelper likeHelper;
    /**
     * One bar per scene page (a single bar when singleScene); index i tracks page i, and the end
     * page has no bar.
     */
    private List<StoryProgressBar> progressBars;
    private SeriesLikePresenter dataPresenter;
    private Unbinder unbinder;
    /**
     * Kept so onDestroyView can remove exactly this listener from the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The bundle should carry the SeriesFeed under "seriesFeed"; createView and the like presenter
     * both read it through getArguments.
     */
    public static SeriesDetailFragment newInstance(Bundle bundle) {
        SeriesDetailFragment sceneFragment = new SeriesDetailFragment();
        sceneFragment.setArguments(bundle);
        return sceneFragment;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.series_detail_fagment, container, false);
        //阻止点击事件传递到下层
        rootView.setOnTouchListener((v, event) -> true);

        // Must run before any @BindView field is used below; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        likeHelper = new LikeAnimationHelper(mLikeTouchView);

        if (presenter == null) {
            presenter = new SeriesDetailPresenter();
        }
        // Attach only once, so a reused presenter is not attached twice.
        if (!presenter.isViewAttached()) {
            presenter.attachView(this);
        }
        SeriesDetailPresenter presenter1 = this.presenter;
        Bundle bundle = getArguments();
        // Fresh logging packages on each createView; contentPackage links the story and play
        // packages, so getContentPackage exposes all three.
        presenter1.contentPackage = new ClientContent.ContentPackage();
        presenter1.storyPackage = new ClientContent.StoryPackage();
        presenter1.storyPlayPackage = new ClientContent.StoryPlayPackage();
        presenter1.contentPackage.storyPackage = presenter1.storyPackage;
        presenter1.contentPackage.storyPlayPackage = presenter1.storyPlayPackage;
        if (bundle.getSerializable("seriesFeed") != null) {
            presenter1.seriesFeed = (SeriesFeed) bundle.getSerializable("seriesFeed");
        }
        if (presenter1.seriesFeed != null) {
            SeriesFeed seriesFeed = presenter1.seriesFeed;
            if (presenter1.view != null) {
                // Pages are built only while the list is still null, so a presenter that already
                // holds them skips setScenes here.
                if (presenter1.sceneFragments == null) {
                    presenter1.sceneFragments = new ArrayList<>();
                    if (presenter1.seriesFeed.mSceneViews != null && !presenter1.seriesFeed.mSceneViews.isEmpty()) {
                        //判断是否只有一个颗粒
                        presenter1.singleScene = presenter1.seriesFeed.mSceneViews.size() == 1;
                        for (int i = 0; i < presenter1.seriesFeed.mSceneViews.size(); i++) {
                            BaseSceneView sceneView = presenter1.seriesFeed.mSceneViews.get(i);
                            // Records each scene's index; the first scene loads with delay 0 and
                            // every later one with 100.
                            sceneView.mShowPosition = i;
                            //除第一个颗粒外,其余延迟100ms加载
                            presenter1.sceneFragments.add(SceneDetailFragment.newInstance(presenter1.seriesFeed, sceneView,
                                    presenter1.singleScene, i == 0 ? 0 : 100));
                        }
                    }
                    // 添加无论是否是1个颗粒最后都需要增加一个展示结束页面的fragment
                    presenter1.sceneFragments.add(SeriesEndFragment.newInstance(seriesFeed, presenter1.singleScene,
                            presenter1.liked));
                    // The list passed on includes the end page, so for N scenes setScenes gets N +
                    // 1 fragments.
                    presenter1.view.setScenes(presenter1.sceneFragments, presenter1.singleScene);
                }
            }
            SeriesFeed seriesFeed2 = presenter1.seriesFeed;
            // Background music starts only with a non-empty URL and a volume above zero.
            if (!TextUtils.isEmpty(seriesFeed2.mBgMusicUrl) && seriesFeed2.mBgMusicVolume > 0) {
                presenter1.initBackgroundMusic(seriesFeed2);
                presenter1.startBackgroundMusic();
            }
            presenter1.view.showAuthor(presenter1.seriesFeed.mAuthor);
            presenter1.storyPackage.identity = presenter1.seriesFeed.mSeriesId;
            // The local view count goes up at once, before SeriesViewCountTask runs on the shared
            // thread pool.
            presenter1.seriesFeed.mViewCount++;
            TaskExecutor.threadPool.execute(SeriesViewCountTask.of(presenter1.seriesFeed));
            // Runs SeriesDetailDelayedTask on the presenter after a 300 ms delay.
            ThreadUtil.postDelayed(SeriesDetailDelayedTask.of(presenter1), 300L);
        }
        // The first page becomes current, but it plays only when playEnabled is set.
        if (presenter1.sceneFragments != null && !presenter1.sceneFragments.isEmpty()) {
            //详情页处于范围内的fragment
            presenter1.currentFragment = presenter1.sceneFragments.get(0);
            presenter1.currentPosition = 0;
            if(presenter1.playEnabled) {
                presenter1.currentFragment.startPlay();
            }

            //设置第一个进度条的状态
            if (presenter1.seriesFeed.mSceneViews != null && !presenter1.seriesFeed.mSceneViews.isEmpty()) {
                // A video first scene gives checkAll true, which resets bar 0 to empty; a
                // non-video scene fills bar 0 instead.
                presenter1.view.updateProgressState(presenter1.currentPosition,
                        presenter1.seriesFeed.mSceneViews.get(0).mCosmicVideoPhoto != null);
            }

            //判断第一次进入app后探索引导页是否展示过
            if (!AccountUtil.hasShownTouchGuide() && presenter1.sceneFragments.size() > 2) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new SeriesDetailPauseEvent());
                presenter1.guideShowing = true;
                if (presenter1.resumed) {
                    presenter1.pausePlay();
                }
                AccountUtil.markTouchGuideShown();
                presenter1.view.showTouchGuide();
            }
        }

        // Same lazy create-and-attach pattern as the detail presenter; it shares likeHelper and
        // takes its own copy of the feed from the arguments.
        if (this.dataPresenter == null) {
            this.dataPresenter = new SeriesLikePresenter();
        }
        if (!this.dataPresenter.isViewAttached()) {
            this.dataPresenter.attachView(this);
        }
        SeriesLikePresenter dataPresenter = this.dataPresenter;
        Bundle bundle1 = getArguments();
        dataPresenter.likeAnimationHelper = likeHelper;
        // Logged in only when a current user exists and reports being logged in.
        dataPresenter.loggedIn = CosmicVideoApp.currentUser != null && CosmicVideoApp.currentUser.isLogined();
        if (bundle1.getSerializable("seriesFeed") != null) {
            dataPresenter.seriesFeed = (SeriesFeed) bundle1.getSerializable("seriesFeed");
        }

        detailViewpager.addOnPageChangeListener(
                pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public final void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public final void onPageScrolled(int position, float positionOffset,
                                                     int positionOffsetPixels) {
                    }

                    @Override
                    public final void onPageSelected(int position) {
                        // Reads the old currentPosition before overwriting it further down,
                        // because the play and stat logic depends on whether the page really
                        // changed.
                        SeriesDetailPresenter detailPresenter = presenter;
                        if (position != detailPresenter.currentPosition) {
                            // Counts only scene pages, because the last index is the end page.
                            // playPageCount keeps the highest position reached: visiting 0, 2,
                            // then 1 leaves it at 2, while playCount counts each change (here 2).
                            if (detailPresenter.sceneFragments != null
                                    && position < detailPresenter.sceneFragments.size() - 1) {
                                detailPresenter.playPageCount = position >= detailPresenter.playPageCount
                                        ? position : detailPresenter.playPageCount;
                                detailPresenter.playCount++;
                            }
                            if (detailPresenter.currentFragment != null) {
                                detailPresenter.currentFragment.stopPlay();
                            }
                        }
                        // Bounds check so a position past the list leaves the current fragment
                        // alone.
                        if (detailPresenter.sceneFragments != null && !detailPresenter.sceneFragments.isEmpty()
                                && detailPresenter.sceneFragments.size() > position) {
                            detailPresenter.currentFragment = detailPresenter.sceneFragments.get(position);
                            // Starts playback only on a real change, so reselecting the same page
                            // does not restart it.
                            if (position != detailPresenter.currentPosition && detailPresenter.playEnabled) {
                                detailPresenter.currentFragment.startPlay();
                            }
                            boolean isVideo = detailPresenter.currentFragment.isVideoScene();
                            detailPresenter.view.updateProgressState(position, isVideo);
                        }
                        // Updated after the comparisons above, which need the previous value.
                        detailPresenter.currentPosition = position;
                        // The end page swaps the left button to replay; any other page restores
                        // share and shows user info whenever a feed is present.
                        if (detailPresenter.isAtEndPage()) {
                            detailPresenter.view.showReplayButton();
                        } else {
                            detailPresenter.view.showShareButton();
                            detailPresenter.view.setUserInfoVisibility(
                                    detailPresenter.seriesFeed == null ? View.GONE : View.VISIBLE);
                        }
                    }
                });

        mCloseButton.setOnClickListener(v -> presenter.view.closeActivity());

        mLeftButton.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // On the end page this returns to page 0. Elsewhere it builds a share dialog wired
                // to a ShareListener of this presenter, and copies the listener into the dialog's
                // presenter when that presenter already exists.
                SeriesDetailPresenter detailPresenter = presenter;
                if (detailPresenter.isAtEndPage()) {
                    detailPresenter.view.scrollToFirstPage();
                } else {
                    FragmentManager fragmentManager = detailPresenter.view.getShareFragmentManager();
                    detailPresenter.shareFragment = SharePlatformsFragment.newInstance(detailPresenter.seriesFeed);
                    SharePlatformsFragment shareFragment = detailPresenter.shareFragment;
                    shareFragment.shareManager = detailPresenter.new ShareListener();
                    if (shareFragment.presenter != null) {
                        shareFragment.presenter.shareManager = shareFragment.shareManager;
                    }
                    detailPresenter.shareFragment.show(fragmentManager, "share");
                }
            }
        });

        mTouchChangeGuideView.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // Reverses the guide setup: hide, post the resume event, clear guideShowing, and
                // resume playback only if the fragment is resumed.
                SeriesDetailPresenter detailPresenter = presenter;
                detailPresenter.view.hideTouchGuide();
                org.greenrobot.eventbus.EventBus.getDefault().post(new SeriesDetailResumeEvent());
                detailPresenter.guideShowing = false;
                if (detailPresenter.resumed) {
                    detailPresenter.resumePlay();
                }
            }
        });

        userAvatarView.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // Logs a click with the feed's content package and action 17 (the name view uses
                // 18), then opens the author's profile.
                SeriesDetailPresenter detailPresenter = presenter;
                ClientContent.ContentPackage contentPackage = FeedLogger.buildContentPackage(detailPresenter.seriesFeed);
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                ClientElement.ElementAction action = new ClientElement.ElementAction();
                action.action = 17;
                elementPackage.action = GsonHolder.GSON.toJson(action);
                CosmicVideoApp.getLogger().logClickEvent(elementPackage, contentPackage);
                IntentRouter.openUserProfile(detailPresenter.view.getContext(), detailPresenter.seriesFeed.mAuthor);
            }
        });

        userNameView.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // Same flow as the avatar click, but logs action 18.
                SeriesDetailPresenter detailPresenter = presenter;
                ClientContent.ContentPackage contentPackage = FeedLogger.buildContentPackage(detailPresenter.seriesFeed);
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                ClientElement.ElementAction action = new ClientElement.ElementAction();
                action.action = 18;
                elementPackage.action = GsonHolder.GSON.toJson(action);
                CosmicVideoApp.getLogger().logClickEvent(elementPackage, contentPackage);
                IntentRouter.openUserProfile(detailPresenter.view.getContext(), detailPresenter.seriesFeed.mAuthor);
            }
        });
        return rootView;
    }

    @Override
    public final void setScenes(List<BaseFragment> fragments, boolean singleScene) {
        // The adapter uses the child fragment manager, so page fragments live under this fragment.
        pagerAdapter = new SceneFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // Keeps up to five pages on each side alive, so nearby scenes preload.
        detailViewpager.setOffscreenPageLimit(5);//提供预加载需要加载的fragment 个数
        detailViewpager.setAdapter(pagerAdapter);
        int marginSize = ScreenUtils.dpToPx(0.75f);
        // Excludes the end page, which has no bar; with zero scenes this is 0.
        int fragmentCount = fragments.size() - 1; // 要减去一个最后展示结束页面的fragment
        int progressBarWidth;
        // Splits the screen width minus 8 dp on each side among the bars, after margins. Example:
        // width 1080, dp(8)=24, margin 2, four scenes: (1080 - 2*3*2 - 48) / 4 = 255 px each.
        if (singleScene) {
            progressBarWidth = ScreenUtils.getScreenWidth() - 2 * ScreenUtils.dpToPx(8);
        } else if (fragmentCount > 0) {
            progressBarWidth = (ScreenUtils.getScreenWidth() - 2 * (fragmentCount - 1) * marginSize
                                                    - 2 * ScreenUtils.dpToPx(8)) / fragmentCount;
        } else {
            progressBarWidth = 0;
        }
        // A reused list is cleared so bar indexes restart at 0.
        if (progressBars == null) {
            progressBars = new ArrayList<>();
        } else {
            progressBars.clear();
        }
        //有可能是0
        // 此处进度条应该只能是N-1个
        for (int i = 0; i < (singleScene ?  1 : fragmentCount); i++) {
            // Height -1 is MATCH_PARENT, so each bar fills the layout's height.
            LinearLayout.LayoutParams sceneProgressLp = new LinearLayout.LayoutParams(progressBarWidth, -1);
            StoryProgressBar progressBar = new StoryProgressBar(getContext());
            progressBar.setProgressDrawable(StoryProgressBar.createProgressDrawable(
                    ColorUtils.parseColor("#4dffffff", 0), ColorUtils.parseColor("#ccffffff", 0)));
            // Starts at 0 of 100; updateProgress later replaces the max with the media duration.
            progressBar.setMax(100);
            progressBar.setProgress(0);
            // A lone bar gets margins on both sides. Otherwise only inner edges get margins,
            // giving a 2-margin gap between neighbours that matches the width formula.
            if (singleScene) {
                sceneProgressLp.leftMargin = marginSize;
                sceneProgressLp.rightMargin = marginSize;
            } else {
                if (i != 0) {
                    sceneProgressLp.leftMargin = marginSize;
                }
                if (i != fragmentCount - 1) {
                    sceneProgressLp.rightMargin = marginSize;
                }
            }
            progressBars.add(progressBar);
            progressLayout.addView(progressBar, sceneProgressLp);
        }
    }

    @Override
    public final void updateProgressState(int position, boolean checkAll) {
        // 修改进度条
        for (int i = 0; i < progressBars.size(); i++) {
            if (checkAll ? i >= position : i > position) {
                progressBars.get(i).setMax(100);
                progressBars.get(i).setProgress(0);
            } else {
                progressBars.get(i).setMax(100);
                progressBars.get(i).setProgress(100);
            }
        }
    }

    @Override
    public final void updateProgress(int position, long progress, long duration) {
        // Positions with no bar, such as the end page, are skipped. Duration and progress are cast
        // to int for the bar.
        if (progressBars.size() > position) {
            StoryProgressBar progressBar = progressBars.get(position);
            progressBar.setMax((int) duration);
            progressBar.setProgress((int)progress);
        }
    }

    @Override
    public final void showAuthor(Author author) {
        // A null author hides the whole user-info row rather than showing empty fields.
        if (author == null) {
            setUserInfoVisibility(View.GONE);
        } else {
            setUserInfoVisibility(View.VISIBLE);
            userNameView.setText(author.mName);
            userAvatarView.bindAvatar(author, HeadImageSize.SMALL, null);
        }
    }

    @Override
    public final void setUserInfoVisibility(int visibility) {
        userInfoLayout.setVisibility(visibility);
    }

    @Override
    public final void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideProgress() {
        progressLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SeriesDetailPresenter presenter = this.presenter;
        // resumed is set before resuming, so guide dismissal elsewhere sees the current state.
        presenter.resumed = true;
        if (!presenter.guideShowing) {
            presenter.resumePlay();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        SeriesDetailPresenter presenter = this.presenter;
        // Stats are packed on every pause: page count, play counters, and one PagePlayPackage for
        // each scene fragment that passes SceneFragmentFilter, or null when there are no
        // fragments.
        presenter.resumed = false;
        if (!presenter.guideShowing) {
            presenter.pausePlay();
        }
        if (presenter.seriesFeed != null) {
            presenter.storyPlayPackage.identity = presenter.seriesFeed.mSeriesId;
            if (presenter.seriesFeed.mSceneViews != null) {
                presenter.storyPlayPackage.pageCount = presenter.seriesFeed.mSceneViews.size();
                presenter.storyPlayPackage.playCount = presenter.playCount;
                presenter.storyPlayPackage.playPageCount = presenter.playPageCount;
                presenter.storyPlayPackage.pagePlayPackage = presenter.sceneFragments != null ?
                        ((List<ClientContent.PagePlayPackage>) Stream.of(presenter.sceneFragments)
                        .filter(SceneFragmentFilter.create())
                        .map(new PagePlayPackageMapper(presenter))
                        .collect(Collectors.toList()))
                        .toArray(new ClientContent.PagePlayPackage[0]) : null;
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes the listener and the pager's views first, then destroys both presenters.
        // Unbinding comes last, because the earlier steps still use bound views.
        if (pageChangeListener != null) {
            detailViewpager.removeOnPageChangeListener(pageChangeListener);
        }
        detailViewpager.removeAllViews();
        SeriesDetailPresenter presenter = this.presenter;
        presenter.destroy();
        this.dataPresenter.destroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public final void nextPage() {
        int position = detailViewpager.getCurrentItem();
        // Stops at the last index, the end page. The jump is not smooth-scrolled, and it still
        // fires onPageSelected.
        if (position < pagerAdapter.getCount() - 1) {
            detailViewpager.setCurrentItem(position + 1, false);
        }
    }

    @Override
    public final void previousPage() {
        int position = detailViewpager.getCurrentItem();
        // Does nothing on the first page.
        if (position > 0) {
            detailViewpager.setCurrentItem(position - 1, false);
        }
    }

    @Override
    public final void scrollToFirstPage() {
        // Smooth-scrolls back to the first page, used by replay from the end page.
        detailViewpager.setCurrentItem(0, true);
    }

    @Override
    public final void closeActivity() {
        // Finishes the host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public final void showTouchGuide() {
        // Fades the guide in over 300 ms. It is set INVISIBLE first and made VISIBLE only when the
        // animation starts, so it never flashes at full alpha; the null check covers a view
        // already unbound.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTouchChangeGuideView, View.ALPHA, 0.0f, 1.0f);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animator);
        mTouchChangeGuideView.setVisibility(View.INVISIBLE);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mTouchChangeGuideView != null) {
                    mTouchChangeGuideView.setVisibility(View.VISIBLE);
                }
            }
        });
        animatorSet.start();
    }

    @Override
    public final void hideTouchGuide() {
        // Fades the guide out over 300 ms and sets it GONE on end or on cancel, so a cancelled
        // fade cannot leave the overlay taking touches.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTouchChangeGuideView, View.ALPHA, 1.0f, 0.0f);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mTouchChangeGuideView != null) {
                    mTouchChangeGuideView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (mTouchChangeGuideView != null) {
                    mTouchChangeGuideView.setVisibility(View.GONE);
                }
            }
        });
        animatorSet.start();
    }

    @Override
    public final void showReplayButton() {
        mLeftButton.setBackgroundResource(R.drawable.story_replay_button);
    }

    @Override
    public final void showShareButton() {
        mLeftButton.setBackgroundResource(R.drawable.story_share_button);
    }

    @Override
    public final FragmentManager getShareFragmentManager() {
        // Uses the activity's fragment manager, so the share dialog belongs to the activity rather
        // than this fragment.
        return getActivity().getSupportFragmentManager();
    }

    @Override
    public final ClientContent.ContentPackage getContentPackage() {
        // Exposes the package built in createView, which links the story and play packages.
        return this.presenter.contentPackage;
    }
}
