package com.kwai.dracarys;

import com.kwai.dracarys.detail.DetailBinder;
import com.kwai.dracarys.detail.DetailViewStateBinder;
import com.kwai.dracarys.detail.DetailContext;
import com.kwai.dracarys.detail.DetailViewState;
import com.kwai.dracarys.detail.comment.CommentPresenterHolder;
import com.kwai.dracarys.detail.comment.CommentPresenterHolderBinder;
import com.kwai.dracarys.detail.comment.marquee.CommentMarqueeAdapter;
import com.kwai.dracarys.detail.comment.marquee.MarqueeCommentBinder;
import com.kwai.dracarys.detail.comment.editor.CommentPanelFragment;
import com.kwai.dracarys.detail.comment.editor.CommentPresenter;
import com.kwai.dracarys.home.DetailHolder;
import com.kwai.dracarys.home.PlayHolderBinder;
import com.kwai.dracarys.message.adapter.NoticeAdapter;
import com.kwai.dracarys.message.adapter.NoticeBinder;
import com.kwai.dracarys.message.inbox.MessageBinder;
import com.kwai.dracarys.message.inbox.MessageModel;
import com.kwai.dracarys.profile.AvatarPreviewActivity;
import com.kwai.dracarys.profile.AvatarPreviewBinder;
import com.kwai.dracarys.profile.ProfileState;
import com.kwai.dracarys.profile.ProfileStateBinder;
import com.kwai.dracarys.search.model.FeedBinder;
import com.kwai.dracarys.search.model.FeedItem;
import com.smile.common.inject.binder.core.BinderFactory;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragmentBinder;

/**
 * Each call keys a binder by the class it is looked up with in BinderFactory. The binder's name
 * does not always match its key (CommentPanelFragment gets CommentPresenter), so pair entries by
 * the key class and not by name. Each key class appears exactly once here, and every entry gets
 * its own new binder instance.
 */
public final class ModuleRegistrar {
  private static void init() {
    BinderFactory.register(DetailContext.class, new DetailBinder());
    BinderFactory.register(DetailViewState.class, new DetailViewStateBinder());
    BinderFactory.register(CommentPresenterHolder.class, new CommentPresenterHolderBinder());
    // The key here is the fragment class, not a presenter class, even though the binder is named
    // CommentPresenter.
    BinderFactory.register(CommentPanelFragment.class, new CommentPresenter());
    // Nested holder classes are keyed by their own class, not by the enclosing adapter.
    BinderFactory.register(CommentMarqueeAdapter.CallerViewHolder.class, new MarqueeCommentBinder());
    BinderFactory.register(DetailHolder.class, new PlayHolderBinder());
    BinderFactory.register(NoticeAdapter.NoticeHolder.class, new NoticeBinder());
    BinderFactory.register(MessageModel.class, new MessageBinder());
    BinderFactory.register(AvatarPreviewActivity.class, new AvatarPreviewBinder());
    BinderFactory.register(ProfileState.class, new ProfileStateBinder());
    BinderFactory.register(FeedItem.class, new FeedBinder());
    BinderFactory.register(RecyclerFragment.class, new RecyclerFragmentBinder());
  }
}
