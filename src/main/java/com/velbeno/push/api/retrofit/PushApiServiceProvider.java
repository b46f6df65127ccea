/*
 * Sends push token binds and arrive or click acks to the push server as form posts, on the paths
 * of the app's RetrofitConfig and through the client that RetrofitManager builds from it. Each
 * answer is parsed with the client's Gson into the config's ack class. The answer becomes an error
 * unless it reports success.
 */
package com.velbeno.push.api.retrofit;

import com.google.gson.JsonElement;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.api.PushApiService;
import com.velbeno.retrofit.RetrofitClientBase;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The push server through the app's Retrofit client: posts the token bind and the acks to the
 * paths of the config and fails unless the answer (of the config's ack type) is a success.
 */
public class PushApiServiceProvider implements PushApiService {
  interface Api {
    @FormUrlEncoded
    @POST
    Observable<JsonElement> post(@Url String path, @FieldMap Map<String, String> fields);
  }

  @Override
  public Observable<?> bindToken(PushChannel channel, String token) {
    Map<String, String> fields = new HashMap<>();
    fields.put("provider", channel.mName);
    fields.put("token", token);
    return post(RetrofitManager.getInstance().retrofitConfig.getTokenBindPath(), fields);
  }

  @Override
  public Observable<?> ackArrive(PushChannel channel, String pushId) {
    return post(RetrofitManager.getInstance().retrofitConfig.getArriveAckPath(), ack(channel, pushId));
  }

  @Override
  public Observable<?> ackClick(PushChannel channel, String pushId) {
    return post(RetrofitManager.getInstance().retrofitConfig.getClickAckPath(), ack(channel, pushId));
  }

  /**
   * Both ack kinds send the same fields, provider and push_id; only the path differs.
   */
  private static Map<String, String> ack(PushChannel channel, String pushId) {
    Map<String, String> fields = new HashMap<>();
    fields.put("provider", channel.mName);
    fields.put("push_id", pushId);
    return fields;
  }

  private Observable<PushAckResponse> post(String path, Map<String, String> fields) {
    RetrofitClientBase client = RetrofitManager.getInstance().getClient();
    Class type = RetrofitManager.getInstance().retrofitConfig.getAckResponseClass();
    // This map runs after the client's retry and main-thread hop, so parsing happens on the main
    // thread and the IOException thrown here is not retried.
    return client.create(Api.class).post(path, fields).map(json -> {
      // The ack class must be PushAckResponse or a subclass, or the cast fails; a JSON null yields
      // null and the "empty answer" error.
      PushAckResponse response = (PushAckResponse) client.buildGson().fromJson(json, type);
      if (response == null || !response.isSuccess()) {
        throw new IOException(response == null ? "empty answer" : response.mErrorMessage);
      }
      return response;
    });
  }
}
