/*
 * Reads a whole stream into bytes or a decoded string, and closes streams or HTTP connections
 * without letting a close failure escape.
 */
package com.velbeno.utility.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class StreamUtil {
  private StreamUtil() {
  }

  public static byte[] toByteArray(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int n;
    // Reads until end of stream; the input stream is left open, so the caller still owns closing
    // it.
    while ((n = in.read(buffer)) != -1) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  public static String readString(InputStream in, String charset) throws IOException {
    return new String(toByteArray(in), charset);
  }

  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      // A failure while closing is ignored, since the data has already been read or written by
      // then.
      try {
        closeable.close();
      } catch (IOException ignored) {
        // nothing to do
      }
    }
  }

  public static void closeConnection(URLConnection connection) {
    // Only HTTP connections have disconnect; any other URLConnection is left as it is.
    if (connection instanceof HttpURLConnection) {
      ((HttpURLConnection) connection).disconnect();
    }
  }
}
