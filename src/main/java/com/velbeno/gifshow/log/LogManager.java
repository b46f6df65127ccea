/*
 * Callers serialize events on their own thread and hand the bytes to one worker thread, and every
 * LogHandler call runs on that thread, so calls never overlap. The worker opens the handler first,
 * then takes saves and uploads in the order they are queued. Each upload queues the next one when
 * it ends, even after a failure. A batch is deleted only after the collector accepts it, so a
 * failed batch is sent again on a later run.
 */
package com.velbeno.gifshow.log;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.velbeno.gifshow.log.db.greendao.LogRecord;
import com.velbeno.gifshow.log.utils.GsonHolder;
import com.velbeno.retrofit.interceptor.ClientInterceptor;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The client event log: task (element) and show events are stored through the config's LogHandler
 * and uploaded every getLogInterval() ms, up to BATCH_SIZE at a time, to the log collector. A
 * batch is the events as repeated field 1; the app's identity goes in the query. The collector
 * answers {"result":1}; only then are the sent events deleted.
 */
public class LogManager {
    static final String LOG_URL = "https://log.cosmicvideo.example/rest/log/client/upload";
    static final int BATCH_SIZE = 100;
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

    private final Context context;
    private final LogConfig config;
    private final LogHandler handler;
    /**
     * Single thread: open, saves and uploads run one at a time in submission order.
     */
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ClientInterceptor()).build();

    public LogManager(Context context, LogConfig config) {
        // Keeps the application context when there is one, so the manager holds no shorter-lived
        // context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.handler = config.getLogHandler();
        // Queued before any save or upload, so the handler is open when they reach it.
        worker.execute(() -> handler.open(this.context, config.getDatabaseName()));
        scheduleUpload();
    }

    public void logClickEvent(ClientEvent.ElementPackage elementPackage, @Nullable ClientContent.ContentPackage contentPackage) {
        logElementEvent(elementPackage, contentPackage, ClientEvent.TaskEvent.OperationType.CLICK);
    }

    public void logElementEvent(ClientEvent.ElementPackage elementPackage, @Nullable ClientContent.ContentPackage contentPackage) {
        // Like logClickEvent, this overload records the operation as CLICK.
        logElementEvent(elementPackage, contentPackage, ClientEvent.TaskEvent.OperationType.CLICK);
    }

    /**
     * A user operation on an element; operationType is a TaskEvent.OperationType (click, pull...).
     */
    public void logElementEvent(ClientEvent.ElementPackage elementPackage, @Nullable ClientContent.ContentPackage contentPackage,
                                int operationType) {
        ClientEvent.TaskEvent taskEvent = new ClientEvent.TaskEvent();
        taskEvent.type = ClientEvent.TaskEvent.Type.USER_OPERATION;
        taskEvent.operationType = operationType;
        taskEvent.elementPackage = elementPackage;
        if (contentPackage != null) {
            // The content package is stored as JSON text, written by the Gson that leaves out
            // static, transient and protected fields.
            taskEvent.contentPackage = GsonHolder.GSON.toJson(contentPackage);
        }
        ClientEvent.EventPackage event = new ClientEvent.EventPackage();
        event.taskEvent = taskEvent;
        save(event);
    }

    public void logShowEvent(ClientEvent.ShowEvent showEvent) {
        ClientEvent.EventPackage event = new ClientEvent.EventPackage();
        event.showEvent = showEvent;
        save(event);
    }

    private void save(ClientEvent.EventPackage event) {
        // Serialized now, on the caller's thread, so the stored bytes are those of the event as it
        // was at this call.
        byte[] log = MessageNano.toByteArray(event);
        worker.execute(() -> handler.save(log));
    }

    private void scheduleUpload() {
        // A one-shot schedule, renewed after each run instead of a fixed rate. Runs never overlap,
        // each interval counts from the end of the previous upload, and getLogInterval is read
        // again every time.
        worker.schedule(() -> {
            try {
                upload();
            } catch (Exception e) {
                Log.w("LogManager", "log upload failed", e);
            }
            scheduleUpload();
        }, config.getLogInterval(), TimeUnit.MILLISECONDS);
    }

    final void upload() throws IOException {
        // At most BATCH_SIZE records; the handler returns them oldest first.
        List<LogRecord> records = handler.load(BATCH_SIZE);
        if (records.isEmpty()) {
            return;
        }
        int size = 0;
        for (LogRecord record : records) {
            // The first pass measures each record as a length-delimited field 1 (tag, length,
            // bytes), so the array fits exactly. A 10-byte record takes 1 tag byte + 1 length byte
            // + 10 = 12.
            size += CodedOutputByteBufferNano.computeBytesSize(1, record.getData());
        }
        byte[] batch = new byte[size];
        CodedOutputByteBufferNano output = CodedOutputByteBufferNano.newInstance(batch);
        for (LogRecord record : records) {
            // Writes the same records in the same order, filling the array to its exact size.
            output.writeBytes(1, record.getData());
        }
        HttpUrl.Builder url = HttpUrl.parse(LOG_URL).newBuilder()
                .addQueryParameter("appName", config.getAppName())
                .addQueryParameter("channel", config.getChannel())
                .addQueryParameter("versionName", config.getVersionName())
                .addQueryParameter("versionCode", String.valueOf(config.getVersionCode()))
                .addQueryParameter("deviceInfo", config.getDeviceInfo())
                .addQueryParameter("freeMemoryMb", String.valueOf(config.getFreeMemoryMb()));
        // With no user id the parameter is left out.
        if (config.getUserId() != null) {
            url.addQueryParameter("userId", config.getUserId());
        }
        Request request = new Request.Builder().url(url.build()).post(RequestBody.create(PROTOBUF, batch)).build();
        // try-with-resources closes the response on every path.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // A non-2xx answer or a missing body throws, so the records stay stored for the
                // next run.
                throw new IOException("HTTP " + response.code());
            }
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            JsonElement result = answer.get("result");
            // A missing result, or any value other than 1, also throws and keeps the batch.
            if (result == null || result.getAsInt() != 1) {
                throw new IOException("refused: " + answer);
            }
        }
        // Reached only after the collector accepted the batch; any failure above leaves these
        // records in place.
        handler.delete(records);
    }
}
