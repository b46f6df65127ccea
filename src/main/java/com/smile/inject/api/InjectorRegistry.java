/*
 * Maps each presenter class to the MemberInjector that binds its members, and hands out injectors
 * by exact class lookup. init() fills one static HashMap with a register call per presenter, and
 * startAsyncInit() runs it on a new thread after raising a flag, so getInjector() calls made
 * meanwhile wait on the InitGate until that thread opens it. Lookups for classes with no entry get
 * a shared no-op injector instead of null. The map, the flag and the gate are static, so every
 * caller in the process shares one registry.
 */
package com.smile.inject.api;

import com.google.common.base.Optional;
import com.kwai.dracarys.demo.DemoPresenter;
import com.kwai.dracarys.demo.DemoPresenterInjector;
import com.kwai.dracarys.detail.comment.marquee.CommentMarqueeAvatarPresenter;
import com.kwai.dracarys.detail.comment.marquee.CommentMarqueeAvatarPresenterInjector;
import com.kwai.dracarys.detail.comment.marquee.CommentMarqueeItemPresenter;
import com.kwai.dracarys.detail.comment.marquee.CommentMarqueeItemPresenterInjector;
import com.kwai.dracarys.detail.comment.marquee.CommentMarqueePresenter;
import com.kwai.dracarys.detail.comment.marquee.CommentMarqueePresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentAuthorIconPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentAuthorIconPresenterBinder;
import com.kwai.dracarys.detail.comment.presenter.CommentAuthorPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentAuthorPresenterBinder;
import com.kwai.dracarys.detail.comment.presenter.CommentAvatarPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentClickPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentClickPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentContentPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentContentPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentDividerPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentFollowPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentHotSubCountPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentItemLayoutPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentLikePresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentReplyAuthorPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentReplyAuthorPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentSelectionPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentSendStatusPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentSubMoreItemPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentSubMoreTextPresenter;
import com.kwai.dracarys.detail.comment.presenter.RootCommentSizeAdjustPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentSelectionPresenterBinder;
import com.kwai.dracarys.detail.comment.presenter.CommentSendStatusPresenterBinder;
import com.kwai.dracarys.detail.comment.presenter.CommentSubMoreItemPresenterBinder;
import com.kwai.dracarys.detail.comment.presenter.CommentSubMoreTextPresenterBinder;
import com.kwai.dracarys.detail.comment.presenter.RootCommentSizeAdjustPresenterBinder;
import com.kwai.dracarys.detail.comment.presenter.CommentAvatarPresenterBinder;
import com.kwai.dracarys.detail.comment.presenter.CommentDividerPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentFollowPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentHotSubCountPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentItemLayoutPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentLikePresenterInjector;
import com.kwai.dracarys.detail.presenter.BottomShadowBinder;
import com.kwai.dracarys.detail.presenter.BottomShadowPresenter;
import com.kwai.dracarys.detail.presenter.DetailAvatarInjector;
import com.kwai.dracarys.detail.presenter.DetailAvatarPresenter;
import com.kwai.dracarys.detail.presenter.DetailCommentButtonInjector;
import com.kwai.dracarys.detail.presenter.DetailCommentButtonPresenter;
import com.kwai.dracarys.detail.presenter.DetailFitFloatContentBottomMarginPresenter;
import com.kwai.dracarys.detail.presenter.DetailFollowButtonPresenter;
import com.kwai.dracarys.detail.presenter.DetailForwardButtonPresenter;
import com.kwai.dracarys.detail.presenter.DetailLikePresenter;
import com.kwai.dracarys.detail.presenter.DetailPausePresenter;
import com.kwai.dracarys.detail.presenter.DetailPausePresenterInjector;
import com.kwai.dracarys.detail.presenter.DetailPickerTipsPresenter;
import com.kwai.dracarys.detail.presenter.DetailScreenPresenter;
import com.kwai.dracarys.detail.presenter.DetailTitlePresenter;
import com.kwai.dracarys.detail.presenter.FollowButtonBinder;
import com.kwai.dracarys.detail.presenter.ForwardButtonBinder;
import com.kwai.dracarys.detail.presenter.PhotoCoverPresenter;
import com.kwai.dracarys.detail.presenter.TextureSizePresenter;
import com.kwai.dracarys.detail.presenter.TextureViewPresenter;
import com.kwai.dracarys.detail.presenter.VideoPlayPresenter;
import com.kwai.dracarys.detail.presenter.DetailLikePresenterInjector;
import com.kwai.dracarys.detail.presenter.DetailPickerTipsPresenterInjector;
import com.kwai.dracarys.detail.presenter.DetailScreenPresenterInjector;
import com.kwai.dracarys.detail.presenter.DetailTitleBinder;
import com.kwai.dracarys.detail.presenter.PhotoCoverBinder;
import com.kwai.dracarys.detail.presenter.PickPresenter;
import com.kwai.dracarys.detail.presenter.DetailPresenterBinder;
import com.kwai.dracarys.detail.presenter.TextureSizeBinder;
import com.kwai.dracarys.detail.presenter.TextureViewBinder;
import com.kwai.dracarys.detail.presenter.VideoPlayPresenterInjector;
import com.kwai.dracarys.detail.presenter.FitFloatContentBinder;
import com.kwai.dracarys.detail.presenter.preload.PhotoPreloadBinder;
import com.kwai.dracarys.detail.presenter.preload.PhotoPreloadEmitterBinder;
import com.kwai.dracarys.detail.presenter.preload.PhotoPreloadEmitterPresenter;
import com.kwai.dracarys.detail.presenter.preload.PhotoPreloadPresenter;
import com.kwai.dracarys.home.presenter.HomeMsgPresenter;
import com.kwai.dracarys.home.presenter.HomeMsgPresenterInjector;
import com.kwai.dracarys.home.presenter.HomeSearchPresenter;
import com.kwai.dracarys.home.presenter.HomeSearchPresenterInjector;
import com.kwai.dracarys.message.presenter.FollowNoticePresenter;
import com.kwai.dracarys.message.presenter.FollowNoticePresenterInjector;
import com.kwai.dracarys.message.presenter.MessageTitlePresenter;
import com.kwai.dracarys.message.presenter.MessageTitlePresenterInjector;
import com.kwai.dracarys.message.presenter.MultiPickNoticeInjector;
import com.kwai.dracarys.message.presenter.MultiPickNoticePresenter;
import com.kwai.dracarys.message.presenter.MultiUsersPickNoticePresenter;
import com.kwai.dracarys.message.presenter.PhotoInteractionNoticePresenter;
import com.kwai.dracarys.message.presenter.MultiUsersPickNoticeInjector;
import com.kwai.dracarys.message.presenter.PhotoInteractionNoticeInjector;
import com.kwai.dracarys.post.AlbumItemPresenter;
import com.kwai.dracarys.post.AlbumItemPresenterInjector;
import com.kwai.dracarys.profile.like.MyLikeItemBinder;
import com.kwai.dracarys.profile.like.MyLikeItemPresenter;
import com.kwai.dracarys.profile.presenter.AvatarPresenter;
import com.kwai.dracarys.profile.presenter.AvatarPresenterInjector;
import com.kwai.dracarys.profile.presenter.MyProfileEditInfoInjector;
import com.kwai.dracarys.profile.presenter.MyProfileEditInfomationPresenter;
import com.kwai.dracarys.profile.presenter.MyProfileHeaderRelationClickPresenter;
import com.kwai.dracarys.profile.presenter.MyProfileMorePresenter;
import com.kwai.dracarys.profile.presenter.ProfileActionBarPresenter;
import com.kwai.dracarys.profile.presenter.ProfileAdjustStatusBarPresenter;
import com.kwai.dracarys.profile.presenter.ProfileCoverPresenter;
import com.kwai.dracarys.profile.presenter.ProfileCoverPresenterInjector;
import com.kwai.dracarys.profile.presenter.ProfileEventStatePresenter;
import com.kwai.dracarys.profile.presenter.ProfileEventStatePresenterInjector;
import com.kwai.dracarys.profile.presenter.ProfileHeaderNamePresenter;
import com.kwai.dracarys.profile.presenter.ProfileHeaderPresenter;
import com.kwai.dracarys.profile.presenter.ProfileUserInfoPresenter;
import com.kwai.dracarys.profile.presenter.ProfileRecyclerPresenterInjector;
import com.kwai.dracarys.profile.presenter.ProfileSlidePanelInjector;
import com.kwai.dracarys.profile.presenter.UserProfileHeaderFollowInjector;
import com.kwai.dracarys.profile.presenter.UserProfileHeaderFollowPresenter;
import com.kwai.dracarys.profile.presenter.ProfilePublishPresenter;
import com.kwai.dracarys.profile.presenter.ProfilePublishBinder;
import com.kwai.dracarys.profile.presenter.ProfileActionBarPresenterBinder;
import com.kwai.dracarys.profile.presenter.ProfileAdjustStatusBarBinder;
import com.kwai.dracarys.profile.presenter.ProfileHeaderNamePresenterInjector;
import com.kwai.dracarys.profile.presenter.ProfileHeaderPresenterInjector;
import com.kwai.dracarys.profile.presenter.ProfileRecyclerPresenter;
import com.kwai.dracarys.profile.presenter.ProfileFragmentInjector;
import com.kwai.dracarys.profile.presenter.MyProfileRelationClickInjector;
import com.kwai.dracarys.profile.relation.RelationListItemInjector;
import com.kwai.dracarys.profile.relation.RelationListItemPresenter;
import com.kwai.dracarys.profile.relation.RelationTabHostBinder;
import com.kwai.dracarys.profile.relation.RelationTabHostViewPagerPresenter;
import com.kwai.dracarys.search.presenter.FeedPresenter;
import com.kwai.dracarys.search.presenter.FeedPresenterInjector;
import com.kwai.dracarys.search.presenter.SearchHistoryPresenter;
import com.kwai.dracarys.search.presenter.SearchHistoryPresenterInjector;
import com.kwai.dracarys.search.presenter.SearchResultInjector;
import com.kwai.dracarys.search.presenter.SearchResultPresenter;
import com.smile.config.inject.invoker.annotation.InvokerBinding;
import com.velbeno.gifshow.recycler.presenter.EmptyBinder;
import com.velbeno.gifshow.recycler.presenter.EmptyPresenter;
import com.velbeno.gifshow.recycler.presenter.ExtraBinder;
import com.velbeno.gifshow.recycler.presenter.ExtraPresenter;
import com.velbeno.gifshow.recycler.presenter.LoadMoreBinder;
import com.velbeno.gifshow.recycler.presenter.LoadMorePresenter;
import com.velbeno.gifshow.recycler.presenter.PageShowBinder;
import com.velbeno.gifshow.recycler.presenter.TabPageShowPresenter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * {@link MemberInjector} 注册器
 *
 * @see MemberInjector
 */
