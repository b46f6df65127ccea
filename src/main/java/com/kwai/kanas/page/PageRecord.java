/*
 * Copies the Page description into fields once, at construction, and then only times the page:
 * enter() stamps the start and clears the end, and leave() stamps the end. ActivityPageState
 * checks isShown() first, so a page already entered is not entered or reported twice.
 */
package com.kwai.kanas.page;

import com.kwai.kanas.interfaces.Page;

/**
 * One shown page: what it is, where the user came from, and when it was entered and left.
 */
public final class PageRecord {
  public final Page source;
  public final PageRecord referrer;
  public final String page;
  public final String identity;
  public final String pageUrl;
  public final int pageType;
  public final String extraInfo;
  private long startTime;
  private long endTime;
  private ElementRecord lastElement;

  public PageRecord(Page source, PageRecord referrer) {
    this.source = source;
    this.referrer = referrer;
    this.page = source.name();
    this.identity = source.identity();
    this.pageUrl = source.params();
    this.pageType = source.pageType();
    this.extraInfo = source.details();
  }

  void enter() {
    startTime = System.currentTimeMillis();
    endTime = 0L;
  }

  void leave() {
    endTime = System.currentTimeMillis();
  }

  /**
   * A start of zero means the page was never entered; an end of zero after a start means it has
   * not been left yet.
   */
  boolean isShown() {
    return startTime != 0L && endTime == 0L;
  }

  public long getStartTime() {
    return startTime;
  }

  public long getEndTime() {
    return endTime;
  }

  public ElementRecord getLastElement() {
    return lastElement;
  }

  public void setLastElement(ElementRecord lastElement) {
    this.lastElement = lastElement;
  }
}
