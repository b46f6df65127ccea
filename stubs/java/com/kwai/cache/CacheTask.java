// Stand-in for the maker's media cache SDK (com.kwai.cache): a task that copies a stream to a file
// on its own thread, reporting progress, and that releaseAsync cancels.
package com.kwai.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheTask {
  protected volatile boolean cancelled;

  public void releaseAsync() {
    cancelled = true;
  }

  /** Copies into a temporary file renamed to target at the end; false when cancelled. */
  protected boolean copy(InputStream in, long total, File target, AwesomeCacheCallback callback)
      throws IOException {
    File part = new File(target.getPath() + ".part");
    target.getParentFile().mkdirs();
    long done = 0;
    try (InputStream input = in; OutputStream out = new FileOutputStream(part)) {
      byte[] buffer = new byte[16 * 1024];
      for (int n; (n = input.read(buffer)) != -1; ) {
        if (cancelled) {
          part.delete();
          return false;
        }
        out.write(buffer, 0, n);
        done += n;
        callback.onProgress(done, total > 0 ? total : done);
      }
    }
    if (!part.renameTo(target)) {
      throw new IOException("rename failed: " + target);
    }
    return true;
  }

  protected void start(String name, Runnable work) {
    new Thread(work, name).start();
  }
}
