/*
 * Sends interaction requests for one business id. A caller gets an instance from forBizId, and add
 * posts the object id, interaction type and object type as form fields to "/add", with the encoded
 * extra context as the ztExtraContext query value; the reply comes back as an ApiResult to the
 * caller's callback. The BizClient for every request is one static field shared by all instances,
 * so setBizClient must run before add, or the bizClient calls in add throw NullPointerException.
 */
package com.kwai.middleware;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.middleware.azeroth.model.ApiResult;
import com.kwai.middleware.azeroth.util.ResponseCallback;
import com.kwai.middleware.bizbase.BizChecks;
import com.kwai.middleware.bizbase.BizClient;
import com.kwai.middleware.bizbase.BizDispatcher;

import java.util.HashMap;
import java.util.Map;

public final class InteractApi {

  /**
   * Static, so replacing it through setBizClient changes the client for every instance, including
   * ones already handed out.
   */
  public static BizClient bizClient;
  public String bizId;

  static void setBizClient(BizClient bizClient) {
    InteractApi.bizClient = bizClient;
  }

  private InteractApi(String bizId) {
    this.bizId = bizId;
  }

  /**
   * forBizId goes through this dispatcher; create is the override that builds a fresh InteractApi
   * for the id it is given.
   */
  private static BizDispatcher<InteractApi> instances = new BizDispatcher<InteractApi>() {
    @Override
    public InteractApi create(String forBizId) {
      return newInstance(forBizId);
    }

    private InteractApi newInstance(String forBizId) {
      return new InteractApi(forBizId);
    }
  };

  public static InteractApi forBizId(String forBizId) {
    return instances.get(forBizId);
  }

  public final void add(@NonNull String objectId,
      @NonNull int interactType,
      @NonNull int objectType,
      @Nullable Map<String, String> extraContext, ResponseCallback<ApiResult> callback) {

    Map<String, String> headers = new HashMap<>();
    Map<String, String> url_queries = new HashMap<>();
    Map<String, String> formBody = new HashMap<>();

    BizChecks.checkNotNull(objectId);
    BizChecks.checkNotNull(interactType);
    BizChecks.checkNotNull(objectType);

    // The ints are sent as decimal strings; for example, interactType 2 becomes "2".
    formBody.put("interactType", String.valueOf(interactType));
    formBody.put("objectType", String.valueOf(objectType));
    formBody.put("objectId", objectId);

    // extraContext may be null; turning it into the query value is left to the client.
    url_queries.put("ztExtraContext", bizClient.encodeContext(extraContext));

    // No headers are added; channel(bizId) selects the channel for this instance's id.
    bizClient.channel(bizId).request("POST", "/add", headers, url_queries, formBody, ApiResult.class,
        callback);
  }

  /**
   * Builds the same form and query as add but posts to "/delete".
   */
  private void delete(@NonNull String objectId,
      @NonNull int interactType,
      @NonNull int objectType,
      @Nullable Map<String, String> extraContext, ResponseCallback<ApiResult> callback) {

    Map<String, String> headers = new HashMap<>();
    Map<String, String> url_queries = new HashMap<>();
    Map<String, String> formBody = new HashMap<>();

    BizChecks.checkNotNull(objectId);
    BizChecks.checkNotNull(interactType);
    BizChecks.checkNotNull(objectType);

    formBody.put("interactType", String.valueOf(interactType));
    formBody.put("objectType", String.valueOf(objectType));
    formBody.put("objectId", objectId);

    url_queries.put("ztExtraContext", bizClient.encodeContext(extraContext));

    bizClient.channel(bizId).request("POST", "/delete", headers, url_queries, formBody,
        ApiResult.class, callback);
  }
}
