package com.velbeno.gifshow.image;

import com.facebook.common.internal.Supplier;
import com.getkeepsafe.relinker.ReLinker;
import com.kwai.sdk.libkpg.pool.KpgLibraryDelegate;
import com.velbeno.utility.AppContextHolder;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The pieces the image pipeline is set up with.
 */
public final class FrescoHelper {
  private FrescoHelper() {
  }

  /**
   * Loads the KPG decoder's native libraries through ReLinker, which also finds them in the APK.
   */
  public static final class KpgLoaderDelegate implements KpgLibraryDelegate {
    @Override
    public void loadLibrary(String libraryName) {
      ReLinker.loadLibrary(AppContextHolder.appContext, libraryName);
    }
  }

  /**
   * Image downloads go through the app's OkHttp client.
   */
  public static final class NetworkCallFactory implements Call.Factory {
    private final OkHttpClient mClient;

    public NetworkCallFactory(OkHttpClient client) {
      mClient = client;
    }

    @Override
    public Call newCall(Request request) {
      return mClient.newCall(request);
    }
  }

  public static final class PrefetchEnabledSupplier implements Supplier<Boolean> {
    private final boolean mEnabled;

    public PrefetchEnabledSupplier(boolean enabled) {
      mEnabled = enabled;
    }

    @Override
    public Boolean get() {
      return mEnabled;
    }
  }
}
