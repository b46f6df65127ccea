/*
 * Drives the more and fold buttons shown under a comment's sub-comment list, and both act on the
 * parent of the bound comment. The more button either loads the parent's next page of replies
 * through CommentApi or reveals the replies already loaded. The fold button collapses the replies,
 * tells foldEvents subscribers and scrolls the parent back into view. Each path changes the
 * parent's tailFlag and child state, then calls refreshComment and updateButtons so the adapter
 * and the buttons follow the new state.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentDataSource;
import com.kwai.dracarys.detail.comment.CommentListUtils;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.detail.comment.adapter.CommentAdapter;
import com.kwai.dracarys.detail.comment.editor.CommentPanelFragment;
import com.kwai.dracarys.detail.model.ToggleOption;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;
import com.kwai.middleware.comment.CommentApi;
import com.smile.gifmaker.mvps.presenter.PresenterBase;

import java.util.ArrayList;
import java.util.List;

public class CommentSubMoreItemPresenter extends PresenterBase
{
  @BindView(R.id.sub_comment_more)
  TextView mMoreTextView;
  @BindView(R.id.sub_comment_fold)
  TextView mFoldTextView;

  CommentPanelFragment commentListHelper;
  CommentModel         comment;
  CommentActionListener  commentHost;
  CommentAdapter commentListAdapter;

  io.reactivex.subjects.PublishSubject<ToggleOption> foldEvents;
  FeedInfo feedInfo;

  @Override
  protected final void onBind() {
    // Button visibility depends only on the parent's state, not on the bound comment's own.
    updateButtons(comment.getParent());
    mMoreTextView.setOnClickListener(new SubMoreItemFirstClickListener(this));
    mFoldTextView.setOnClickListener(new SubMoreItemSecondClickListener(this));
  }

  final void onMoreClicked() {
    CommentModel parent = comment.getParent();
    // A new page is fetched only while the parent has one and its list is not folded (tailFlag
    // false). Otherwise the remaining loaded replies are revealed. The expand event is reported in
    // both cases.
    if (parent.hasNextPage() && !parent.tailFlag) {
      fetchSubComments(comment);
    } else {
      collapseComment(comment);
    }

    reportExpandEvent();
  }

  final void onFoldClicked() {
    expandComment(comment);
    // After folding locally, publishes a ToggleOption carrying false and the parent's id to
    // foldEvents subscribers.
    foldEvents.onNext(new ToggleOption(false, comment.getParent().getId()));
  }

  /**
   * more is shown when the children outnumber the countVisibleComments result, when tailFlag is
   * set, or when the server has another page; otherwise it becomes INVISIBLE and keeps its space.
   * fold is shown only when that count exceeds threshold and tailFlag is clear, else GONE.
   * Example: 5 children with a count of 2, threshold 3, no next page: more is visible and fold is
   * gone.
   */
  final void updateButtons(CommentModel comment) {
    boolean more = false;
    if (comment.getChildren().size() > CommentListUtils.countVisibleComments(comment) || comment
        .tailFlag || comment.hasNextPage()) {
      more = true;
    }
    mMoreTextView.setVisibility(more ? View.VISIBLE : View.INVISIBLE);

    boolean fold = false;
    if (CommentListUtils.countVisibleComments(comment) > comment.threshold
        && !comment.tailFlag) {
      fold = true;
    }
    mFoldTextView.setVisibility(fold ? View.VISIBLE : View.GONE);
  }

  private void fetchSubComments(CommentModel comment) {
    CommentModel parent = comment.getParent();
    // Builds a data source by passing the parent's stored response to loadMore, maps the loaded
    // page into sub-comments of parent, and subscribes SubCommentLoadCallback. The subscription is
    // registered through addDisposable.
    addDisposable(new CommentDataSource<>(CommentApi.get("video").loadMore(parent.response))
        .pageLoader.load()
        .map(list -> CommentDataSource.toSubComments(parent, (List) list))
        .subscribe(new SubCommentLoadCallback(this, parent)));
  }

  private void onSubCommentsFetched(CommentModel comment, List<CommentModel> list) {
    // The no-more toast appears only when the page is empty and every loaded child is already
    // counted as visible. An empty page with hidden children still reveals them, without a toast.
    boolean noMoreSubComment = (list == null || list.size() == 0)
        && CommentListUtils.countVisibleComments(comment) == comment.getChildren().size();
    if (noMoreSubComment) {
      ToastHelper.show(R.string.no_more_subcomment_list_hint);
    }

    if (list != null) {
      // New replies are marked expanded; refreshComment then clears the mark on any whose row is
      // off screen.
      for (CommentModel sub : list) {
        sub.expanded = true;
      }
    }
    if (comment.getChildren() == null) {
      comment.setChildren(new ArrayList<CommentModel>());
    }
    comment.getChildren().addAll(list);

    CommentListUtils.showAllSubComments(comment);

    // Clearing tailFlag lets updateButtons offer fold again once enough replies are visible.
    comment.tailFlag = false;
    refreshComment(comment);
    updateButtons(comment);
  }

  /**
   * Reveals the parent's remaining replies via expandRest and clears tailFlag, then refreshes the
   * list and the buttons.
   */
  private void collapseComment(CommentModel comment) {
    CommentModel parent = comment.getParent();
    CommentListUtils.expandRest(parent);
    parent.tailFlag = false;
    refreshComment(parent);
    updateButtons(parent);
  }

  /**
   * Folds the parent's replies with collapseComments and sets tailFlag, then scrolls so the
   * parent's row is placed the title_bar_height offset below the top of the list. The cast below
   * throws ClassCastException for any layout manager that is not a LinearLayoutManager.
   */
  private void expandComment(CommentModel comment) {
    CommentModel parent = comment.getParent();
    CommentListUtils.collapseComments(parent);
    parent.tailFlag = true;
    refreshComment(parent);
    updateButtons(parent);

    final RecyclerView.LayoutManager layoutManager =
        commentListHelper.getRecyclerView().getLayoutManager();
    // Adapter positions exclude the wrapper's headers, so the header count is added to get the
    // RecyclerView position. For example, 2 headers and the parent at item 5 give position 7.
    int holderIndex = commentListHelper.getWrappedAdapter().getHeaderCount() +
        commentListHelper.getAdapter().getItemPosition(parent);
    int titleHeight = getResources().getDimensionPixelSize(com.velbeno.widget.R.dimen.title_bar_height);
    ((LinearLayoutManager) layoutManager)
        .scrollToPositionWithOffset(holderIndex, titleHeight);
  }

  /**
   * Calls update() on the adapter before reading display indexes. It then drops the expanded mark
   * from each child whose index lies outside the rows now on screen, and finally redraws the whole
   * list. A null or childless comment skips the index pass.
   */
  final void refreshComment(CommentModel comment) {
    // update data and update view
    commentListAdapter.update();
    if (comment != null && comment.hasChildren()) {
      LinearLayoutManager layoutManager =
          (LinearLayoutManager) commentListHelper.getRecyclerView().getLayoutManager();
      // Visible positions are shifted down by the header count to match adapter indexes. For
      // example, with 1 header and rows 3 to 8 on screen, children at indexes 2 to 7 keep
      // expanded.
      int first = layoutManager.findFirstVisibleItemPosition() -
          commentListHelper.getWrappedAdapter().getHeaderCount();
      int last = layoutManager.findLastVisibleItemPosition() -
          commentListHelper.getWrappedAdapter().getHeaderCount();
      for (CommentModel sub : comment.getChildren()) {
        if (sub.expanded) {
          int index = commentListAdapter.getDisplayIndex(sub);
          if (index < first || index > last) {
            sub.expanded = false;
          }
        }
      }
    }
    commentListAdapter.notifyDataSetChanged();
  }

  /**
   * Sends an expand_comment task event through Kanas about the parent comment. It returns without
   * reporting when the parent, its author, the feed info or the feed's author is missing.
   */
  private void reportExpandEvent() {
    CommentModel parent = comment.getParent();

    User author = null;
    if (parent != null) {
      author = parent.getAuthor();
    }
    if (author == null || feedInfo == null || feedInfo.author == null) {
      return;
    }

    String ownerId = feedInfo.author.userId;
    // The owner id defaults to the feed author and is replaced by the grandparent comment's author
    // when one exists.
    if (parent.getParent() != null && parent.getParent().getAuthor() != null) {
      ownerId = parent.getParent().getAuthor().userId;
    }

    // comment_package carries the owner id, the parent's id and content, and an empty object_id;
    // user_package carries the parent author's id.
    Bundle params = new ParamsBuilder().putValue(
        "comment_package",
        (new ParamsBuilder.Builder())
            .put("user_id", ownerId)
            .put("comment_id", parent.getId())
            .put("comment_content", parent.getContent())
            .put("object_id", "")
            .build())
        .putValue(
            "user_package",
            (new ParamsBuilder.Builder())
                .put("user_id", author.userId).build())
        .toBundle();
    Kanas.get().addTaskEvent("expand_comment", params);
  }

  @SuppressWarnings("unused")
  private void onSubCommentsFetchedUnchecked(CommentModel comment, List list) throws Exception {
    boolean noMoreSubComment = (list == null || list.size() == 0)
        && CommentListUtils.countVisibleComments(comment) == comment.getChildren().size();
    if (noMoreSubComment) {
      ToastHelper.show(R.string.no_more_subcomment_list_hint);
    }

    if (list != null) {
      for (Object sub : list) {
        ((CommentModel)sub).expanded = true;
      }
    }
    if (comment.getChildren() == null) {
      comment.setChildren(new ArrayList<CommentModel>());
    }
    comment.getChildren().addAll(list);

    CommentListUtils.showAllSubComments(comment);

    comment.tailFlag = false;
    refreshComment(comment);
    updateButtons(comment);
  }
}
