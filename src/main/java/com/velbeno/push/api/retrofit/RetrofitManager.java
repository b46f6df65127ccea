package com.velbeno.push.api.retrofit;

import com.velbeno.retrofit.RetrofitClientBase;

/**
 * Holds the app's push server config and the client made from it.
 */
public final class RetrofitManager {
  private static final RetrofitManager INSTANCE = new RetrofitManager();
  public RetrofitConfig retrofitConfig;
  private RetrofitClientBase client;

  public static RetrofitManager getInstance() {
    return INSTANCE;
  }

  public synchronized RetrofitClientBase getClient() {
    if (client == null) {
      client = retrofitConfig.createRetrofitClient();
    }
    return client;
  }
}
