/*
 * Decides whether a comment row shows its divider and how far the divider is inset. onBind first
 * applies visibility rules that differ for top-level comments and replies. It then makes the
 * divider full width while the thread is loading or on the last adapter row, and indents it by
 * comment_divider_margin elsewhere. comment, dataSource, recyclerFragment and position must be set
 * before onBind.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;

public class CommentDividerPresenter extends PresenterBase {

    @BindView(R.id.comment_divider) View mDividerView;

    CommentModel comment;
    DataSource<?, ?> dataSource;
    RecyclerFragment recyclerFragment;
    int position;

    @Override
    protected void onBind() {

        boolean needDividerShow = false;

        // 无父类评论显示规则
        if (!comment.hasParent()) {
            // A top-level comment shows the divider only when it has no replies.
            if (!comment.hasChildren()) {
                // 没有子评论时，显示
                needDividerShow = true;
            } else {
                // 有子评论时，不显示
                needDividerShow = false;
            }
        } else {
            // 有父类评论显示规则
            if (comment.ended || comment.finished) {
                // An ended or finished reply always shows the divider and skips the last-child
                // check.
                needDividerShow = true;
            } else {
                // If the parent reports no children, needDividerShow stays false and the divider
                // is hidden.
                if (comment.getParent().hasChildren()) {
                    boolean hasMoreChildren = comment.getParent().hasMore();

                    // A reply qualifies only if its parent has no more replies to load, is
                    // preferred or lacks tailFlag, and this reply equals the parent's last visible
                    // child.
                    boolean showAfterLastChild = comment.getParent().preferred
                            || !comment.getParent().tailFlag;

                    // 仅在最后一条可见子评论下显示
                    needDividerShow = !hasMoreChildren && showAfterLastChild
                            && comment.equals(comment.getParent().getLastVisibleChild());
                }
            }
        }

        if (!needDividerShow) {
            mDividerView.setVisibility(View.GONE);
            return;
        }

        // 更多加载提示
        boolean showLoading = isLoading(comment);
        // While loading, the divider spans the full width whatever the row position.
        if (showLoading) {
            ((ViewGroup.MarginLayoutParams) mDividerView.getLayoutParams()).leftMargin = 0;
            mDividerView.setVisibility(View.VISIBLE);
            return;
        }

        // On the last adapter row the divider is hidden if more pages can load, and shown full
        // width otherwise; each visible branch writes leftMargin, so a margin from an earlier bind
        // does not carry over.
        if (position == recyclerFragment.getAdapter().getItemCount() - 1) {
            if (dataSource.hasMore()) {
                mDividerView.setVisibility(View.GONE);
            } else {
                ((ViewGroup.MarginLayoutParams) mDividerView.getLayoutParams()).leftMargin = 0;
                mDividerView.setVisibility(View.VISIBLE);
            }
        } else {
            ((ViewGroup.MarginLayoutParams) mDividerView.getLayoutParams()).leftMargin = getContext()
                    .getResources()
                    .getDimensionPixelSize(R.dimen.comment_divider_margin);

            mDividerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A reply reports its parent's loading flag; a top-level comment reports its own.
     */
    private static boolean isLoading(CommentModel item) {
        boolean showLoading = false;
        if (item.hasParent()) {
            showLoading = item.getParent().loading;
        } else {
            showLoading = item.loading;
        }
        return showLoading;
    }

}
