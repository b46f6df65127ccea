package com.kwai.kanas.upload;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.proto.log.event.EventProto;
import com.kwai.kanas.interfaces.KanasConfig;
import com.velbeno.retrofit.interceptor.ClientInterceptor;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts one batch of events, serialized, to the log path of a collector host. The collector
 * answers {"result":1} on success and may name the next report interval in
 * "nextRequestPeriodInMs", which goes to the ClockListener. A failure throws, so the caller retries;
 * the next attempt tries the next host. Hosts come from KanasConfig.hosts(); the setting
 * ClientInterceptor.HOST_PROPERTY sends them to another server.
 */
public class LogUploader {
  public static final String LOG_PATH = "/rest/log/kanas/upload";
  private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

  public interface ClockListener {
    void onCridChanged(long millis);
  }

  private final KanasConfig config;
  private final ClockListener clockListener;
  private final OkHttpClient client;
  private volatile int hostIndex;

  public LogUploader(Context context, KanasConfig config, ClockListener clockListener) {
    this.config = config;
    this.clockListener = clockListener;
    this.client = new OkHttpClient.Builder()
        .connectTimeout(config.apiConnectTimeout(), TimeUnit.MILLISECONDS)
        .readTimeout(config.apiReadTimeout(), TimeUnit.MILLISECONDS)
        .writeTimeout(config.apiWriteTimeout(), TimeUnit.MILLISECONDS)
        .addInterceptor(new ClientInterceptor())
        .build();
  }

  public void send(EventProto.Request batch, long crid, int sendType) throws IOException {
    List<String> hosts = config.hosts();
    HttpUrl url = HttpUrl.parse("https://" + hosts.get(hostIndex % hosts.size()) + LOG_PATH).newBuilder()
        .addQueryParameter("crid", String.valueOf(crid))
        .addQueryParameter("sendType", String.valueOf(sendType))
        .build();
    Request request = new Request.Builder().url(url)
        .post(RequestBody.create(PROTOBUF, MessageNano.toByteArray(batch)))
        .build();
    try (Response response = client.newCall(request).execute()) {
      if (!response.isSuccessful() || response.body() == null) {
        throw new IOException("Log upload failed: HTTP " + response.code());
      }
      JsonObject result = JsonParser.parseString(response.body().string()).getAsJsonObject();
      JsonElement code = result.get("result");
      if (code == null || code.getAsInt() != 1) {
        throw new IOException("Log upload refused: " + result);
      }
      JsonElement interval = result.get("nextRequestPeriodInMs");
      if (interval != null && interval.getAsLong() > 0) {
        clockListener.onCridChanged(interval.getAsLong());
      }
    } catch (IOException | RuntimeException e) {
      hostIndex++;
      throw e instanceof IOException ? (IOException) e : new IOException(e);
    }
  }
}
