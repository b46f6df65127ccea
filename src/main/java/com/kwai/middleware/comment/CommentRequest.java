package com.kwai.middleware.comment;

import android.text.TextUtils;

import com.kwai.middleware.comment.model.CommentListResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * A paged comment list: the top-level comments of a photo, or (withRootComment) the replies under
 * one comment. Each load asks for the page at the cursor it is given.
 */
public final class CommentRequest {
    public static final String NO_MORE = "no_more";
    public static final int PAGE_SIZE = 20;

    private final String bizId;
    public String photoId;
    public String rootCommentId;
    /**
     * The cursor the first load starts from.
     */
    public String startCursor;

    private CommentRequest(String bizId) {
        this.bizId = bizId;
    }

    public static CommentRequest forBiz(String bizId) {
        return new CommentRequest(bizId);
    }

    public CommentRequest withPhotoId(String photoId) {
        this.photoId = photoId;
        return this;
    }

    public CommentRequest withRootComment(String rootCommentId, String cursor) {
        this.rootCommentId = rootCommentId;
        this.startCursor = cursor;
        return this;
    }

    /**
     * The page at cursor (null or empty: the first page).
     */
    public Observable<CommentListResponse> load(String cursor) {
        Map<String, String> params = new HashMap<>();
        params.put("photoId", photoId);
        params.put("count", String.valueOf(PAGE_SIZE));
        if (!TextUtils.isEmpty(cursor)) {
            params.put("pcursor", cursor);
        }
        if (rootCommentId != null) {
            params.put("rootCommentId", rootCommentId);
            return CommentApi.get(bizId).list("/sublist", params);
        }
        return CommentApi.get(bizId).list("/list", params);
    }
}
