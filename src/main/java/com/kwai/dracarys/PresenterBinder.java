/*
 * Registers one injector object for each presenter class with InjectorRegistry, keyed by the
 * presenter's class, all inside one private static init method. The method takes no input, returns
 * nothing and does nothing but make register calls, each with a fresh injector instance. Injector
 * type names end in either Injector or Binder and often do not echo their key, so match entries by
 * the key class. Entries are grouped by the presenter's package: demo, comment marquee, comment,
 * detail, preload, home, message, post, profile, relation and search.
 */
package com.kwai.dracarys;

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
import com.kwai.dracarys.detail.comment.presenter.CommentAvatarPresenterBinder;
import com.kwai.dracarys.detail.comment.presenter.CommentClickPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentClickPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentContentPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentContentPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentDividerPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentDividerPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentFollowPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentFollowPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentHotSubCountPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentHotSubCountPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentItemLayoutPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentItemLayoutPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentLikePresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentLikePresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentReplyAuthorPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentReplyAuthorPresenterInjector;
import com.kwai.dracarys.detail.comment.presenter.CommentSelectionPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentSelectionPresenterBinder;
import com.kwai.dracarys.detail.comment.presenter.CommentSendStatusPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentSendStatusPresenterBinder;
import com.kwai.dracarys.detail.comment.presenter.CommentSubMoreItemPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentSubMoreItemPresenterBinder;
import com.kwai.dracarys.detail.comment.presenter.CommentSubMoreTextPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentSubMoreTextPresenterBinder;
import com.kwai.dracarys.detail.comment.presenter.RootCommentSizeAdjustPresenter;
import com.kwai.dracarys.detail.comment.presenter.RootCommentSizeAdjustPresenterBinder;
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
import com.kwai.dracarys.detail.presenter.DetailLikePresenterInjector;
import com.kwai.dracarys.detail.presenter.DetailPausePresenter;
import com.kwai.dracarys.detail.presenter.DetailPausePresenterInjector;
import com.kwai.dracarys.detail.presenter.DetailPickerTipsPresenter;
import com.kwai.dracarys.detail.presenter.DetailPickerTipsPresenterInjector;
import com.kwai.dracarys.detail.presenter.DetailPresenterBinder;
import com.kwai.dracarys.detail.presenter.DetailScreenPresenter;
import com.kwai.dracarys.detail.presenter.DetailScreenPresenterInjector;
import com.kwai.dracarys.detail.presenter.DetailTitleBinder;
import com.kwai.dracarys.detail.presenter.DetailTitlePresenter;
import com.kwai.dracarys.detail.presenter.FitFloatContentBinder;
import com.kwai.dracarys.detail.presenter.FollowButtonBinder;
import com.kwai.dracarys.detail.presenter.ForwardButtonBinder;
import com.kwai.dracarys.detail.presenter.PhotoCoverBinder;
import com.kwai.dracarys.detail.presenter.PhotoCoverPresenter;
import com.kwai.dracarys.detail.presenter.PickPresenter;
import com.kwai.dracarys.detail.presenter.TextureSizeBinder;
import com.kwai.dracarys.detail.presenter.TextureSizePresenter;
import com.kwai.dracarys.detail.presenter.TextureViewBinder;
import com.kwai.dracarys.detail.presenter.TextureViewPresenter;
import com.kwai.dracarys.detail.presenter.VideoPlayPresenter;
import com.kwai.dracarys.detail.presenter.VideoPlayPresenterInjector;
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
import com.kwai.dracarys.message.presenter.MultiUsersPickNoticeInjector;
import com.kwai.dracarys.message.presenter.MultiUsersPickNoticePresenter;
import com.kwai.dracarys.message.presenter.PhotoInteractionNoticeInjector;
import com.kwai.dracarys.message.presenter.PhotoInteractionNoticePresenter;
import com.kwai.dracarys.post.AlbumItemPresenter;
import com.kwai.dracarys.profile.like.MyLikeItemBinder;
import com.kwai.dracarys.profile.like.MyLikeItemPresenter;
import com.kwai.dracarys.profile.presenter.AvatarPresenter;
import com.kwai.dracarys.profile.presenter.AvatarPresenterInjector;
import com.kwai.dracarys.profile.presenter.MyProfileEditInfoInjector;
import com.kwai.dracarys.profile.presenter.MyProfileEditInfomationPresenter;
import com.kwai.dracarys.profile.presenter.MyProfileHeaderRelationClickPresenter;
import com.kwai.dracarys.profile.presenter.MyProfileMorePresenter;
import com.kwai.dracarys.profile.presenter.MyProfileRelationClickInjector;
import com.kwai.dracarys.profile.presenter.ProfileActionBarPresenter;
import com.kwai.dracarys.profile.presenter.ProfileActionBarPresenterBinder;
import com.kwai.dracarys.profile.presenter.ProfileAdjustStatusBarBinder;
import com.kwai.dracarys.profile.presenter.ProfileAdjustStatusBarPresenter;
import com.kwai.dracarys.profile.presenter.ProfileCoverPresenter;
import com.kwai.dracarys.profile.presenter.ProfileCoverPresenterInjector;
import com.kwai.dracarys.profile.presenter.ProfileEventStatePresenter;
import com.kwai.dracarys.profile.presenter.ProfileEventStatePresenterInjector;
import com.kwai.dracarys.profile.presenter.ProfileFragmentInjector;
import com.kwai.dracarys.profile.presenter.ProfileHeaderNamePresenter;
import com.kwai.dracarys.profile.presenter.ProfileHeaderNamePresenterInjector;
import com.kwai.dracarys.profile.presenter.ProfileHeaderPresenter;
import com.kwai.dracarys.profile.presenter.ProfileUserInfoPresenter;
import com.kwai.dracarys.profile.presenter.ProfileHeaderPresenterInjector;
import com.kwai.dracarys.profile.presenter.ProfilePublishBinder;
import com.kwai.dracarys.profile.presenter.ProfilePublishPresenter;
import com.kwai.dracarys.profile.presenter.ProfileRecyclerPresenter;
import com.kwai.dracarys.profile.presenter.ProfileRecyclerPresenterInjector;
import com.kwai.dracarys.profile.presenter.ProfileSlidePanelInjector;
import com.kwai.dracarys.profile.presenter.UserProfileHeaderFollowInjector;
import com.kwai.dracarys.profile.presenter.UserProfileHeaderFollowPresenter;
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
import com.smile.inject.api.InjectorRegistry;

