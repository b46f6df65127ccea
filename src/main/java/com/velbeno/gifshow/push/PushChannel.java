package com.velbeno.gifshow.push;

/**
 * The push services a message or token can come from; mName is the name the logs and the server use.
 */
public enum PushChannel {
  UNKNOWN("unknown"),
  LOCAL("local"),
  HUAWEI("huawei"),
  OPPO("oppo"),
  XIAOMI("xiaomi"),
  VIVO("vivo"),
  MEIZU("meizu");

  public final String mName;

  PushChannel(String name) {
    mName = name;
  }
}
