package com.kwai.cosmicvideo.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTask<Params, Progress, Result> {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = (CPU_COUNT + 1);
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE;
    private static final int MAXIMUM_POOL_SIZE = ((CPU_COUNT * 2) + 1);
    private static final InternalHandler sHandler = new InternalHandler();

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public final Thread newThread(Runnable runnable) {
            return new Thread(runnable, "AsyncTask #" + this.threadNumber.getAndIncrement());
        }
    };

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private static final class AsyncTaskMessage<Data> {
        final Data[] data;
        final AsyncTask task;

        AsyncTaskMessage(AsyncTask asyncTask, Data... dataArr) {
            this.task = asyncTask;
            this.data = dataArr;
        }
    }

    private static final class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        public final void handleMessage(Message message) {
            AsyncTaskMessage asyncTaskMessage = (AsyncTaskMessage) message.obj;
            switch (message.what) {
                case 1:
                    asyncTaskMessage.task.finish(asyncTaskMessage.data[0]);
                    return;
                case 2:
                    asyncTaskMessage.task.onProgressUpdate(asyncTaskMessage.data);
                    return;
                default:
            }
        }
    }

    private abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;

        WorkerCallable() {
        }
    }

    // Runs the submitted tasks one after another on the thread pool
    private static final class SerialExecutor implements Executor {
        Runnable active;
        final ArrayDeque<Runnable> tasks = new ArrayDeque();

        SerialExecutor() {
        }

        public final synchronized void execute(final Runnable runnable) {
            this.tasks.offer(new Runnable() {
                public final void run() {
                    try {
                        runnable.run();
                    } finally {
                        SerialExecutor.this.scheduleNext();
                    }
                }
            });
            if (this.active == null) {
                scheduleNext();
            }
        }

        protected final synchronized void scheduleNext() {
            if ((this.active = this.tasks.poll()) != null) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(this.active);
            }
        }
    }

    public static final Executor THREAD_POOL_EXECUTOR;
    private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;
    private volatile Status status = Status.PENDING;
    final AtomicBoolean cancelled = new AtomicBoolean();
    final AtomicBoolean taskInvoked = new AtomicBoolean();
    private final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {
        public final Result call() {
            AsyncTask.this.taskInvoked.set(true);
            android.os.Process.setThreadPriority(10);
            return AsyncTask.this.postResult(AsyncTask.this.doInBackground());
        }
    };
    final FutureTask<Result> future;

    public abstract Result doInBackground();

    static {
        POOL_WORK_QUEUE = new LinkedBlockingQueue(128);
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1,
                TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);
    }

    public AsyncTask() {
        this.future = new FutureTask<Result>(this.worker) {
            protected final void done() {
                try {
                    AsyncTask.this.postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                } catch (ExecutionException e2) {
                    throw new RuntimeException("An error occured while executing doInBackground()", e2.getCause());
                } catch (CancellationException e3) {
                    AsyncTask.this.postResultIfNotInvoked(null);
                }
            }
        };
    }

    final void postResultIfNotInvoked(Result result) {
        if (!this.taskInvoked.get()) {
            postResult(result);
        }
    }

    final Result postResult(Result result) {
        sHandler.obtainMessage(1, new AsyncTaskMessage(this, new Object[]{result})).sendToTarget();
        return result;
    }

    protected void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... progressArr) {
    }

    public void onCancelled(Result result) {
        onCancelled();
    }

    public void onCancelled() {
    }

    public final AsyncTask<Params, Progress, Result> execute(Params... paramsArr) {
        return executeOnExecutor(sDefaultExecutor, paramsArr);
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... paramsArr) {
        if (this.status != Status.PENDING) {
            switch (this.status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException(
                            "Cannot execute task: the task has already been executed (a task can be executed only once)");
                default:
                    break;
            }
        }
        this.status = Status.RUNNING;
        onPreExecute();
        this.worker.params = paramsArr;
        executor.execute(this.future);
        return this;
    }

    final void finish(Result result) {
        if (this.cancelled.get()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        this.status = Status.FINISHED;
    }
}
