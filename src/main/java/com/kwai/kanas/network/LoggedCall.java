/*
 * Wraps an OkHttp Call so that each response, and each IOException, is turned into a RequestStat
 * and handed to Kanas inside a WifiStatEvent. execute and enqueue take a start time from the
 * elapsed-realtime clock and delegate to the wrapped call. They then route the outcome to
 * recordResponse or recordFailure, which fill the outcome-specific fields. recordEvent then adds
 * the shared fields and decides whether the event is reported. Phase timings such as DNS and
 * connect are read from a map stored as the request tag and become 0 when absent. The other Call
 * methods forward straight to the wrapped call.
 */
package com.kwai.kanas.network;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kuaishou.protobuf.log.stat.nano.ClientStat.RequestStat;
import com.kuaishou.protobuf.log.stat.nano.ClientStat.WifiStatEvent;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.device.Preconditions;
import com.kwai.kanas.device.StringUtils;

import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggedCall implements Call {
    /**
     * Shared by all instances and threads; it is used only to decide whether a 200 response is
     * sampled.
     */
    private static final Random RANDOM = new Random();
    public final Call mRawCall;

    public LoggedCall(Call rawCall) {
        this.mRawCall = rawCall;
    }

    @Override
    public Response execute() throws IOException {
        // Elapsed realtime is monotonic, so totalCost (end minus start) is not thrown off by
        // wall-clock changes.
        long startTime = SystemClock.elapsedRealtime();
        try {
            Response response = this.mRawCall.execute();
            // The stat is recorded before the response is returned, and recordResponse reads only
            // contentLength, so the body is left unconsumed for the caller.
            recordResponse(response, startTime, SystemClock.elapsedRealtime());
            return response;
        } catch (IOException ex) {
            recordFailure(ex, startTime, SystemClock.elapsedRealtime());
            // The failure is recorded and then rethrown unchanged, so callers see the same
            // exception the raw call would give.
            throw ex;
        }
    }

    @Override
    public void enqueue(@NonNull final Callback callback) {
        // Taken before enqueue, so the measured time also covers any wait in the dispatcher queue.
        final long startTime = SystemClock.elapsedRealtime();
        this.mRawCall.enqueue(new Callback() {
            @Override // okhttp3.Callback
            public final void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                long endTime = SystemClock.elapsedRealtime();
                // The stat is recorded before the caller's callback sees the response, the same
                // order as in execute.
                LoggedCall.recordResponse(response, startTime, endTime);
                callback.onResponse(call, response);
            }

            @Override // okhttp3.Callback
            public final void onFailure(@NonNull Call call, @NonNull IOException ex) {
                // recordFailure needs this wrapper's request() because a failure has no Response
                // to take the request from.
                LoggedCall.this.recordFailure(ex, startTime, SystemClock.elapsedRealtime());
                callback.onFailure(call, ex);
            }
        });
    }

    @Override
    public boolean isExecuted() {
        return this.mRawCall.isExecuted();
    }

    @Override
    public void cancel() {
        this.mRawCall.cancel();
    }

    @Override
    public boolean isCanceled() {
        return this.mRawCall.isCanceled();
    }

    @Override
    public Call clone() {
        // The copy of the wrapped call is wrapped again, so requests made through the clone are
        // also recorded.
        return new LoggedCall(this.mRawCall.clone());
    }

    @Override
    public Request request() {
        return this.mRawCall.request();
    }

    /**
     * Runs for a response with any status code; errorCode is 0 because a response did arrive.
     */
    private static void recordResponse(Response response, long startMs, long endMs) {
        Request request = response.request();
        RequestStat stat = new RequestStat();
        stat.url = request.url().toString();
        stat.host = request.url().host();
        stat.httpCode = response.code();
        stat.errorCode = 0;
        // Each timing tag falls back to 0 when the request tag is not a map or lacks the key; with
        // no map, every phase field is 0.
        stat.requestCost = ((Long) Preconditions.firstNonNull(RequestTags.getTag(request, "request-time-cost"), 0L)).longValue();
        stat.dnsStart = ((Long) Preconditions.firstNonNull(RequestTags.getTag(request, "dns-time-start"), 0L)).longValue();
        stat.dnsCost = ((Long) Preconditions.firstNonNull(RequestTags.getTag(request, "dns-time-cost"), 0L)).longValue();
        stat.connectStart = ((Long) Preconditions.firstNonNull(RequestTags.getTag(request, "connect-time-start"), 0L)).longValue();
        stat.connectCost = ((Long) Preconditions.firstNonNull(RequestTags.getTag(request, "connect-time-cost"), 0L)).longValue();
        stat.requestStart = ((Long) Preconditions.firstNonNull(RequestTags.getTag(request, "request-time-start"), 0L)).longValue();
        stat.responseStart = ((Long) Preconditions.firstNonNull(RequestTags.getTag(request, "response-time-start"), 0L)).longValue();
        long contentLength = 0;
        ResponseBody body = response.body();
        // contentLength() gives -1 when the length is unknown, and a missing body gives 0; both
        // end as responseSize 0, while a length of 512 stays 512.
        long counter = body != null ? body.contentLength() : 0L;
        if (counter != -1) {
            contentLength = counter;
        }
        stat.responseSize = contentLength;
        // The header value is matched as a case-sensitive substring: "keep-alive" counts,
        // "Keep-Alive" does not, and a missing header becomes "" and gives false.
        stat.keepAlive = StringUtils.nullToEmpty(response.header("connection")).contains("keep-alive");
        // For example, responseStart 1000 and endMs 1250 give 250; a missing tag leaves
        // responseStart at 0, so the cost equals endMs.
        stat.responseCost = endMs - stat.responseStart;
        recordEvent(request, startMs, endMs, stat);
    }

    /**
     * Builds the stat for an IOException; no timing tags are read, and the full stack trace
     * becomes the error message.
     */
    private void recordFailure(Exception ex, long startMs, long endMs) {
        RequestStat stat = new RequestStat();
        Request request = request();
        stat.url = request.url().toString();
        stat.host = request.url().host();
        // A code of 0 is never 200, so failures skip sampling in recordEvent and are always
        // reported.
        stat.httpCode = 0;
        stat.errorMessage = Log.getStackTraceString(ex);
        stat.responseSize = 0L;
        stat.keepAlive = false;
        recordEvent(request, startMs, endMs, stat);
    }

    /**
     * Adds the fields common to both outcomes, then reports the event either always or by
     * sampling.
     */
    private static void recordEvent(Request request, long startMs, long endMs, RequestStat stat) {
        stat.ip = "";
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            try {
                // requestSize stays unset when there is no body or contentLength throws; an
                // unknown length of -1 is stored as is.
                stat.requestSize = requestBody.contentLength();
            } catch (IOException e) {
            }
        }
        stat.waitCost = 0L;
        stat.totalCost = endMs - startMs;
        stat.fromCache = false;
        // Missing X-REQUESTID or X-KSLOGID headers become empty strings.
        stat.requestId = StringUtils.nullToEmpty(request.header("X-REQUESTID"));
        stat.logId = StringUtils.nullToEmpty(request.header("X-KSLOGID"));
        WifiStatEvent wifiStatEvent = new WifiStatEvent();
        wifiStatEvent.requestStat = stat;
        if (stat.httpCode == 200) {
            // Successful requests are only reported for a sampled fraction.
            float apiSuccessSampleRatio = Kanas.get().getConfig().apiSuccessSampleRatio();
            float currentRatio = RANDOM.nextFloat();
            // nextFloat is in [0, 1), so a ratio of 0.25 keeps about one in four 200 responses and
            // a ratio of 1.0 keeps every one.
            if (currentRatio <= apiSuccessSampleRatio) {
                // The ratio used is stored on each sampled event, so the event carries its own
                // sampling weight.
                wifiStatEvent.requestStat.ratio = apiSuccessSampleRatio;
                Kanas.get().addStatEvent(wifiStatEvent);
                return;
            }
            return;
        }
        // Any non-200 code, including other 2xx codes and the 0 used for failures, is reported
        // every time with ratio 1.
        wifiStatEvent.requestStat.ratio = 1.0f;
        Kanas.get().addStatEvent(wifiStatEvent);
    }
}
