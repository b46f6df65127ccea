// Stand-in for the OPPO push SDK's callback (com.coloros.mcssdk): only the register result.
package com.coloros.mcssdk.callback;

public interface PushCallback {
  void onRegister(int responseCode, String registerId);
}
