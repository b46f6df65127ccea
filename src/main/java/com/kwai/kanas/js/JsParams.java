package com.kwai.kanas.js;

/**
 * Every call from a page may name the JavaScript function that receives the result.
 */
public class JsParams {
  public String callback;
}
