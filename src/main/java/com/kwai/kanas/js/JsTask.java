/*
 * Task event reported by a web page; taskType and operationType start at 1, status at 0.
 */
package com.kwai.kanas.js;

import com.google.gson.JsonElement;

public class JsTask extends JsParams {
  public String action;
  public int taskType = 1;
  public int status;
  public int operationType = 1;
  public String sessionId;
  public JsonElement elementParams;
  public JsonElement content;
}
