package com.kwai.kanas.page;

/**
 * The last element acted on in a page; it becomes the referrer element of the next page.
 */
public final class ElementRecord {
  public final String action;
  public final String params;

  public ElementRecord(String action, String params) {
    this.action = action;
    this.params = params;
  }
}
