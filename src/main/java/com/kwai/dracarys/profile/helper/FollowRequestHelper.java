/*
 * Sends follow and unfollow requests for a user. When each answer arrives, it refreshes the stored
 * contacts on success, logs a FOLLOW_DONE_EVENT task event and then hands the outcome to the
 * caller's RequestCallback. Follow calls all run through requestFollow, which uses the Artorias
 * client. Unfollow runs through queryFollowStatus into the private unfollow, which posts to the
 * relation REST path through MiddlewareBridge. The caller's callback may be null, and the
 * library's throwable is dropped, so a caller learns only that a failure happened.
 */
package com.kwai.dracarys.profile.helper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.analytics.KanasLogger;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.analytics.StatParamsFactory;
import com.kwai.kanas.interfaces.Task;
import com.kwai.middleware.artorias.Artorias;
import com.kwai.middleware.artorias.db.entity.ContactEntity;
import com.kwai.middleware.azeroth.util.ResponseCallback;
import com.kwai.middleware.bridge.MiddlewareBridge;
import com.kwai.middleware.relation.model.FollowResponse;

import java.util.HashMap;
import java.util.Map;

public final class FollowRequestHelper {

    /**
     * Follows the feed's author, so feed.author must be set. The feed's stat params ride along as
     * extra request parameters.
     */
    public static void followUser(FeedInfo feed, int followFlag, RequestCallback<FollowResponse> callback) {
        String userId = feed.author.userId;
        Map<String, String> extraParams = StatParamsFactory.getExtraParams(feed);
        requestFollow(userId, followFlag, extraParams, callback);
    }

    /**
     * Like followUser, but takes the target id separately and always sends follow flag 1.
     */
    private static void followFeedAuthor(FeedInfo feed, String authorId, RequestCallback<FollowResponse> callback) {
        Map<String, String> extraParams = StatParamsFactory.getExtraParams(feed);
        requestFollow(authorId, 1, extraParams, callback);
    }

    /**
     * Sends no extra stat params, because there is no feed to derive them from.
     */
    public static void followUserById(String userId, int followFlag, RequestCallback<FollowResponse> callback) {
        requestFollow(userId, followFlag, null, callback);
    }

    /**
     * followFlag is passed through to the server unchanged. The logged event uses flag 1 whatever
     * followFlag holds.
     */
    public static void requestFollow(final String userId, int followFlag, @Nullable Map<String, String> extraParams, final RequestCallback<FollowResponse> callback) {
        Artorias.get("").follow(userId, followFlag, "", "", "", extraParams, new ResponseCallback<FollowResponse>() {
            @Override
            public void onSuccess(FollowResponse result) {
                // Reloads the stored contacts before the caller hears of success, so a caller
                // reading contacts in onSuccess works after the refresh has been started.
                Artorias.get("").refresh();
                postFollowEvent(1, userId, true);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                postFollowEvent(1, userId, false);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Unfollows the user (the callers' unfollow buttons); its results are logged with follow_flag
     * -1, while follow results use 1.
     */
    public static void queryFollowStatus(String user, int followFlag, final RequestCallback<ContactEntity> callback) {
        ContactEntity contactEntity = new ContactEntity();
        contactEntity.setType(followFlag);
        contactEntity.setTargetId(user);
        // The contact sent carries both the target id and followFlag as its type, but unfollow
        // reads only the target id for the request.
        unfollow(contactEntity, new ResponseCallback<ContactEntity>() {
            @Override
            public void onSuccess(ContactEntity result) {
                postFollowEvent(-1, user, true);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                postFollowEvent(-1, user, false);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Unfollows the contact's user on the server; the contact then carries the relation the server
     * answers, and the stored contacts are loaded again.
     */
    private static void unfollow(ContactEntity contact, ResponseCallback<ContactEntity> callback) {
        // The only request parameter is targetId. The contact's type does not reach the server.
        Map<String, String> params = new HashMap<>();
        params.put("targetId", contact.getTargetId());
        MiddlewareBridge.handler.post("rest/zt/relation/unfollow", params, FollowResponse.class, new ResponseCallback<FollowResponse>() {
            @Override
            public void onSuccess(FollowResponse result) {
                // The caller gets back the same contact object it passed in, with its relation now
                // set to the server's answer.
                contact.setRelation(result.relation);
                Artorias.get("").refresh();
                callback.onSuccess(contact);
            }

            @Override
            public void onFailure(Throwable e) {
                // The contacts are not refreshed on failure, and the error is passed on unchanged.
                callback.onFailure(e);
            }
        });
    }

    /**
     * Builds the log bundle from the user's stat params under user_package, plus follow_flag (1
     * for follow, -1 for unfollow).
     */
    private static void postFollowEvent(int followType, @NonNull String userId, boolean success) {
        ParamsBuilder.MapValue relation = StatParamsFactory.userParamsById(userId);
        Bundle bundle = new ParamsBuilder().putValue("user_package", relation).toBundle();
        bundle.putInt("follow_flag", followType);
        // Status 7 marks a successful request and 8 a failed one.
        KanasLogger.addTaskEvent(Task.builder().status(success ? 7 : 8)
                .params(bundle).action("FOLLOW_DONE_EVENT").build());
    }
}
