package com.kwai.dracarys.detail.comment.presenter;

import com.kwai.cosmicvideo.R;
import com.kuaishou.android.toast.ToastHelper;
import com.kwai.dracarys.detail.comment.CommentListUtils;
import com.kwai.dracarys.detail.comment.CommentModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Appends the loaded sub comments to the comment and refreshes the presenter.
final class SubCommentLoadCallback implements io.reactivex.functions.Consumer {
    private final CommentModel comment;
    private final CommentSubMoreItemPresenter presenter;

    SubCommentLoadCallback(CommentSubMoreItemPresenter commentSubMoreItemPresenter, CommentModel commentModel) {
        this.presenter = commentSubMoreItemPresenter;
        this.comment = commentModel;
    }

    @Override
    public final void accept(Object obj) {
        CommentSubMoreItemPresenter presenter = this.presenter;
        CommentModel comment = this.comment;
        List list = (List) obj;
        // The hint shows only when this page is empty and every loaded sub comment is already
        // visible.
        if ((list == null || list.size() == 0)
                && CommentListUtils.countVisibleComments(comment)
                        == (comment.getChildren() == null ? 0 : comment.getChildren().size())) {
            ToastHelper.show(R.string.no_more_subcomment_list_hint);
        }
        if (list != null) {
            // Each loaded item is marked before it is appended.
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ((CommentModel) iterator.next()).expanded = true;
            }
        }
        // Creates the list on first load so the items have somewhere to go.
        if (comment.getChildren() == null) {
            comment.setChildren(new ArrayList<>());
        }
        comment.getChildren().addAll(list);
        // All sub comments are shown and the list unfolded before the presenter refreshes the list
        // and the more state.
        CommentListUtils.showAllSubComments(comment);
        comment.tailFlag = false;
        presenter.refreshComment(comment);
        presenter.updateButtons(comment);
    }
}
