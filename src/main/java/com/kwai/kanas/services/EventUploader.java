/*
 * Drives periodic upload of stored log events with RxJava. An interval timer on a single-thread
 * scheduler loads up to batchSize events while the device is connected and passes them to
 * uploadEvents. uploadEvents builds a request, sends it with retry and backoff, and deletes the
 * events on success or final failure. On success it also queues a check for more events. The
 * uploading flag makes uploadEvents skip new work while a chain is in flight, and a counter
 * persisted in SharedPreferences tags each request.
 */
package com.kwai.kanas.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.kuaishou.proto.log.event.EventProto;
import com.kwai.kanas.device.NetworkUtils;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.KanasLogger;
import com.kwai.kanas.storage.LogDatabase;
import com.kwai.kanas.upload.LogUploader;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class EventUploader {
    /**
     * The first tick fires 10 seconds after startTimer, whatever the period is.
     */
    private static final long INITIAL_DELAY_MILLIS = TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS);
    private static final long RETENTION_MILLIS = TimeUnit.MILLISECONDS.convert(30, TimeUnit.DAYS);
    /**
     * Maximum number of events loaded per upload. uploadEvents also uses it to tell a full batch
     * from a partial one.
     */
    int batchSize = 500;
    /**
     * Retries after the first attempt. With 3, the waits before the retries are 4, 8 and 16
     * seconds, so up to four sends are made.
     */
    int retryCount = 3;
    /**
     * Handle of the running interval. updateInterval and cancelTimer dispose of it.
     */
    Disposable timerDisposable;
    /**
     * Each scheduler wraps its own single-thread executor. Timer ticks and the main chain's
     * creation step run in order on one thread; the retry chains run on the other.
     */
    Scheduler timerScheduler;
    Scheduler workScheduler;
    Context context;
    LogDatabase eventStore;
    LogUploader uploader;
    KanasConfig config;
    /**
     * Largest eventId seen at the end of a successfully uploaded batch. It is updated only by
     * UploadSuccessHandler.
     */
    long maxEventId;
    /**
     * Set by uploadEvents and cleared in doFinally. It is volatile because the clear can run on an
     * RxJava timer thread after a backoff delay.
     */
    volatile boolean uploading;
    /**
     * Current timer period in milliseconds. updateInterval compares new values against it to skip
     * needless restarts.
     */
    long intervalMillis;
    private final KanasLogger logger;
    private SharedPreferences preferences;

    public EventUploader(Context context, KanasConfig config, LogDatabase eventStore, LogUploader uploader) {
        this.context = context;
        this.eventStore = eventStore;
        this.uploader = uploader;
        this.config = config;
        logger = this.config.logger();
        // Private preferences file that keeps the crid counter across process restarts.
        preferences = this.context.getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
        timerScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        workScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    }

    /**
     * Restarts the timer with a new period unless debug mode is on or the period is unchanged. The
     * old subscription is disposed of first, so two intervals never tick at once from here.
     */
    private void updateInterval(long newInterval) {
        if (config.debugMode()) {
            // Debug mode keeps the current interval.
        } else if (newInterval == intervalMillis) {
            // Nothing changed.
        } else {
            intervalMillis = newInterval;
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            startTimer(newInterval);
        }
    }

    /**
     * Ticks go to TimerTickListener and errors go to logError. The period is saved so that
     * updateInterval can compare against it.
     */
    final void startTimer(long timerDelay) {
        intervalMillis = timerDelay;
        timerDisposable = Observable.interval(INITIAL_DELAY_MILLIS, timerDelay, TimeUnit.MILLISECONDS, timerScheduler)
                .subscribe(new TimerTickListener(this), this::logError);
    }

    /**
     * Does the same work as a timer tick, run directly. It uploads only when a network is
     * available, and it sends even a partial batch because dump is true.
     */
    private void uploadIfConnected() {
        if (NetworkUtils.isConnected(context)) {
            final EventProto.Event[] events = eventStore.loadEvents(batchSize);
            uploadEvents(events, true);
        }
    }

    private void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Sends a single event through the retry chain with the given send type, wrapped in a
     * one-element array.
     */
    private void retryUploadOne(final EventProto.Event event, final int sendType) {
        final EventProto.Event[] events = new EventProto.Event[1];
        events[0] = event;
        long crid;
        crid = nextCrid();

        // The creator runs on workScheduler. A send failure resubscribes, and after the last retry
        // RetryErrorHandler logs the error and removes the event.
        Observable.<UploadBatch>fromCallable(new BatchCreator(this, events, crid))
                .subscribeOn(workScheduler)
                .doOnNext(new BatchSendConsumer(this, sendType))
                .retryWhen(RetryWithBackoff.retryWithBackoff(retryCount, TimeUnit.SECONDS))
                .subscribe(new DeleteBatchConsumer(this), new RetryErrorHandler(this, events));
    }

    /**
     * Same chain as retryUploadOne, for a whole array. It neither checks nor sets the uploading
     * flag.
     */
    @SuppressLint("CheckResult")
    private void retryUpload(final EventProto.Event[] events, final int sendType) {
        long crid;
        crid = nextCrid();

        Observable.<UploadBatch>fromCallable(new BatchCreator(this, events, crid))
                .subscribeOn(workScheduler)
                .doOnNext(new BatchSendConsumer(this, sendType))
                .retryWhen(RetryWithBackoff.retryWithBackoff(retryCount, TimeUnit.SECONDS))
                .subscribe(new DeleteBatchConsumer(this), new RetryErrorHandler(this, events));
    }

    /**
     * Main upload entry. The guards run in order: empty array, partial batch without dump, upload
     * already running.
     */
    @SuppressLint("CheckResult")
    final void uploadEvents(final EventProto.Event[] events, boolean dump) {
        if (events.length == 0) return;
        // For example, with batchSize 500 and dump false, 120 events are left in place until the
        // next timer tick passes dump true.
        if (events.length < batchSize && !dump) return;
        // The flag is set before subscribing. ResetUploadingAction clears it in doFinally after
        // success, final failure or disposal.
        if (uploading) return;
        uploading = true;

        // The crid is drawn once per batch, so every retry of this batch carries the same value.
        long crid = nextCrid();
        // Runs on timerScheduler with send type 0. On success, UploadSuccessHandler deletes the
        // events and queues a follow-up check. On final failure, BatchErrorHandler logs the error
        // and removes the events.
        Observable.<UploadBatch>fromCallable(new RetryBatchCreator(EventUploader.this, events, crid))
                .subscribeOn(timerScheduler)
                .doOnNext(new RetrySendConsumer(this))
                .retryWhen(RetryWithBackoff.retryWithBackoff(retryCount, TimeUnit.SECONDS))
                .doFinally(new ResetUploadingAction(EventUploader.this))
                .subscribe(new UploadSuccessHandler(this, events), new BatchErrorHandler(this, events));
    }

    /**
     * Removes events one at a time by eventId; it is called by both error handlers once retries
     * are exhausted.
     */
    final void deleteEvents(EventProto.Event[] events) {
        for (EventProto.Event event : events) {
            long eventId = event.eventId;
            eventStore.removeById(eventId);
        }
    }

    // Returns the stored request counter and advances it by one.
    final synchronized long nextCrid() {
        // On a fresh install, the first call reads the default 0, stores 1 and returns 0.
        // synchronized keeps two callers from reading the same value, and apply writes to disk
        // asynchronously.
        long crid = 0L;
        crid = preferences.getLong("KanasCrid", crid);
        preferences.edit().putLong("KanasCrid", crid + 1).apply();
        return crid;
    }

    final void logError(Throwable throwable) {
        logger.logErrors(throwable);
    }

    /**
     * The value passed down each chain: the request built by a creator, plus the crid it is sent
     * with.
     */
    static final class UploadBatch {
        EventProto.Request request;
        long crid;
        UploadBatch(EventProto.Request request, long crid) {
            this.request = request;
            this.crid = crid;
        }
    }
}
