/*
 * A single process-wide manager keeps tasks in a map by id. Each task runs on a pool thread, which
 * connects, streams bytes into a temp file and renames it when done. Events reach callbacks
 * through the main-thread handler in the order they were posted. start builds the target path from
 * the folder that init sets, and without init's context the network check lets every request
 * through. Tasks share their status and byte counts between the pool thread and the main thread.
 */
package com.velbeno.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.velbeno.download.request.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads files over HTTP into one folder, three at a time. Data goes to "name.temp" first and
 * is renamed when complete, so a later try of a paused or failed task continues where it stopped
 * (HTTP Range). Wi-Fi-only requests wait, paused, while Wi-Fi is off, until resumeTasks().
 */
public final class DownloadManager {
  /**
   * Progress is posted at most once per 64 KiB read. With full 8 KiB reads, a 1 MiB file gives
   * sixteen updates inside the loop plus the final one.
   */
  private static final long PROGRESS_STEP = 64 * 1024;
  private static DownloadManager sInstance;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * At most three downloads run at once, and further tasks wait in the executor's queue.
   */
  private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
    Thread thread = new Thread(r, "velbeno-download");
    thread.setDaemon(true);
    return thread;
  });
  /**
   * Tasks stay in this map after they finish; resumeTasks scans it for paused and failed ones.
   */
  private final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
  /**
   * Ids start at 1, because incrementAndGet runs before the first id is used.
   */
  private final AtomicInteger nextId = new AtomicInteger();
  private Context context;
  private File dir;
  private DownloadListener listener;

  private DownloadManager() {
  }

  public static synchronized DownloadManager getInstance() {
    if (sInstance == null) {
      sInstance = new DownloadManager();
    }
    return sInstance;
  }

  /** Sets the folder files go to; a later call replaces the folder, and its config when given one. */
  public static synchronized void init(Context context, File dir, DownloadConfig config) {
    DownloadManager manager = getInstance();
    // The application context is kept, and the given context is used only when there is none.
    manager.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    manager.dir = dir;
    // A config that is not a DownloadListener leaves any earlier listener in place.
    if (config instanceof DownloadListener) {
      manager.listener = (DownloadListener) config;
    }
  }

  /** Starts the download and returns its task id; a second request for a file already on its way joins that task. */
  public int start(DownloadRequest request, DownloadCallback... callbacks) {
    File target = new File(dir, request.getDestinationFileName());
    // Only the target files are compared, not the URLs. Two requests with the same destination
    // name share one task while it is pending or running, but once it has completed or failed a
    // new task starts.
    for (DownloadTask task : tasks.values()) {
      if (task.targetFile.equals(target)
          && (task.status == DownloadTask.Status.PENDING || task.status == DownloadTask.Status.RUNNING)) {
        task.callbacks.addAll(Arrays.asList(callbacks));
        for (DownloadCallback callback : callbacks) {
          // Only the callbacks joining now hear onWarn; those already on the task do not.
          mainHandler.post(callback::onWarn);
        }
        return task.id;
      }
    }
    DownloadTask task = new DownloadTask(nextId.incrementAndGet(), request, target);
    task.callbacks.addAll(Arrays.asList(callbacks));
    if (listener != null) {
      task.callbacks.add(new ListenerCallback(listener, task));
    }
    tasks.put(task.id, task);
    // onPending is posted before the task is submitted, so it reaches the main thread ahead of
    // onStarted, which the pool thread posts later.
    post(task, DownloadCallback::onPending);
    executor.execute(() -> run(task));
    return task.id;
  }

  /** Tries again every paused or failed task. */
  public void resumeTasks() {
    for (DownloadTask task : tasks.values()) {
      if (task.status == DownloadTask.Status.PAUSED || task.status == DownloadTask.Status.FAILED) {
        // The task is marked PENDING at once, so a second resumeTasks call made before it runs
        // does not submit it again.
        task.status = DownloadTask.Status.PENDING;
        post(task, DownloadCallback::onResumed);
        executor.execute(() -> run(task));
      }
    }
  }

  private interface Event {
    void send(DownloadCallback callback) throws Throwable;
  }

  private void post(DownloadTask task, Event event) {
    // The callback list is read on the main thread when the message runs, so callbacks that joined
    // in the meantime hear the event too.
    mainHandler.post(() -> {
      for (DownloadCallback callback : task.callbacks) {
        try {
          event.send(callback);
        } catch (Throwable ignored) {
          // one listener's failure does not keep the others from hearing
        }
      }
    });
  }

  private boolean networkAllowed(DownloadRequest request) {
    // Requests that allow mobile data, or a manager with no context, skip the check. Otherwise
    // only a connected Wi-Fi network passes.
    if ((request.allowedNetworkTypes & DownloadRequest.NETWORK_MOBILE) != 0 || context == null) {
      return true;
    }
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  private void run(DownloadTask task) {
    // A Wi-Fi-only request without Wi-Fi ends PAUSED without connecting, and only resumeTasks runs
    // it again.
    if (!networkAllowed(task.request)) {
      task.status = DownloadTask.Status.PAUSED;
      post(task, DownloadCallback::onPaused);
      return;
    }
    task.status = DownloadTask.Status.RUNNING;
    post(task, DownloadCallback::onStarted);
    File temp = new File(task.targetFile.getPath() + ".temp");
    int code = -1;
    HttpURLConnection connection = null;
    try {
      task.targetFile.getParentFile().mkdirs();
      // The length of the leftover temp file, 0 if there is none, is the resume offset. For
      // example, 300000 bytes sends "bytes=300000-".
      long soFar = temp.length();
      connection = (HttpURLConnection) new URL(task.request.url).openConnection();
      connection.setConnectTimeout(15000);
      connection.setReadTimeout(30000);
      if (soFar > 0) {
        connection.setRequestProperty("Range", "bytes=" + soFar + "-");
      }
      code = connection.getResponseCode();
      boolean isContinue = code == HttpURLConnection.HTTP_PARTIAL;
      if (code != HttpURLConnection.HTTP_OK && !isContinue) {
        throw new IOException("HTTP " + code + " for " + task.request.url);
      }
      if (!isContinue) {
        // A 200 means the server sent the whole file despite the range. Counting restarts at 0 and
        // the temp file is overwritten, because append is false below.
        soFar = 0;
      }
      long length = connection.getContentLengthLong();
      task.soFarBytes = soFar;
      // The total is the offset plus the remaining length, so resuming at 300000 with a
      // Content-Length of 700000 gives 1000000. An unknown length gives -1.
      task.totalBytes = length < 0 ? -1 : soFar + length;
      task.etag = connection.getHeaderField("ETag");
      // These are copied now because the read loop advances soFar and the task fields before the
      // posted message runs.
      final long connectedSoFar = soFar;
      final long connectedTotal = task.totalBytes;
      post(task, callback -> {
        if (callback instanceof ListenerCallback) {
          ((ListenerCallback) callback).onConnected(connectedSoFar, connectedTotal);
        } else {
          callback.onConnected();
        }
      });
      // Free space is compared with the remaining length only, and an unknown length skips the
      // check.
      if (length > 0 && task.targetFile.getParentFile().getUsableSpace() < length) {
        post(task, DownloadCallback::onLowStorage);
        throw new IOException("not enough space for " + length + " bytes");
      }
      try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, isContinue)) {
        byte[] buffer = new byte[8192];
        long reported = soFar;
        int n;
        while ((n = in.read(buffer)) != -1) {
          out.write(buffer, 0, n);
          soFar += n;
          task.soFarBytes = soFar;
          if (soFar - reported >= PROGRESS_STEP) {
            reported = soFar;
            postProgress(task, soFar);
          }
        }
      }
      // When the length is known, a short body fails the task. The temp file stays, so a later try
      // resumes from its end.
      if (task.totalBytes >= 0 && soFar != task.totalBytes) {
        throw new IOException("got " + soFar + " of " + task.totalBytes + " bytes");
      }
      postProgress(task, soFar);
      // Since && binds tighter than ||, this fails when an existing target cannot be deleted or
      // when the rename fails.
      if (task.targetFile.exists() && !task.targetFile.delete() || !temp.renameTo(task.targetFile)) {
        throw new IOException("cannot write " + task.targetFile);
      }
      task.status = DownloadTask.Status.COMPLETED;
      // This runs directly on the pool thread, before onCompleted is posted, and a throw from any
      // callback is handled by the catch below.
      for (DownloadCallback callback : task.callbacks) {
        callback.onBlockCompleted();
      }
      post(task, callback -> callback.onCompleted(task));
    } catch (Throwable t) {
      // code is still -1 when the failure came before a response, after a connect timeout for
      // example. An HTTP error passes its status.
      task.status = DownloadTask.Status.FAILED;
      final int failCode = code;
      post(task, callback -> {
        callback.onError(t);
        callback.onFailed(failCode, 0);
      });
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  private void postProgress(DownloadTask task, long soFar) {
    // The total is read now, so the posted message carries the values from this moment.
    final long total = task.totalBytes;
    post(task, callback -> callback.onProgress(soFar, total));
  }

  /** Turns a task's events into the calls of a DownloadListener. */
  private static final class ListenerCallback implements DownloadCallback {
    private final DownloadListener listener;
    private final DownloadTask task;

    ListenerCallback(DownloadListener listener, DownloadTask task) {
      this.listener = listener;
      this.task = task;
    }

    /**
     * These casts to int wrap for sizes above Integer.MAX_VALUE, since DownloadListener takes
     * ints; an unknown total stays -1.
     */
    private int soFar() {
      return (int) task.soFarBytes;
    }

    private int total() {
      return (int) task.totalBytes;
    }

    @Override
    public void onPending() {
      listener.pending(task, soFar(), total());
    }

    @Override
    public void onStarted() {
      listener.started(task);
    }

    @Override
    public void onConnected() {
      // run sends this adapter the two-argument form instead; this one reads the task's fields as
      // they are at delivery time.
      listener.connected(task, task.etag, task.soFarBytes > 0, soFar(), total());
    }

    void onConnected(long soFarBytes, long totalBytes) {
      // isContinue is true for any nonzero offset, which matches an HTTP 206, since a 200 resets
      // the offset to 0.
      listener.connected(task, task.etag, soFarBytes > 0, (int) soFarBytes, (int) totalBytes);
    }

    @Override
    public void onProgress(long soFarBytes, long totalBytes) {
      listener.progress(task, (int) soFarBytes, (int) totalBytes);
    }

    @Override
    public void onBlockCompleted() throws Throwable {
      listener.blockComplete(task);
    }

    @Override
    public void onCompleted(DownloadTask completed) {
      listener.completed(completed);
    }

    @Override
    public void onPaused() {
      listener.paused(task, soFar(), total());
    }

    @Override
    public void onResumed() {
      listener.resumed(task, soFar(), total());
    }

    @Override
    public void onCanceled() {
      listener.canceled(task);
    }

    @Override
    public void onWarn() {
      listener.warn(task);
    }

    @Override
    public void onLowStorage() {
      listener.lowStorage(task);
    }

    @Override
    public void onError(Throwable throwable) {
      listener.error(task, throwable);
    }

    /**
     * Failures reach the listener through onError, which is called in the same message just before
     * this.
     */
    @Override
    public void onFailed(int code, int extra) {
    }
  }
}