/**
 * Has no fields or instance methods; all of its work is in the static init below.
 */
public final class PresenterBinder {
  /**
   * Each of the 66 register calls uses a different presenter class as its key, and no call uses
   * the result of another. To add a presenter, import the presenter and its injector, then add one
   * register line in its package's group.
   */
  private static void init() {
    // The demo package's presenter comes first and is the only entry from that package.
    InjectorRegistry.register(DemoPresenter.class, new DemoPresenterInjector());
    // The three marquee entries pair each presenter with an injector named after it plus Injector;
    // the item presenter and the marquee presenter are separate keys, so neither entry covers the
    // other.
    InjectorRegistry.register(CommentMarqueeAvatarPresenter.class, new CommentMarqueeAvatarPresenterInjector());
    InjectorRegistry.register(CommentMarqueeItemPresenter.class, new CommentMarqueeItemPresenterInjector());
    InjectorRegistry.register(CommentMarqueePresenter.class, new CommentMarqueePresenterInjector());
    // From here to RootCommentSizeAdjustPresenter, the keys come from detail.comment.presenter.
    // Author icon, author and avatar use Binder types, while click through reply author use
    // Injector types; both kinds go to the same register method, so the suffix does not decide
    // where an entry belongs.
    InjectorRegistry.register(CommentAuthorIconPresenter.class, new CommentAuthorIconPresenterBinder());
    InjectorRegistry.register(CommentAuthorPresenter.class, new CommentAuthorPresenterBinder());
    InjectorRegistry.register(CommentAvatarPresenter.class, new CommentAvatarPresenterBinder());
    InjectorRegistry.register(CommentClickPresenter.class, new CommentClickPresenterInjector());
    InjectorRegistry.register(CommentContentPresenter.class, new CommentContentPresenterInjector());
    InjectorRegistry.register(CommentDividerPresenter.class, new CommentDividerPresenterInjector());
    InjectorRegistry.register(CommentFollowPresenter.class, new CommentFollowPresenterInjector());
    InjectorRegistry.register(CommentHotSubCountPresenter.class, new CommentHotSubCountPresenterInjector());
    InjectorRegistry.register(CommentItemLayoutPresenter.class, new CommentItemLayoutPresenterInjector());
    InjectorRegistry.register(CommentLikePresenter.class, new CommentLikePresenterInjector());
    InjectorRegistry.register(CommentReplyAuthorPresenter.class, new CommentReplyAuthorPresenterInjector());
    // Selection, send status, both sub-more presenters and the root size adjust presenter use
    // Binder types again.
    InjectorRegistry.register(CommentSelectionPresenter.class, new CommentSelectionPresenterBinder());
    InjectorRegistry.register(CommentSendStatusPresenter.class, new CommentSendStatusPresenterBinder());
    InjectorRegistry.register(CommentSubMoreItemPresenter.class, new CommentSubMoreItemPresenterBinder());
    InjectorRegistry.register(CommentSubMoreTextPresenter.class, new CommentSubMoreTextPresenterBinder());
    InjectorRegistry.register(RootCommentSizeAdjustPresenter.class, new RootCommentSizeAdjustPresenterBinder());
    // The detail presenters start here. BottomShadowPresenter maps to BottomShadowBinder, whose
    // name drops the Presenter part, so search by the key class when looking for an entry.
    InjectorRegistry.register(BottomShadowPresenter.class, new BottomShadowBinder());
    InjectorRegistry.register(DetailAvatarPresenter.class, new DetailAvatarInjector());
    InjectorRegistry.register(DetailCommentButtonPresenter.class, new DetailCommentButtonInjector());
    // The injectors for the fit-float margin, follow button and forward button presenters drop the
    // Detail prefix; for example, DetailFollowButtonPresenter maps to FollowButtonBinder.
    InjectorRegistry.register(DetailFitFloatContentBottomMarginPresenter.class, new FitFloatContentBinder());
    InjectorRegistry.register(DetailFollowButtonPresenter.class, new FollowButtonBinder());
    InjectorRegistry.register(DetailForwardButtonPresenter.class, new ForwardButtonBinder());
    InjectorRegistry.register(DetailLikePresenter.class, new DetailLikePresenterInjector());
    InjectorRegistry.register(DetailPausePresenter.class, new DetailPausePresenterInjector());
    InjectorRegistry.register(DetailPickerTipsPresenter.class, new DetailPickerTipsPresenterInjector());
    InjectorRegistry.register(DetailScreenPresenter.class, new DetailScreenPresenterInjector());
    InjectorRegistry.register(DetailTitlePresenter.class, new DetailTitleBinder());
    InjectorRegistry.register(PhotoCoverPresenter.class, new PhotoCoverBinder());
    // PickPresenter maps to DetailPresenterBinder, a name that shares nothing with its key; this
    // line is the only link between the two, so renaming either class means changing it here.
    InjectorRegistry.register(PickPresenter.class, new DetailPresenterBinder());
    // Texture size and texture view are separate keys, each with its own Binder.
    InjectorRegistry.register(TextureSizePresenter.class, new TextureSizeBinder());
    InjectorRegistry.register(TextureViewPresenter.class, new TextureViewBinder());
    InjectorRegistry.register(VideoPlayPresenter.class, new VideoPlayPresenterInjector());
    // Both preload entries come from detail.presenter.preload; the emitter presenter and the plain
    // preload presenter are distinct keys with distinct binders.
    InjectorRegistry.register(PhotoPreloadEmitterPresenter.class, new PhotoPreloadEmitterBinder());
    InjectorRegistry.register(PhotoPreloadPresenter.class, new PhotoPreloadBinder());
    // The two home presenters each get an injector named after the presenter.
    InjectorRegistry.register(HomeMsgPresenter.class, new HomeMsgPresenterInjector());
    InjectorRegistry.register(HomeSearchPresenter.class, new HomeSearchPresenterInjector());
    // In the message group, the follow notice and title injectors keep the full presenter name,
    // while the three pick and interaction notice injectors drop Presenter, as with
    // MultiPickNoticeInjector.
    InjectorRegistry.register(FollowNoticePresenter.class, new FollowNoticePresenterInjector());
    InjectorRegistry.register(MessageTitlePresenter.class, new MessageTitlePresenterInjector());
    InjectorRegistry.register(MultiPickNoticePresenter.class, new MultiPickNoticeInjector());
    InjectorRegistry.register(MultiUsersPickNoticePresenter.class, new MultiUsersPickNoticeInjector());
    InjectorRegistry.register(PhotoInteractionNoticePresenter.class, new PhotoInteractionNoticeInjector());
    // The injector here is written with its full package name instead of being imported, so no
    // import line above names it; it sits in the same post package as its presenter.
    InjectorRegistry.register(AlbumItemPresenter.class, new com.kwai.dracarys.post.AlbumItemPresenterInjector());
    // MyLikeItemPresenter is the only key from profile.like and is paired with MyLikeItemBinder.
    InjectorRegistry.register(MyLikeItemPresenter.class, new MyLikeItemBinder());
    // From here on, the keys come from profile.presenter. This AvatarPresenter is a different
    // class from DetailAvatarPresenter registered earlier, so it is a separate key.
    InjectorRegistry.register(AvatarPresenter.class, new AvatarPresenterInjector());
    // The key and injector names differ here (EditInfomation and EditInfo), as they also do for
    // the relation click pair on the next line.
    InjectorRegistry.register(MyProfileEditInfomationPresenter.class, new MyProfileEditInfoInjector());
    InjectorRegistry.register(MyProfileHeaderRelationClickPresenter.class, new MyProfileRelationClickInjector());
    // MyProfileMorePresenter maps to ProfileSlidePanelInjector; the names do not match, so this
    // line is the only link between them.
    InjectorRegistry.register(MyProfileMorePresenter.class, new ProfileSlidePanelInjector());
    // Publish, action bar and status bar use Binder types, while cover, event state, header name,
    // header and recycler use Injector types.
    InjectorRegistry.register(ProfilePublishPresenter.class, new ProfilePublishBinder());
    InjectorRegistry.register(ProfileActionBarPresenter.class, new ProfileActionBarPresenterBinder());
    InjectorRegistry.register(ProfileAdjustStatusBarPresenter.class, new ProfileAdjustStatusBarBinder());
    InjectorRegistry.register(ProfileCoverPresenter.class, new ProfileCoverPresenterInjector());
    InjectorRegistry.register(ProfileEventStatePresenter.class, new ProfileEventStatePresenterInjector());
    InjectorRegistry.register(ProfileHeaderNamePresenter.class, new ProfileHeaderNamePresenterInjector());
    InjectorRegistry.register(ProfileHeaderPresenter.class, new ProfileHeaderPresenterInjector());
    InjectorRegistry.register(ProfileRecyclerPresenter.class, new ProfileRecyclerPresenterInjector());
    // ProfileUserInfoPresenter gets ProfileFragmentInjector, while ProfileHeaderPresenter two lines
    // up gets its own injector. These two must not be swapped.
    InjectorRegistry.register(ProfileUserInfoPresenter.class, new ProfileFragmentInjector());
    InjectorRegistry.register(UserProfileHeaderFollowPresenter.class, new UserProfileHeaderFollowInjector());
    // The relation list item and the tab host view pager come from profile.relation; the pager's
    // binder leaves the ViewPager and Presenter parts out of its name.
    InjectorRegistry.register(RelationListItemPresenter.class, new RelationListItemInjector());
    InjectorRegistry.register(RelationTabHostViewPagerPresenter.class, new RelationTabHostBinder());
    // The search group closes the method. This FeedPresenter comes from search.presenter, and
    // search history and search result are separate keys.
    InjectorRegistry.register(FeedPresenter.class, new FeedPresenterInjector());
    InjectorRegistry.register(SearchHistoryPresenter.class, new SearchHistoryPresenterInjector());
    InjectorRegistry.register(SearchResultPresenter.class, new SearchResultInjector());
  }
}