public final class InjectorRegistry {
    /**
     * Used as the invokerId of the InvokerBinding annotation on init(); being public, it can be
     * referenced from outside this class.
     */
    public static final String INVOKER_ID = "Injectors";
    /**
     * Set to true by startAsyncInit() and never reset in this class, so from then on every
     * getInjector() call goes through initGate.block(); while it is false, lookups read the map
     * directly without waiting.
     */
    private static boolean injectorsLoading;
    /**
     * Shared by the init thread and readers: readers call block() while injectorsLoading is set,
     * and the init thread calls open() only after init() has returned.
     */
    private static InitGate initGate = new InitGate();

    /**
     * Fallback that getInjector() returns for classes without a registered injector: it reports no
     * types and its bind and reset do nothing, so callers can invoke it unconditionally instead of
     * checking for null.
     */
    private static final MemberInjector emptyInjector = new MemberInjector() {
        @Override
        public Set<String> getTypeNames() {
            return Collections.emptySet();
        }

        @Override
        public Set<Class> getTypes() {
            return Collections.emptySet();
        }

        @Override
        public void bind(Object target, Object source) {
        }

        @Override
        public void reset(Object target) {
        }

    };

    /**
     * Keyed by the exact Class object, with one injector per key, so a second register() for the
     * same class replaces the first. Written by init() on the thread started in startAsyncInit()
     * and read by getInjector().
     */
    private static final Map<Class, MemberInjector> injectors = new HashMap<>();

