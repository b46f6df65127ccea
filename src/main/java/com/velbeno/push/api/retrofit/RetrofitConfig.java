package com.velbeno.push.api.retrofit;

import com.velbeno.retrofit.RetrofitClientBase;

/**
 * The app's push server: its Retrofit client, its answer type and the paths of the token bind
 * and the acks.
 */
public interface RetrofitConfig {
  RetrofitClientBase createRetrofitClient();

  Class getAckResponseClass();

  String getClickAckPath();

  String getArriveAckPath();

  String getTokenBindPath();
}
