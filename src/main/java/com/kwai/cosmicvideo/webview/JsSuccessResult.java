/*
 * Reply payload for page callbacks; its serialized result field is always 1.
 */
package com.kwai.cosmicvideo.webview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class JsSuccessResult implements Serializable {
  @SerializedName("result")
  public final int mResult;

  public JsSuccessResult() {
    mResult = 1;
  }
}
