package com.kwai.kanas.js;

/**
 * Sent back to the page: result 1 on success, 412 with the error text otherwise.
 */
public class JsResult {
  public int result;
  public String error_msg;
}
