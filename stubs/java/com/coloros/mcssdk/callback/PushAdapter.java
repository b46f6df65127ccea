// Stand-in for the OPPO push SDK's empty callback (com.coloros.mcssdk).
package com.coloros.mcssdk.callback;

public class PushAdapter implements PushCallback {
  @Override
  public void onRegister(int responseCode, String registerId) {}
}
