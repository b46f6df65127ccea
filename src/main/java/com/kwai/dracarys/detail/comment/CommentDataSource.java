package com.kwai.dracarys.detail.comment;

import android.text.TextUtils;

import com.kwai.middleware.comment.CommentRequest;
import com.kwai.middleware.comment.model.CommentInfo;
import com.kwai.middleware.comment.model.CommentListResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Pages through one comment list of the comment service: each load asks for the page after the
 * last one and remembers its cursor and the list's total count.
 */
public class CommentDataSource<T extends CommentInfo> {
    public final PageLoader pageLoader = new PageLoader();
    private final CommentRequest request;
    private String cursor;
    private boolean hasMore = true;
    private int count;

    public CommentDataSource(CommentRequest request) {
        this.request = request;
        this.cursor = request.startCursor;
    }

    /**
     * The number of comments the service counts for the list, as of the last page.
     */
    public int getCount() {
        return count;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * The next load starts over from the list's first page.
     */
    public void reset() {
        cursor = request.startCursor;
        hasMore = true;
    }

    public final class PageLoader {
        public Observable<List<T>> load() {
            return request.load(cursor).map(this::onPage);
        }

        @SuppressWarnings("unchecked")
        private List<T> onPage(CommentListResponse response) {
            cursor = response.pcursor;
            hasMore = !TextUtils.isEmpty(cursor) && !CommentRequest.NO_MORE.equals(cursor);
            count = response.commentCount;
            return response.comments == null ? new ArrayList<>() : (List<T>) (List) response.comments;
        }
    }

    /**
     * Top-level comments with their replies as children.
     */
    public static List<CommentModel> toComments(List<? extends CommentInfo> infos) {
        List<CommentModel> comments = new ArrayList<>();
        for (CommentInfo info : infos) {
            CommentModel comment = new CommentModel(info);
            comment.threshold = CommentListUtils.DEFAULT_VISIBLE_COUNT;
            comment.setType(CommentModel.CommentType.SENT);
            if (info.subComments != null && !info.subComments.isEmpty()) {
                comment.setChildren(toSubComments(comment, info.subComments));
            }
            comments.add(comment);
        }
        return comments;
    }

    /**
     * Replies of parent, each linked to it.
     */
    public static List<CommentModel> toSubComments(CommentModel parent, List<? extends CommentInfo> infos) {
        List<CommentModel> subComments = new ArrayList<>();
        for (CommentInfo info : infos) {
            CommentModel sub = new CommentModel(info);
            sub.setType(CommentModel.CommentType.SENT);
            sub.setParent(parent);
            sub.groupId = parent.getId();
            subComments.add(sub);
        }
        return subComments;
    }
}
