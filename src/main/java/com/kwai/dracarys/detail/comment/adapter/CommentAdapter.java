/*
 * Flattens a list of root comments and their child replies into the rows a recycler shows, and
 * builds a presenter chain for each row type. The base adapter's list holds only roots. Each
 * mutation edits that list, or a child's parent, and then calls update. update rebuilds
 * displayItems with the feed header at index 0, then each root, its non-hidden children and an
 * optional synthetic marker row, and asks the panel's recycler config to refresh. getItemViewType
 * reads flags on each row model to pick a type, and onCreatePresenterViewHolder maps that type to
 * a layout and presenters. Child visibility flags are set through CommentListUtils before and
 * during each rebuild.
 */
package com.kwai.dracarys.detail.comment.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentListUtils;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.detail.comment.CommentPresenter;
import com.kwai.dracarys.detail.comment.CommentPresenterHolder;
import com.kwai.dracarys.detail.comment.editor.CommentPanelFragment;
import com.kwai.dracarys.detail.comment.presenter.CommentAuthorIconPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentAuthorPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentAvatarPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentClickPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentContentPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentFollowPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentHotSubCountPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentItemLayoutPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentLikePresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentReplyAuthorPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentSelectionPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentSendStatusPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentSubMoreItemPresenter;
import com.kwai.dracarys.detail.comment.presenter.CommentSubMoreTextPresenter;
import com.kwai.dracarys.detail.comment.presenter.RootCommentSizeAdjustPresenter;
import com.kwai.dracarys.detail.model.ToggleOption;
import com.kwai.middleware.comment.model.CommentInfo;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.widget.ListOperations;
import com.velbeno.utility.ViewUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends RecyclerAdapter {
    /**
     * Rows shown by the recycler, rebuilt from scratch by update. Positions the recycler uses
     * index into this list, header included.
     */
    List<CommentModel> displayItems;
    /**
     * A single map shared by every CommentPresenterHolder this adapter creates, keyed by string.
     */
    private Map<String, Boolean> expandStates = new HashMap<>();

    protected CommentPanelFragment commentPanel;
    private FeedInfo feedInfo;
    private final CommentActionListener commentSource;
    private final CommentModel headerItem;
    /**
     * Handed to each holder when its item context is built; a holder keeps the value this field
     * has at that moment.
     */
    public PublishSubject<ToggleOption> pageList;
    @Nullable
    private CommentModel pendingComment;

    /**
     * Row types are numbered consecutively from 0, and getItemViewType chooses among them from
     * flags on each row's model.
     */
    public static final int TYPE_COMMENT = 0;
    static final int TYPE_SUB_COMMENT = TYPE_COMMENT + 1;
    static final int TYPE_SUB_COMMENT_MORE = TYPE_SUB_COMMENT + 1;
    static final int TYPE_HOT_SUB_COUNT = TYPE_SUB_COMMENT_MORE + 1;
    static final int TYPE_LOAD_MORE = TYPE_HOT_SUB_COUNT + 1;
    static final int TYPE_NO_MORE = TYPE_LOAD_MORE + 1;
    public static final int TYPE_USER_INFO = TYPE_NO_MORE + 1;
    static final int TYPE_HOT_SUB_MORE = TYPE_USER_INFO + 1;

    /**
     * Returns the display position, so both roots and visible children are found, and -1 for a
     * model that is not currently a row.
     */
    @Override
    public final int getItemPosition(Object o) {
        CommentModel comment = (CommentModel) o;
        return displayItems.indexOf(comment);
    }

    @Override
    public final ListOperations removeItem(Object o) {
        return removeComment((CommentModel) o);
    }

    @Override
    public final ListOperations addItem(@NonNull Object o) {
        return addComment((CommentModel) o);
    }

    @Override
    @Nullable
    public final Object getItem(int i) {
        return getDisplayItem(i);
    }

    /**
     * Here i indexes the root list, not displayItems. A negative index is ignored. A child comment
     * replaces nothing but still triggers a rebuild, and a root whose index is past the list end
     * is ignored.
     */
    @Override
    public final ListOperations setItem(int i, @NonNull Object o) {
        CommentModel comment = (CommentModel) o;
        if (i < 0) {
            return this;
        }
        if (!comment.hasParent()) {
            if (i >= getList().size()) {
                return this;
            }
            getList().set(i, comment);
        }
        update();
        return this;
    }

    @Override
    public final ListOperations insertItem(int i, @NonNull Object o) {
        return insertComment(i, (CommentModel) o);
    }

    @Override
    public final ListOperations addItemCollection(@NonNull Collection collection) {
        return this;
    }

    @Override
    public final ListOperations addItemsArray(@NonNull Object[] os) {
        return this;
    }

    /**
     * The action listener is a CommentPresenter bound to the panel and feed. The header row is
     * built once from the feed and reused on every rebuild.
     */
    public CommentAdapter(CommentPanelFragment commentPanel, @NonNull FeedInfo feedInfo) {
        this.feedInfo = feedInfo;
        this.commentPanel = commentPanel;
        this.displayItems = new ArrayList<>();
        this.commentSource = new CommentPresenter(commentPanel, feedInfo);
        this.headerItem = CommentModel.fromFeed(feedInfo);
    }

    private void setPageList(PublishSubject<ToggleOption> toggleOptioned)   {
      this.pageList = toggleOptioned;
    }

    public final CommentActionListener getCommentSource() {
        return this.commentSource;
    }

    public final CommentModel getPendingComment() {
        return this.pendingComment;
    }

    public final void setPendingComment(CommentModel commentModel) {
        this.pendingComment = commentModel;
    }

    @Override
    public final int getItemCount() {
        return displayItems.size();
    }

    /**
     * Here i is a display position, with the header at 0; an index out of range makes the list
     * throw.
     */
    @Nullable
    private CommentModel getDisplayItem(int i) {
        return displayItems.get(i);
    }

    private int findDisplayIndex(CommentModel commentModel) {
        return displayItems.indexOf(commentModel);
    }

    /**
     * Replaces the root list and rebuilds the rows at once.
     */
    @Override
    public final void setList(List list) {
        super.setList(list);
        update();
    }

    /**
     * Only roots join the backing list. A child appears only through its parent's children, so for
     * a child this call just rebuilds.
     */
    public final ListOperations<CommentModel, PresenterViewHolder> addComment(@NonNull CommentModel comment) {
        if (!comment.hasParent()) {
            getList().add(comment);
        }
        update();
        return this;
    }

    /**
     * An index equal to the list size appends. A larger index, or a child comment, leaves the list
     * unchanged but still rebuilds.
     */
    public final ListOperations<CommentModel, PresenterViewHolder> insertComment(int i, @NonNull CommentModel comment) {
        if (i < 0) {
            return this;
        }
        if (!comment.hasParent() && i <= getList().size()) {
            getList().add(i, comment);
        }
        update();
        return this;
    }

    /**
     * Here i is a display position; the model at that row is removed as either a root or a child.
     */
    @Override
    public final ListOperations<CommentModel, PresenterViewHolder> removeItemAt(int i) {
        return removeComment(getDisplayItem(i));
    }

    /**
     * A child is detached from its parent, provided the parent still has children, and a root is
     * dropped from the backing list; either way the rows are rebuilt. Null is ignored.
     */
    public final ListOperations<CommentModel, PresenterViewHolder> removeComment(CommentModel comment) {
        if (comment == null) {
            return this;
        }
        if (comment.hasParent()) {
            CommentModel parent = comment.getParent();
            if (parent != null && parent.hasChildren()) {
                parent.removeChild(comment);
            }
            update();
        } else {
            getList().remove(comment);
            update();
        }
        return this;
    }

    private ListOperations<CommentModel, PresenterViewHolder> setComment(int i, @NonNull CommentModel comment) {
        if (i < 0) {
            return this;
        }
        if (!comment.hasParent()) {
            if (i >= getList().size()) {
                return this;
            }
            getList().set(i, comment);
        }
        update();
        return this;
    }

    /**
     * Empties the roots. The rebuild still adds the header row, so getItemCount returns 1
     * afterwards.
     */
    @Override
    public final ListOperations<CommentModel, PresenterViewHolder> clearItems() {
        getList().clear();
        update();
        return this;
    }

    /**
     * Returns -1 for null input or for a model that is not among the rows.
     */
    public final int getDisplayIndex(CommentModel comment) {
        return (displayItems == null || comment == null) ? -1 : displayItems.indexOf(comment);
    }

    /**
     * Rebuilds the rows in order: each root, its visible children sorted oldest first, then at
     * most one marker row. The header is inserted last at index 0, which shifts every row by one.
     * For example, root A with replies a1 and a2 and more replies left to load, followed by
     * childless root B, gives: header, A, a1, a2, an ended marker for A, then B.
     */
    public final void update() {
        displayItems.clear();
        for (CommentModel comment : (List<CommentModel>) getList()) {
            displayItems.add(comment);
            if (comment.hasChildren()) {
                CommentListUtils.sortComments(comment);  // sort displayed comments
                // All children are unhidden only when the root is preferred or not in tail mode,
                // and no more replies remain to load. Otherwise the hidden flags set through
                // CommentListUtils decide which replies appear.
                if ((comment.preferred || !comment.tailFlag) && !comment.hasMore()) {
                    CommentListUtils.showAllSubComments(comment);
                }

                for (CommentModel sub : comment.getChildren()) {
                    if (!sub.hidden) {
                        displayItems.add(sub);
                    }
                }
            }
            // A non-preferred root that toggleExpansion put in tail mode gets a marker flagged
            // finished, which is typed as the hot sub-count row. The marker is a fresh, empty
            // model whose parent is the root.
            if (!comment.preferred && comment.hasChildren() && comment.tailFlag) {
                CommentModel more = new CommentModel(new CommentInfo());
                more.finished = true;
                more.setParent(comment);
                displayItems.add(more);
            } else {
                // Otherwise, a root with more replies to load gets a marker flagged ended, which
                // is typed as the see-more row.
                if (comment.hasMore()) {
                    CommentModel more = new CommentModel(new CommentInfo());
                    more.ended = true;
                    more.setParent(comment);
                    displayItems.add(more);
                } else {
                    if (comment.hasChildren()) {
                        // Children were already unhidden above, before this comment's rows were
                        // appended.
                        CommentListUtils.showAllSubComments(comment);
                    }
                }
            }
        }

        // Inserted after the loop so that the header is the first row even when there are no
        // comments.
        displayItems.add(0, headerItem);
        // Each rebuild ends with this single data-changed notification, with no per-row change
        // events.
        commentPanel.getRecyclerConfig().notifyDataChanged();
    }

    /**
     * Flags are checked in a fixed order and the first one set wins, so a model flagged both ended
     * and finished is typed as see-more. Only unflagged models fall through to the root or child
     * type, decided by whether they have a parent.
     */
    @Override
    public final int getItemViewType(int position) {
        CommentModel item = getDisplayItem(position);
        if (item.local) {
            return TYPE_USER_INFO;
        } else if (item.ended) {
            return TYPE_SUB_COMMENT_MORE;
        } else if (item.failed) {
            return TYPE_HOT_SUB_MORE;
        } else if (item.finished) {
            return TYPE_HOT_SUB_COUNT;
        } else if (item.deleted) {
            return TYPE_LOAD_MORE;
        } else if (item.reported) {
            return TYPE_NO_MORE;
        } else {
            if (item.hasParent()) {
                return TYPE_SUB_COMMENT;
            }
            return TYPE_COMMENT;

        }
    }

    private CommentPresenterHolder createCommentPresenter(PresenterViewHolder.ItemContext holder) {
        final CommentPresenterHolder presenter =
                new CommentPresenterHolder(holder, commentSource, expandStates, commentPanel
                        , feedInfo, this);
        presenter.pageList = pageList;
        return presenter;
    }

    /**
     * Each type pairs a layout with a presenter chain bound in the order added. The load-more,
     * no-more and hot-sub-more rows get empty chains and only show their layout. The hot sub-count
     * row reuses the see-more layout with its own presenter.
     */
    @Override
    protected final PresenterViewHolder onCreatePresenterViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_USER_INFO:
                final View local = ViewUtils.inflate(parent, R.layout.user_info_in_comment_layout);
                PresenterBase commentPresenter = new PresenterBase();
                commentPresenter.add(new CommentAvatarPresenter())
                        .add(new CommentContentPresenter())
                        .add(new CommentAuthorPresenter())
                        .add(new CommentFollowPresenter())
                        .add(new CommentItemLayoutPresenter())
                        .add(new RootCommentSizeAdjustPresenter());
                final PresenterViewHolder localViewHolder = new PresenterViewHolder(local, commentPresenter);
                return localViewHolder;

            case TYPE_COMMENT:
                final View card = ViewUtils.inflate(parent, R.layout.list_item_comment);

                PresenterBase base = new PresenterBase();

                base.add(new CommentClickPresenter())
                        .add(new CommentAvatarPresenter())
                        .add(new CommentAuthorPresenter())
                        .add(new CommentSendStatusPresenter())
                        .add(new CommentSelectionPresenter())
                        .add(new CommentContentPresenter())
                        .add(new CommentAuthorIconPresenter())
                        .add(new CommentLikePresenter())
                        .add(new RootCommentSizeAdjustPresenter());
                final PresenterViewHolder viewHolder = new PresenterViewHolder(card, base);
                return viewHolder;

            case TYPE_SUB_COMMENT:
                final View prehead = ViewUtils.inflate(parent, R.layout.list_item_sub_comment);

                base = new PresenterBase();

                base.add(new CommentClickPresenter())
                        .add(new CommentAvatarPresenter())
                        .add(new CommentReplyAuthorPresenter())
                        .add(new CommentSendStatusPresenter())
                        .add(new CommentSelectionPresenter())
                        .add(new CommentContentPresenter());

                final PresenterViewHolder preheadVH = new PresenterViewHolder(prehead, base);

                return preheadVH;

            case TYPE_SUB_COMMENT_MORE:
                final View seeMore = ViewUtils.inflate(parent, R.layout.list_item_sub_comment_more);

                base = new PresenterBase();
                base.add(new CommentSubMoreItemPresenter());
                base.add(new CommentSubMoreTextPresenter());
                final PresenterViewHolder seeMoreHolder = new PresenterViewHolder(seeMore, base);
                return seeMoreHolder;

            case TYPE_HOT_SUB_COUNT:
                final View hotSubCount = ViewUtils.inflate(parent, R.layout.list_item_sub_comment_more);

                base = new PresenterBase();
                base.add(new CommentHotSubCountPresenter());
                final PresenterViewHolder hotSubCountVH = new PresenterViewHolder(hotSubCount, base);
                return hotSubCountVH;

            case TYPE_LOAD_MORE:
                final View deleted = ViewUtils.inflate(parent, R.layout.slide_play_comment_more);
                base = new PresenterBase();
                final PresenterViewHolder deletedVH = new PresenterViewHolder(deleted, base);

                return deletedVH;

            case TYPE_NO_MORE:
                final View reported = ViewUtils.inflate(parent, R.layout.slide_play_comment_no_more);
                base = new PresenterBase();
                final PresenterViewHolder reportedVH = new PresenterViewHolder(reported, base);

                return reportedVH;

            case TYPE_HOT_SUB_MORE:
                final View hotSubCount2 = ViewUtils.inflate(parent, R.layout.list_item_sub_comment_hot_more);
                base = new PresenterBase();
                final PresenterViewHolder hotSubCount2VH = new PresenterViewHolder(hotSubCount2, base);

                return hotSubCount2VH;

        }
        // Unknown view types fall back to the root comment layout with no presenters.
        final View base_ = ViewUtils.inflate(parent, R.layout.list_item_comment);
        final PresenterViewHolder baseVH = new PresenterViewHolder(base_, new PresenterBase());
        return baseVH;
    }

    /**
     * Wraps every row's context in a CommentPresenterHolder that carries the action listener, the
     * shared expandStates map, the panel, the feed and this adapter, so presenters can reach the
     * list. pageList is copied at this moment.
     */
    @Override
    public final PresenterViewHolder.ItemContext createItemContext(PresenterViewHolder.ItemContext holder) {
        final CommentPresenterHolder presenter =
                new CommentPresenterHolder(holder, commentSource, expandStates, commentPanel
                        , feedInfo, this);
        presenter.pageList = pageList;
        return presenter;
    }

    private ListOperations<CommentModel, PresenterViewHolder> getAdapterView() {
        return this;
    }
}
