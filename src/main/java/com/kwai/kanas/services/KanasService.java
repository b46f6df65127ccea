/*
 * Runs as a bound Android service that receives serialized events over the Binder interface,
 * stores them in a local database and drives their upload. Pipeline setup, queued writes and timer
 * control all run on one background HandlerThread. onCreate posts pipeline creation to the front
 * of that thread's queue, and initialized is set only after the uploader and scheduler exist.
 * dispatchLog picks by type whether to queue a write in order, jump the queue, write on the
 * calling thread, or drop it. persistLog parses and inserts the event, and for types 1 and 3 it
 * starts an immediate upload of that single event. onCridChanged applies a new report interval on
 * the same thread.
 */
package com.kwai.kanas.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.proto.log.event.EventProto;
import com.kwai.kanas.Kanas;
import com.velbeno.gifshow.log.db.greendao.LogRecordDao;
import com.kwai.kanas.storage.LogDatabase;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.KanasLogger;
import com.kwai.kanas.upload.LogUploader;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class KanasService extends Service implements LogUploader.ClockListener {
    /**
     * Binder calls arrive on Binder threads; pushLog hands off to dispatchLog, which decides which
     * thread does the write.
     */
    private IKanasService.Stub binder = new IKanasService.Stub() {

        private void resetFlags() {
            LogDatabase database = KanasService.this.getDatabase();
            if (database.isAvailable()) {
                database.execSQL("UPDATE LOG_RECORD SET " + LogRecordDao.Properties.Status.columnName + " = \"0\" WHERE " + LogRecordDao.Properties.Status.columnName + " = \"1\"");
            }
        }

        private void resetFlagsAgain() {
            LogDatabase database = KanasService.this.getDatabase();
            if (database.isAvailable()) {
                database.execSQL("UPDATE LOG_RECORD SET " + LogRecordDao.Properties.Status.columnName + " = \"0\" WHERE " + LogRecordDao.Properties.Status.columnName + " = \"1\"");
            }
        }

        @Override // com.kwai.kanas.services.IKanasService
        public final void pushLog(byte[] bytes, int type) {
            KanasService.this.dispatchLog(bytes, type);
        }

        @Override // com.kwai.kanas.services.IKanasService
        public final void resetPendingFlags() {
            // Posted to the front, so rows with status "1" go back to "0" before already-queued
            // work runs; nothing is changed if the database is unavailable.
            KanasService.this.handler.postAtFrontOfQueue(new Runnable() {

                @Override // java.lang.Runnable
                public final void run() {
                    LogDatabase database = KanasService.this.getDatabase();
                    if (database.isAvailable()) {
                        database.execSQL("UPDATE LOG_RECORD SET " + LogRecordDao.Properties.Status.columnName + " = \"0\" WHERE " + LogRecordDao.Properties.Status.columnName + " = \"1\"");
                    }
                }
            });
        }
    };
    /**
     * Volatile because it is read on the handler thread and, for type 2 logs, on Binder threads.
     */
    private volatile LogDatabase database;
    private Handler handler;
    private KanasLogger logger;
    /**
     * Set on the handler thread after scheduler exists and read on Binder threads in dispatchLog,
     * hence volatile.
     */
    volatile boolean initialized;
    EventUploader scheduler;
    LogUploader sender;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        return 1;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // A single looper thread keeps pipeline setup, queued writes and timer changes in
        // sequence.
        HandlerThread thread = new HandlerThread("kanas-log");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        // Logs posted later with post() queue behind this Runnable, so they see sender and
        // scheduler already set.
        this.handler.postAtFrontOfQueue(new Runnable() {

            @Override // java.lang.Runnable
            public final void run() {
                KanasService kanasService = KanasService.this;
                KanasConfig config = Kanas.get().getConfig();
                kanasService.sender = new LogUploader(kanasService, config, kanasService);
                kanasService.scheduler = new EventUploader(kanasService, config, kanasService.getDatabase(), kanasService.sender);
                kanasService.scheduler.startTimer(config.logReportIntervalMs());
                kanasService.initialized = true;
            }
        });
        this.logger = Kanas.get().getConfig().logger();
    }

    @Override // android.app.Service
    public void onDestroy() {
        // Queued before quitSafely, which still runs messages already due, so the timer is
        // disposed on the handler thread.
        this.handler.post(() -> {
            EventUploader eventUploader = this.scheduler;
            if (eventUploader != null && eventUploader.timerDisposable != null && !eventUploader.timerDisposable.isDisposed()) {
                eventUploader.timerDisposable.dispose();
            }
        });
        // After the quit, further posts to the handler are dropped, so logs pushed late are not
        // stored.
        this.handler.getLooper().quitSafely();
        super.onDestroy();
    }

    private void initPipeline() {
        KanasConfig config = Kanas.get().getConfig();
        this.sender = new LogUploader(this, config, this);
        this.scheduler = new EventUploader(this, config, getDatabase(), this.sender);
        this.scheduler.startTimer(config.logReportIntervalMs());
        this.initialized = true;
    }

    /**
     * Type 0 is always queued in order; types 1 and 3 jump the queue only once initialized; type 2
     * is written on the calling thread; any other type is ignored.
     */
    private void dispatchLog(final byte[] bytes, final int type) {
        switch (type) {
            case 0:
                this.handler.post(() -> persistLog(bytes, type));
                return;
            case 1:
            case 3:
                if (this.initialized) {
                    // Jumping the queue is allowed only after initialization because persistLog
                    // uses scheduler for these types; before that, a normal post keeps them behind
                    // the setup Runnable.
                    this.handler.postAtFrontOfQueue(() -> persistLog(bytes, type));
                    return;
                } else {
                    this.handler.post(() -> persistLog(bytes, type));
                    return;
                }
            case 2:
                if (this.initialized) {
                    // The write runs on the Binder thread, so it finishes before the blocking
                    // two-way call returns to the sender.
                    persistLog(bytes, type);
                    return;
                }
                // Before initialization the event is reported as an error, with its parsed
                // content, and is not stored.
                this.logger.logErrors(new RuntimeException("Add type blocking log before database is ready.This is usually cause by a fatal crash. No time to wait for database ready,ignore this log : " + parseLog(bytes)));
                return;
            default:
                return;
        }
    }

    /**
     * Parses and stores one event; for types 1 and 3, a successful insert also sends the event at
     * once as a single-event batch.
     */
    final void persistLog(byte[] bytes, int type) {
        EventProto.Event log = parseLog(bytes);
        if (log != null) {
            long id = insertRecord(log, type);
            // eventId is set even when the insert failed with -1; that case skips the immediate
            // send.
            log.eventId = id;
            if (id != -1 && (type == 3 || type == 1)) {
                EventUploader eventUploader = this.scheduler;
                EventProto.Event[] logs = {log};
                long crid = eventUploader.nextCrid();
                // BatchCreator runs on the uploader's workScheduler and each result goes to
                // BatchSendConsumer. Failures are retried through RetryWithBackoff using
                // retryCount and seconds. Successes go to DeleteBatchConsumer, and a final error
                // goes to RetryErrorHandler along with the logs.
                Observable.fromCallable(new BatchCreator(eventUploader, logs, crid)).subscribeOn(eventUploader.workScheduler).doOnNext(new BatchSendConsumer(eventUploader, type)).retryWhen(RetryWithBackoff.retryWithBackoff(eventUploader.retryCount, TimeUnit.SECONDS)).subscribe(new DeleteBatchConsumer(eventUploader), new RetryErrorHandler(eventUploader, logs));
            }
        }
    }

    @Nullable
    private EventProto.Event parseLog(byte[] bytes) {
        EventProto.Event log = null;
        try {
            // Malformed bytes are reported to logger and give null, so persistLog stores nothing.
            log = MessageNano.mergeFrom(new EventProto.Event(), bytes);
            return log;
        } catch (InvalidProtocolBufferNanoException e) {
            this.logger.logErrors(e);
            return log;
        }
    }

    private long insertRecord(EventProto.Event log, int type) {
        // Stamped at insert time, overwriting any value carried in the received bytes.
        log.clientTimestamp = System.currentTimeMillis();
        // Types 1 and 3 are inserted with 1 and all other types with 0; a result of -1 is reported
        // as a failed insertion.
        long id = getDatabase().insert(log, !(type == 3 || type == 1) ? 0 : 1);
        if (id == -1) {
            this.logger.logErrors(new Exception("Unsuccessful insertion: " + log));
        }
        return id;
    }

    /**
     * Created lazily on first use, by pipeline setup or by a write, whichever comes first.
     */
    final LogDatabase getDatabase() {
        if (this.database == null) {
            this.database = new LogDatabase(this, "kanas-log-db");
        }
        return this.database;
    }

    private void updateInterval(long millis) {
        EventUploader eventUploader = this.scheduler;
        // In debug mode the interval is left unchanged, and an unchanged value is ignored, so the
        // timer restarts only on a real change.
        if (!eventUploader.config.debugMode() && millis != eventUploader.intervalMillis) {
            eventUploader.intervalMillis = millis;
            // The running timer is disposed before a new one starts, so only one timer is active.
            if (!(eventUploader.timerDisposable == null || eventUploader.timerDisposable.isDisposed())) {
                eventUploader.timerDisposable.dispose();
            }
            eventUploader.startTimer(millis);
        }
    }

    @Override // com.kwai.kanas.upload.LogUploader.ClockListener
    public final void onCridChanged(final long millis) {
        // Posted so that scheduler fields are changed only on the handler thread.
        this.handler.post(() -> updateInterval(millis));
    }

    private void persistLogFirst(byte[] bytes, int type) {
        persistLog(bytes, type);
    }

    private void persistLogSecond(byte[] bytes, int type) {
        persistLog(bytes, type);
    }

    private void persistLogThird(byte[] bytes, int type) {
        persistLog(bytes, type);
    }

    private void initPipelineOnStart() {
        KanasConfig config = Kanas.get().getConfig();
        this.sender = new LogUploader(this, config, this);
        this.scheduler = new EventUploader(this, config, getDatabase(), this.sender);
        this.scheduler.startTimer(config.logReportIntervalMs());
        this.initialized = true;
    }

    private void persistLogFourth(byte[] bytes, int type) {
        persistLog(bytes, type);
    }

    private void updateIntervalCopy(long millis) {
        EventUploader eventUploader = this.scheduler;
        if (!eventUploader.config.debugMode() && millis != eventUploader.intervalMillis) {
            eventUploader.intervalMillis = millis;
            if (!(eventUploader.timerDisposable == null || eventUploader.timerDisposable.isDisposed())) {
                eventUploader.timerDisposable.dispose();
            }
            eventUploader.startTimer(millis);
        }
    }

    private void persistLogFifth(byte[] bytes, int type) {
        persistLog(bytes, type);
    }

    private void persistLogSixth(byte[] bytes, int type) {
        persistLog(bytes, type);
    }
}
