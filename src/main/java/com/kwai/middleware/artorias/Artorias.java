package com.kwai.middleware.artorias;

import android.support.annotation.Nullable;

import com.kwai.middleware.artorias.db.entity.ContactEntity;
import com.kwai.middleware.azeroth.util.ResponseCallback;
import com.kwai.middleware.bizbase.ExtraContextUtils;
import com.kwai.middleware.bridge.MiddlewareBridge;
import com.kwai.middleware.relation.model.FollowResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The relation SDK of one store (see {@link ArtoriasClient}): follows through the server
 * (rest/zt/relation/...) by way of {@link MiddlewareBridge}, the contacts kept locally.
 */
public final class Artorias {
    private static final Map<String, Artorias> INSTANCES = new HashMap<>();
    private final ArtoriasClient client;

    private Artorias(ArtoriasClient client) {
        this.client = client;
    }

    public static synchronized Artorias get(String name) {
        Artorias artorias = INSTANCES.get(name);
        if (artorias == null) {
            artorias = new Artorias(ArtoriasClient.getInstance(name));
            INSTANCES.put(name, artorias);
        }
        return artorias;
    }

    /**
     * Follows the user; followSource tells where the follow was made, extraParams go as the
     * ztExtraContext.
     */
    public void follow(String targetId, int followSource, String photoId, String expTag, String referer,
                       @Nullable Map<String, String> extraParams, ResponseCallback<FollowResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("targetId", targetId);
        params.put("followSource", String.valueOf(followSource));
        params.put("photoId", photoId);
        params.put("expTag", expTag);
        params.put("referer", referer);
        params.put("ztExtraContext", ExtraContextUtils.create(extraParams));
        MiddlewareBridge.handler.post("rest/zt/relation/follow", params, FollowResponse.class, callback);
    }

    /** Loads the signed-in user's contacts again; the stored ones stay when that fails. */
    public void refresh() {
        MiddlewareBridge.handler.post("rest/zt/relation/contacts", new HashMap<>(), Contacts.class,
                new ResponseCallback<Contacts>() {
                    @Override
                    public void onSuccess(Contacts result) {
                        client.replaceContacts(result.contacts);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    /** The stored contact of contact.targetId; a user not among the contacts has relation 0. */
    public void query(ContactEntity contact, ResponseCallback<ContactEntity> callback) {
        ContactEntity stored;
        try {
            stored = client.find(contact.getTargetId());
        } catch (RuntimeException e) {
            callback.onFailure(e);
            return;
        }
        if (stored == null) {
            contact.setRelation(0);
            stored = contact;
        }
        callback.onSuccess(stored);
    }

    private static final class Contacts {
        List<ContactEntity> contacts;
    }
}
