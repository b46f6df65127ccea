package com.kwai.dracarys.detail.comment;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.editor.CommentPanelFragment;
import com.velbeno.gifshow.loading.ListLoadingPresenter;

/**
 * The tips of the comment panel. The panel always shows the photo's caption row, so "no comments"
 * is told from the loaded comments rather than from the rows.
 */
public class CommentRecyclerConfig extends ListLoadingPresenter {
    private final CommentPanelFragment fragment;
    final FeedInfo feedInfo;

    public CommentRecyclerConfig(CommentPanelFragment fragment, FeedInfo feedInfo) {
        super(fragment);
        this.fragment = fragment;
        this.feedInfo = feedInfo;
    }

    /**
     * The rows changed: the empty tip shows only while no comment is loaded.
     */
    public void notifyDataChanged() {
        if (fragment.getPageList() == null || !fragment.getPageList().isEmpty()) {
            hideEmpty();
        }
    }

    public void refresh() {
        fragment.refresh();
    }
}
