/*
 * Runs DownloadManager against a local HTTP server that serves one fixed 200 KiB body and records
 * the Range header of every request. The server can start the body at a byte offset taken from
 * that header. setUp must run first: it fills the body, starts the server and points
 * DownloadManager at a fresh temporary directory. Each test starts a download with a Recorder as
 * its callback and blocks in Recorder.await while the main looper is drained. It then checks the
 * callback sequence and the files left in that directory.
 */
package com.velbeno.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velbeno.download.request.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {
  /**
   * 200 * 1024 = 204800 bytes, large enough that the first test expects more than one progress
   * report before completion.
   */
  private final byte[] body = new byte[200 * 1024];
  /**
   * Holds one entry per request, or null when no Range header was sent. JUnit builds a new
   * instance for each test, so every test starts with an empty list.
   */
  private final List<String> ranges = new ArrayList<>();
  private HttpServer server;
  private File dir;
  private String base;

  @Before
  public void setUp() throws Exception {
    // A fixed seed gives the same bytes in every run, so any corruption in the written file shows
    // up in assertArrayEquals.
    new Random(7).nextBytes(body);
    // Port 0 lets the system pick a free port, which base reads back after start.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // Only /file.zip has a context, so the server itself answers any other path, such as
    // /missing.zip, with 404.
    server.createContext("/file.zip", exchange -> {
      String range = exchange.getRequestHeaders().getFirst("Range");
      ranges.add(range);
      // The regex keeps the first run of digits before a dash. So "bytes=1000-" gives from = 1000
      // and a 206 reply of 204800 - 1000 = 203800 bytes. With no header, from is 0 and the reply
      // is a full 200.
      int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
      exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body, from, body.length - from);
      }
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
    dir = Files.createTempDirectory("downloads").toFile();
    DownloadManager.init(RuntimeEnvironment.getApplication(), dir, null);
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  /** Records the events of one download and waits, running the main looper, until it ends. */
  private static final class Recorder implements DownloadCallback {
    final List<String> events = new ArrayList<>();
    final List<Long> progress = new ArrayList<>();
    DownloadTask completed;
    int failedCode;
    boolean done;

    /**
     * Polls up to 3000 times with a 10 ms sleep, so it waits at least about 30 s, and runs queued
     * main-thread callbacks each round. Only onCompleted or onFailed set done.
     */
    void await() throws InterruptedException {
      for (int i = 0; i < 3000 && !done; i++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
      }
      assertTrue("download did not end", done);
    }

    @Override public void onPending() { events.add("pending"); }
    @Override public void onStarted() { events.add("started"); }
    @Override public void onConnected() { events.add("connected"); }
    /**
     * Every progress report must give the full body length as its total.
     */
    @Override public void onProgress(long soFar, long total) { progress.add(soFar); assertEquals(200 * 1024, total); }
    @Override public void onBlockCompleted() { }
    @Override public void onCompleted(DownloadTask task) { events.add("completed"); completed = task; done = true; }
    @Override public void onPaused() { events.add("paused"); }
    @Override public void onResumed() { events.add("resumed"); }
    @Override public void onCanceled() { }
    @Override public void onWarn() { }
    @Override public void onLowStorage() { }
    @Override public void onError(Throwable throwable) { events.add("error"); }
    @Override public void onFailed(int code, int extra) { failedCode = code; done = true; }
  }

  @Test
  public void downloadsFileReportingProgressAndCompletion() throws Exception {
    Recorder recorder = new Recorder();
    DownloadManager.getInstance().start(new DownloadRequest(base + "/file.zip").setDestinationFileName("res.zip"), recorder);
    recorder.await();

    File file = new File(dir, "res.zip");
    // The exact order with nothing else, so no paused, resumed or error event may appear.
    assertEquals(List.of("pending", "started", "connected", "completed"), recorder.events);
    assertEquals(file.getAbsolutePath(), recorder.completed.getTargetFilePath());
    assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    assertTrue(recorder.progress.size() > 1);
    assertEquals(Long.valueOf(body.length), recorder.progress.get(recorder.progress.size() - 1));
    // The partial file under the destination name plus ".temp" must be gone once the download
    // completes.
    assertFalse(new File(dir, "res.zip.temp").exists());
  }

  @Test
  public void continuesPartialFileWithRange() throws Exception {
    // Seeds a partial download: the first 1000 bytes under the URL's file name plus ".temp".
    try (FileOutputStream out = new FileOutputStream(new File(dir, "file.zip.temp"))) {
      out.write(body, 0, 1000);
    }
    Recorder recorder = new Recorder();
    // No destination name is given, so the test expects the file to be named after the last
    // segment of the URL path.
    DownloadManager.getInstance().start(new DownloadRequest(base + "/file.zip"), recorder);
    recorder.await();

    // Exactly one request, asking from byte 1000. The final file must then be the 1000 seeded
    // bytes followed by the 203800 served ones.
    assertEquals(List.of("bytes=1000-"), ranges);
    assertArrayEquals(body, Files.readAllBytes(new File(dir, "file.zip").toPath()));
  }

  @Test
  public void httpErrorFailsWithStatusAndWritesNoFile() throws Exception {
    Recorder recorder = new Recorder();
    DownloadManager.getInstance().start(new DownloadRequest(base + "/missing.zip"), recorder);
    recorder.await();

    // The 404 comes from the server having no context for that path. failedCode must carry it, and
    // onError must have been called too.
    assertEquals(404, recorder.failedCode);
    assertTrue(recorder.events.contains("error"));
    assertFalse(new File(dir, "missing.zip").exists());
  }
}
