package com.kwai.dracarys.detail.comment;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.adapter.CommentAdapter;
import com.kwai.dracarys.detail.comment.editor.CommentPanelFragment;
import com.kwai.dracarys.detail.model.ToggleOption;
import com.velbeno.gifshow.recycler.PresenterViewHolder;

import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/**
 * What every comment row is bound with besides its comment: the list's actions, the feed, the
 * adapter and the like requests in flight (shared by all rows), published by
 * {@link CommentPresenterHolderBinder}.
 */
public class CommentPresenterHolder extends PresenterViewHolder.ItemContext {
    public final CommentActionListener commentSource;
    public final Map<String, Boolean> requestingLikes;
    public final CommentPanelFragment commentPanel;
    public final FeedInfo feedInfo;
    public final CommentAdapter adapter;
    public PublishSubject<ToggleOption> pageList;

    public CommentPresenterHolder(PresenterViewHolder.ItemContext context, CommentActionListener commentSource,
            Map<String, Boolean> requestingLikes, CommentPanelFragment commentPanel, FeedInfo feedInfo,
            CommentAdapter adapter) {
        super(context);
        this.commentSource = commentSource;
        this.requestingLikes = requestingLikes;
        this.commentPanel = commentPanel;
        this.feedInfo = feedInfo;
        this.adapter = adapter;
    }
}
