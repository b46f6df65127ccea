/*
 * Each business's comment API is cached by bizId through BizDispatcher. Add, reply, delete, like
 * and unlike build a form and go through post(), which adds the encoded extra context as the
 * ztExtraContext query. Lists come back from CommentRequest through list(), without extra context.
 * request() wraps one BizClient channel call in an Observable, so the request is sent on
 * subscribe.
 */
package com.kwai.middleware.comment;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwai.middleware.azeroth.model.ApiResult;
import com.kwai.middleware.azeroth.util.ResponseCallback;
import com.kwai.middleware.bizbase.BizClient;
import com.kwai.middleware.bizbase.BizDispatcher;
import com.kwai.middleware.comment.model.AddCommentResponse;
import com.kwai.middleware.comment.model.CommentInfo;
import com.kwai.middleware.comment.model.CommentListResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The comment service of one business (bizId): add, reply, delete, like and unlike comments under
 * /rest/zt/comment, and the paged lists through {@link CommentRequest}. Each call is one request
 * made on subscribe and answered on the main thread.
 */
public final class CommentApi {
    /**
     * Shared by every bizId; the bizId is applied per call through a channel.
     */
    static final BizClient BIZ_CLIENT = new BizClient("Comment", "/rest/zt/comment");

    private static final BizDispatcher<CommentApi> INSTANCES = new BizDispatcher<CommentApi>() {
        @Override
        public CommentApi create(String bizId) {
            return new CommentApi(bizId);
        }
    };

    /**
     * Package-visible so CommentRequest and loadMore can build requests for the same business.
     */
    final String bizId;

    private CommentApi(String bizId) {
        this.bizId = bizId;
    }

    public static CommentApi get(String bizId) {
        return INSTANCES.get(bizId);
    }

    public Observable<AddCommentResponse> addComment(String photoId, String content, String emotionId,
            @Nullable Map<String, String> extraContext) {
        // A top-level comment is a reply with no target comment.
        return replyComment(photoId, content, null, emotionId, extraContext);
    }

    public Observable<AddCommentResponse> replyComment(String photoId, String content,
            @Nullable String replyToCommentId, String emotionId, @Nullable Map<String, String> extraContext) {
        Map<String, String> form = new HashMap<>();
        form.put("photoId", photoId);
        form.put("content", content);
        // An empty or null id leaves the field out, which makes the request a top-level comment.
        if (!TextUtils.isEmpty(replyToCommentId)) {
            form.put("replyToCommentId", replyToCommentId);
        }
        if (!TextUtils.isEmpty(emotionId)) {
            form.put("emotionId", emotionId);
        }
        return post("/add", form, extraContext, AddCommentResponse.class);
    }

    /**
     * Emits 1 once the comment (and the replies under it) is deleted.
     */
    public Observable<Integer> deleteComment(String commentId, @Nullable Map<String, String> extraContext) {
        Map<String, String> form = new HashMap<>();
        form.put("commentId", commentId);
        // Emits the result field of the parsed ApiResult.
        return post("/delete", form, extraContext, ApiResult.class).map(result -> result.result);
    }

    public Observable<ApiResult> likeComment(String commentId, @Nullable Map<String, String> extraContext) {
        Map<String, String> form = new HashMap<>();
        form.put("commentId", commentId);
        return post("/like", form, extraContext, ApiResult.class);
    }

    public Observable<ApiResult> unlikeComment(String commentId, @Nullable Map<String, String> extraContext) {
        Map<String, String> form = new HashMap<>();
        form.put("commentId", commentId);
        return post("/unlike", form, extraContext, ApiResult.class);
    }

    /**
     * The replies under a top-level comment, from the page after the ones it holds.
     */
    public CommentRequest loadMore(CommentInfo rootComment) {
        // The root's cursor becomes startCursor; each load still uses the cursor it is passed.
        return CommentRequest.forBiz(bizId).withPhotoId(rootComment.photoId)
                .withRootComment(rootComment.commentId, rootComment.cursor);
    }

    Observable<CommentListResponse> list(String path, Map<String, String> params) {
        // Empty query, so list calls carry only bizId in the URL and the params go in the form.
        return request("POST", path, new HashMap<>(), params, CommentListResponse.class);
    }

    private <T> Observable<T> post(String path, Map<String, String> form,
            @Nullable Map<String, String> extraContext, Class<T> cls) {
        Map<String, String> query = new HashMap<>();
        // Always sent, as "{}" when extraContext is null.
        query.put("ztExtraContext", BIZ_CLIENT.encodeContext(extraContext));
        return request("POST", path, query, form, cls);
    }

    private <T> Observable<T> request(String method, String path, Map<String, String> query,
            Map<String, String> form, Class<T> cls) {
        // Observable.create is cold: every subscription sends its own request. An exception thrown
        // while building, such as a missing host, reaches the subscriber as onError.
        return Observable.<T>create(emitter -> BIZ_CLIENT.channel(bizId).request(method, path,
                new HashMap<>(), query, form, cls, new ResponseCallback<T>() {
                    @Override
                    public void onSuccess(T result) {
                        // A single answer, so onNext is followed at once by onComplete.
                        emitter.onNext(result);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // tryOnError drops the error if the subscriber has already disposed,
                        // instead of passing it to RxJava's global error handler.
                        emitter.tryOnError(throwable);
                    }
                })).observeOn(AndroidSchedulers.mainThread());
    }
}
