/*
 * Page view reported by a web page; status starts at 1 unless set.
 */
package com.kwai.kanas.js;

import com.google.gson.JsonElement;

public class JsPage extends JsParams {
  public String page;
  public Integer status = 1;
  public JsonElement pageParams;
  public JsonElement content;
}
