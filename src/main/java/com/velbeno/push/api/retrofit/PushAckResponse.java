package com.velbeno.push.api.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * The push server's answer: result 1 is success.
 */
public class PushAckResponse {
  @SerializedName("result")
  public int mResult;
  @SerializedName("error_msg")
  public String mErrorMessage;

  public boolean isSuccess() {
    return mResult == 1;
  }
}
