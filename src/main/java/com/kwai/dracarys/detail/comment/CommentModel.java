/*
 * Wraps a comment record from the comment service, adding the tree links, paging flags and display
 * state the comment list needs. Models form a tree through parent and children, and paging
 * questions are answered at the topmost ancestor, using its children count, its threshold and the
 * server cursor. Most getters and setters read or write the wrapped CommentInfo directly, so
 * changes show up in the underlying record. sync takes another model's children list and notifies
 * observers only when the list reference changes.
 */
package com.kwai.dracarys.detail.comment;

import android.support.annotation.NonNull;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.user.User;
import com.kwai.middleware.comment.model.CommentInfo;
import com.kwai.middleware.comment.model.ReplyCommentInfo;
import com.kwai.middleware.comment.model.UserInfo;
import com.smile.gifmaker.mvps.utils.sync.SyncableModel;
import com.smile.gifmaker.mvps.utils.sync.Syncable;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentModel extends SyncableModel<CommentModel> implements Serializable {

    /**
     * Kinds of comment row; a new model starts as SENT until setType changes it.
     */
    public static final class CommentType {
        public static final int NORMAL = 1;
        public static final int REPLY = 2;
        public static final int SENT = 3;
    }

    private static final long serialVersionUID = -6806301569660942565L;

    private User author;

    public boolean deleted;
    public boolean reported;
    public boolean top;

    public boolean local;

    /**
     * Null and empty mean different things here: hasMore returns false for a null list, and
     * ensureChildren turns null into an empty list.
     */
    private List<CommentModel> children;
    public CharSequence displayText;

    private boolean rootFlag;

    public int level;
    public boolean ended;
    public boolean replying;
    public String replyText;
    public boolean hidden;
    public boolean preferred;
    public boolean tailFlag;

    public boolean failed;
    public boolean loading;
    public boolean expanded;

    public boolean finished;
    public boolean visible;
    /**
     * Number of children shown before more are offered. hasMore compares the children count
     * against it.
     */
    public int threshold;
    public boolean sticky;
    public boolean anonymous;

    public int position = 0;
    public int type = CommentType.SENT;

    @NonNull
    public final CommentInfo response;
    public CommentModel parent;

    public String groupId;

    @Override
    public void sync(@NonNull CommentModel model) {
        CommentModel newCommentModel = (CommentModel) model;
        boolean updated = false;
        if (this.children != newCommentModel.children) {
            this.children = newCommentModel.children;
            updated = true;
        }
        if (updated) {
            notifyChanged();
        }
    }

    public CommentModel(@NonNull CommentInfo response) {
        this.response = response;
    }

    public final void setParent(CommentModel parent) {
        this.parent = parent;
    }

    public final void setChildren(List<CommentModel> children) {
        this.children = children;
    }

    public final CommentModel getParent() {
        return parent;
    }

    public final boolean hasParent() {
        return this.parent != null;
    }

    public final boolean hasChildren() {
        return !CollectionUtils.isEmpty(children);
    }

    /**
     * Removes the child from this model's list and its record from the wrapped subComments,
     * keeping both in step. It does nothing when this model has no children.
     */
    public final void removeChild(@NonNull CommentModel child) {
        if (!CollectionUtils.isEmpty(children)) {
            children.remove(child);
            if (!CollectionUtils.isEmpty(response.subComments)) {
                response.subComments.remove(child.response);
            }
        }
    }

    public final boolean isRoot() {
        return rootFlag;
    }

    public final List<CommentModel> getChildren() {
        return this.children;
    }

    public final int getChildCount() {
        if (CollectionUtils.isEmpty(children)) {
            return 0;
        }
        return children.size();
    }

    /**
     * Root models wrap an empty CommentInfo and are the only ones with rootFlag set.
     */
    public static CommentModel createRoot() {
        CommentModel model = new CommentModel(new CommentInfo());
        model.rootFlag = true;
        return model;
    }

    /**
     * Climbs to the topmost ancestor and answers from its state. For example, with threshold 2 and
     * 3 children the answer is true. With 2 children it is true only if the cursor names a next
     * page, and never when the cursor is "no_more".
     */
    public final boolean hasMore() {
        CommentModel root = this;
        while (root.hasParent()) {
            root = root.parent;
        }
        if (root.children == null) {
            return false;
        }

        if (!StringUtils.equals(root.response.cursor, "no_more")) {
            return root.children != null && root.children.size() > root.threshold || root.hasNextPage();
        } else {
            return root.children != null && root.children.size() > root.threshold;
        }
    }

    /**
     * An empty cursor and the "no_more" sentinel both mean there is no further page.
     */
    public final boolean hasNextPage() {
        return !StringUtils.isEmpty(this.response.cursor) && !"no_more".equals(this.response.cursor);
    }

    /**
     * A top-level model asks for load-more when it has no children, and any model asks for it when
     * ended or finished is set. Otherwise it needs a parent whose children are all loaded, which
     * is preferred or not tail-flagged, and it must be that parent's last visible child.
     */
    private boolean shouldShowLoadMore() {
        if (!hasParent()) {
            return !hasChildren();
        }
        if (!ended && !finished) {
            if (getParent().hasChildren() && !getParent().hasMore()) {
                if (getParent().preferred || !getParent().tailFlag) {
                    return equals(getParent().getLastVisibleChild());
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Scans backwards so that hidden trailing children are skipped. For children [a, b(hidden),
     * c(hidden)], the result is a.
     */
    public final CommentModel getLastVisibleChild() {
        if (children == null) {
            return null;
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            if (!children.get(i).hidden) {
                return children.get(i);
            }
        }
        return null;
    }

    /**
     * A null feed yields an empty, non-local model. Otherwise it builds a local model with an
     * empty id that uses the feed's author and photo caption, as the caption row.
     */
    public static CommentModel fromFeed(FeedInfo feedResponse) {
        if (feedResponse == null) {
            return new CommentModel(new CommentInfo());
        }
        CommentModel model = new CommentModel(new CommentInfo());
        model.response.commentId = "";
        model.response.user = UserConverter.toUserInfo(feedResponse.author);
        model.response.content = feedResponse.photo.caption;
        model.local = true;
        return model;
    }

    public final String getContent() {
        return response.content;
    }

    private void setContent(String value) {
        response.content = value;
    }

    /**
     * Plain string concatenation, so a photo id "p1" and comment id "c9" give "p1c9".
     */
    @Override
    public String getBizId() {
        return response.photoId + response.commentId;
    }

    private void syncChildren(@NonNull CommentModel newCommentModel) {
        boolean updated = false;
        if (this.children != newCommentModel.children) {
            this.children = newCommentModel.children;
            updated = true;
        }
        if (updated) {
            notifyChanged();
        }
    }

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        this.type = value;
    }

    public final long getTimestamp() {
        return response.timestamp;
    }

    public final String getId() {
        return response.commentId;
    }

    public final boolean isLiked() {
        return response.liked;
    }

    public final void setLiked(boolean value) {
        response.liked = value;
    }

    public final void setStatus(int value) {
        response.status = value;
    }

    public final void setId(@NonNull String id) {
        response.commentId = id;
    }

    public final int getStatus() {
        return response.status;
    }

    public final UserInfo getTextInfo() {
        return response.user;
    }

    /**
     * Converts the author once and caches it in the field, so later changes to the wrapped user do
     * not show up here.
     */
    public final User getAuthor() {
        if (author != null) {
            return author;
        }
        return author = UserConverter.getCommentAuthor(this);
    }

    /**
     * Only a reply record has a reply-to user. Without one, the parent's author is used, and a
     * non-reply comment resolves to null.
     */
    private User resolveAuthor() {
        User author = null;
        if (response instanceof ReplyCommentInfo) {
            if (((ReplyCommentInfo) response).replyToUser != null) {
                author = UserConverter.toUser(((ReplyCommentInfo) response).replyToUser);
            } else if (hasParent()) {
                author = parent.getAuthor();
            }
        }
        return author;
    }

    private void syncAuthor(@NonNull User newAuthor) {
        if (response instanceof ReplyCommentInfo) {
            ((ReplyCommentInfo) response).replyToUser = UserConverter.toUserInfo(newAuthor);
        }
    }

    private void setTimestamp(long value) {
        response.timestamp = value;
    }

    /**
     * Call before adding to getChildren(), which can return null.
     */
    public final void ensureChildren() {
        if (getChildren() == null) {
            setChildren(new ArrayList<>());
        }
    }

    private void setReplyText(String value) {
        replyText = value;
    }
}
