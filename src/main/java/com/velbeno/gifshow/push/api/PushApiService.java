package com.velbeno.gifshow.push.api;

import com.velbeno.gifshow.push.PushChannel;

import io.reactivex.Observable;

/**
 * The push server: binds vendor tokens and takes arrive and click acks.
 */
public interface PushApiService {
  Observable<?> bindToken(PushChannel channel, String token);

  Observable<?> ackArrive(PushChannel channel, String pushId);

  Observable<?> ackClick(PushChannel channel, String pushId);
}