    /**
     * Copies every entry of map into the registry; for keys already present, the injector from map
     * replaces the stored one.
     */
    private static void putAll(Map<Class, MemberInjector> map) {
        injectors.putAll(map);
    }

    /**
     * Adds or replaces the injector for clazz. A null injector is stored as-is, but getInjector()
     * then treats it like a missing entry and returns emptyInjector.
     */
    public static void register(Class clazz, MemberInjector injector) {
        injectors.put(clazz, injector);
    }

    /**
     * Returns the injector registered for exactly clazz, so a subclass of a registered presenter
     * does not match its parent's entry and gets emptyInjector. For example, after init(),
     * getInjector(PickPresenter.class) yields the DetailPresenterBinder instance, while
     * getInjector(Object.class) yields emptyInjector; getInjector(null) also misses, since no null
     * key is ever registered.
     */
    @javax.annotation.Nullable
    public static MemberInjector getInjector(Class clazz) {
        // Once loading has started, wait for the init thread, so the lookup does not see a partly
        // filled map and fall back to emptyInjector for a presenter that simply has not been
        // registered yet.
        if (injectorsLoading) {
            initGate.block();
        }
        // fromNullable turns a missing entry, or a stored null, into an absent Optional, and or()
        // then substitutes emptyInjector, so the result is not null.
        return Optional.fromNullable(injectors.get(clazz)).or(emptyInjector);
    }

