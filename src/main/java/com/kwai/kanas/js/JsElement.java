/*
 * Element action reported by a web page, with JSON params and content.
 */
package com.kwai.kanas.js;

import com.google.gson.JsonElement;

public class JsElement extends JsParams {
  public String action;
  public JsonElement elementParams;
  public JsonElement content;
}
