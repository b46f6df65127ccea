/*
 * Reads the distribution channel name from the first line of the bundled asset channel.mf and
 * stores it in CosmicVideoApp.channel for other modules to use.
 */
package com.kwai.cosmicvideo.init.module;

import android.text.TextUtils;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.init.InitThreadPools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ChannelInitModule extends InitThreadPools {
  @Override public final void init(CosmicVideoApp context) {
    CosmicVideoApp.channel = readChannel();
  }

  private static String readChannel() {
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(CosmicVideoApp.getInstance().getAssets().open("channel.mf")));
      String channel = reader.readLine();
      // An empty or missing first line yields "UNKNOWN", the same value returned when the asset
      // cannot be opened or read.
      return !TextUtils.isEmpty(channel) ? channel : "UNKNOWN";
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The reader is closed in finally so that it is released on both the success path and the
      // exception path.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return "UNKNOWN";
  }
}