    /**
     * 在后台线程注册全部注入器,注册完成前 getInjector 会阻塞等待
     */
    public static void startAsyncInit() {
        // The flag is raised before the thread starts, so any getInjector() issued after this
        // method returns waits, even if the new thread has not run yet; calls made before
        // startAsyncInit() do not wait and see only what is already registered.
        injectorsLoading = true;

        // The work runs on a new named thread, so startAsyncInit() returns right away without
        // waiting for registration.
        new Thread(() -> {
            // init() must finish before open() so that released readers see every entry; if init()
            // throws, the exception ends the thread and open() is not reached.
            init();
            // Releases callers blocked in getInjector(); later lookups still find injectorsLoading
            // true and still call block().
            initGate.open();
        }, "mvp_injector_init_thr").start();
    }

    /**
     * Pairs each presenter class with a newly created injector instance; the key comes from the
     * explicit class argument, not from the injector's getTypes() or getTypeNames(). No class is
     * listed twice, so call order does not change the result, but adding a line for a class
     * already listed would make the later call win.
     */
    @InvokerBinding(invokerId = INVOKER_ID)
    private static void init() {
        
        // Presenters from the shared recycler package: page-show, load-more, extra and empty,
        // followed by the demo presenter.
        register(TabPageShowPresenter.class, new PageShowBinder());
        register(LoadMorePresenter.class, new LoadMoreBinder());
        register(ExtraPresenter.class, new ExtraBinder());
        register(EmptyPresenter.class, new EmptyBinder());
        register(DemoPresenter.class, new DemoPresenterInjector());
        // Comment marquee presenters: the avatar, the item and the marquee itself.
        register(CommentMarqueeAvatarPresenter.class, new CommentMarqueeAvatarPresenterInjector());
        register(CommentMarqueeItemPresenter.class, new CommentMarqueeItemPresenterInjector());
        register(CommentMarqueePresenter.class, new CommentMarqueePresenterInjector());
        // Comment list presenters, each paired with a Binder or Injector whose name matches its
        // own.
        register(CommentAuthorIconPresenter.class, new CommentAuthorIconPresenterBinder());
        register(CommentAuthorPresenter.class, new CommentAuthorPresenterBinder());
        register(CommentAvatarPresenter.class, new CommentAvatarPresenterBinder());
        register(CommentClickPresenter.class, new CommentClickPresenterInjector());
        register(CommentContentPresenter.class, new CommentContentPresenterInjector());
        register(CommentDividerPresenter.class, new CommentDividerPresenterInjector());
        register(CommentFollowPresenter.class, new CommentFollowPresenterInjector());
        register(CommentHotSubCountPresenter.class, new CommentHotSubCountPresenterInjector());
        register(CommentItemLayoutPresenter.class, new CommentItemLayoutPresenterInjector());
        register(CommentLikePresenter.class, new CommentLikePresenterInjector());
        register(CommentReplyAuthorPresenter.class, new CommentReplyAuthorPresenterInjector());
        register(CommentSelectionPresenter.class, new CommentSelectionPresenterBinder());
        register(CommentSendStatusPresenter.class, new CommentSendStatusPresenterBinder());
        register(CommentSubMoreItemPresenter.class, new CommentSubMoreItemPresenterBinder());
        register(CommentSubMoreTextPresenter.class, new CommentSubMoreTextPresenterBinder());
        register(RootCommentSizeAdjustPresenter.class, new RootCommentSizeAdjustPresenterBinder());
        // Detail-screen presenters, including the preload pair below; some injectors here are
        // named differently from their presenter, such as FitFloatContentBinder for
        // DetailFitFloatContentBottomMarginPresenter.
        register(BottomShadowPresenter.class, new BottomShadowBinder());
        register(DetailAvatarPresenter.class, new DetailAvatarInjector());
        register(DetailCommentButtonPresenter.class, new DetailCommentButtonInjector());
        register(DetailFitFloatContentBottomMarginPresenter.class, new FitFloatContentBinder());
        register(DetailFollowButtonPresenter.class, new FollowButtonBinder());
        register(DetailForwardButtonPresenter.class, new ForwardButtonBinder());
        register(DetailLikePresenter.class, new DetailLikePresenterInjector());
        register(DetailPausePresenter.class, new DetailPausePresenterInjector());
        register(DetailPickerTipsPresenter.class, new DetailPickerTipsPresenterInjector());
        register(DetailScreenPresenter.class, new DetailScreenPresenterInjector());
        register(DetailTitlePresenter.class, new DetailTitleBinder());
        register(PhotoCoverPresenter.class, new PhotoCoverBinder());
        // The key is the presenter class, and the injector's name need not match it. The same
        // holds for MyProfileMorePresenter, ProfileUserInfoPresenter and TabPageShowPresenter.
        register(PickPresenter.class, new DetailPresenterBinder());
        register(TextureSizePresenter.class, new TextureSizeBinder());
        register(TextureViewPresenter.class, new TextureViewBinder());
        register(VideoPlayPresenter.class, new VideoPlayPresenterInjector());
        // The two preload presenters and their binders come from the preload subpackage of the
        // detail presenters.
        register(PhotoPreloadEmitterPresenter.class, new PhotoPreloadEmitterBinder());
        register(PhotoPreloadPresenter.class, new PhotoPreloadBinder());
        // Home-screen message and search presenters.
        register(HomeMsgPresenter.class, new HomeMsgPresenterInjector());
        register(HomeSearchPresenter.class, new HomeSearchPresenterInjector());
        // Message-screen presenters for the follow, pick and interaction notices and the title.
        register(FollowNoticePresenter.class, new FollowNoticePresenterInjector());
        register(MessageTitlePresenter.class, new MessageTitlePresenterInjector());
        register(MultiPickNoticePresenter.class, new MultiPickNoticeInjector());
        register(MultiUsersPickNoticePresenter.class, new MultiUsersPickNoticeInjector());
        register(PhotoInteractionNoticePresenter.class, new PhotoInteractionNoticeInjector());
        // Album item presenter from the post package, then the item presenter of the like list in
        // the profile package.
        register(AlbumItemPresenter.class, new AlbumItemPresenterInjector());
        register(MyLikeItemPresenter.class, new MyLikeItemBinder());
        // Profile presenters for the avatar, header, cover, action bar, status bar and related
        // parts; some injectors carry a shorter name, such as MyProfileEditInfoInjector for
        // MyProfileEditInfomationPresenter.
        register(AvatarPresenter.class, new AvatarPresenterInjector());
        register(MyProfileEditInfomationPresenter.class, new MyProfileEditInfoInjector());
        register(MyProfileHeaderRelationClickPresenter.class, new MyProfileRelationClickInjector());
        register(MyProfileMorePresenter.class, new ProfileSlidePanelInjector());
        register(ProfilePublishPresenter.class, new ProfilePublishBinder());
        register(ProfileActionBarPresenter.class, new ProfileActionBarPresenterBinder());
        register(ProfileAdjustStatusBarPresenter.class, new ProfileAdjustStatusBarBinder());
        register(ProfileCoverPresenter.class, new ProfileCoverPresenterInjector());
        register(ProfileEventStatePresenter.class, new ProfileEventStatePresenterInjector());
        register(ProfileHeaderNamePresenter.class, new ProfileHeaderNamePresenterInjector());
        register(ProfileHeaderPresenter.class, new ProfileHeaderPresenterInjector());
        register(ProfileRecyclerPresenter.class, new ProfileRecyclerPresenterInjector());
        register(ProfileUserInfoPresenter.class, new ProfileFragmentInjector());
        register(UserProfileHeaderFollowPresenter.class, new UserProfileHeaderFollowInjector());
        // Relation list item and tab-host view pager presenters.
        register(RelationListItemPresenter.class, new RelationListItemInjector());
        register(RelationTabHostViewPagerPresenter.class, new RelationTabHostBinder());
        // Search feed, history and result presenters.
        register(FeedPresenter.class, new FeedPresenterInjector());
        register(SearchHistoryPresenter.class, new SearchHistoryPresenterInjector());
        register(SearchResultPresenter.class, new SearchResultInjector());
    }
}
