package com.kwai.kanas.page;

import android.app.Activity;

import com.kwai.kanas.Kanas;
import com.kwai.kanas.PageEventListener;
import com.kwai.kanas.interfaces.Page;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages of one activity. Until the app sets a page, the activity itself owns the current page
 * (its class name, unless automatic page views are off) and it is entered when the activity
 * resumes. A page the app sets is entered at once and the page it replaces is left. Every page
 * enter (action 1) and leave (action 2) goes to the listener.
 */
public final class ActivityPageState {
  public final int activityHash;
  public final Map<String, PageRecord> pages = new HashMap<>();
  public Object currentOwner = this;
  public boolean resumed;
  public boolean paused;
  public boolean ended;
  public long startTime;
  private final PageEventListener listener;
  private final PageRecord referrer;
  private PageRecord currentPage;

  public ActivityPageState(Activity activity, PageRecord referrer, PageEventListener listener) {
    this.activityHash = activity.hashCode();
    this.referrer = referrer;
    this.listener = listener;
    if (Kanas.get().isAutoPageView()) {
      String name = activity.getClass().getSimpleName();
      currentPage = new PageRecord(Page.builder().name(name).build(), referrer);
      pages.put(currentPage.identity, currentPage);
    }
  }

  public PageRecord getCurrentPage() {
    return currentPage;
  }

  public void addPage(Page page) {
    PageRecord previous = currentPage;
    if (previous != null && previous.isShown()) {
      previous.leave();
      report(previous, 2, null, null, null);
    }
    currentPage = new PageRecord(page, previous != null ? previous : referrer);
    pages.put(currentPage.identity, currentPage);
    currentOwner = currentPage;
    currentPage.enter();
    report(currentPage, 1, page.actionType(), page.status(), null);
  }

  public void resumePage(Integer actionType, Integer status, Long startTime) {
    paused = false;
    if (currentPage != null && !currentPage.isShown()) {
      currentPage.enter();
      report(currentPage, 1, actionType != null ? actionType : currentPage.source.actionType(),
          status != null ? status : currentPage.source.status(), startTime);
    }
  }

  public void pausePage(Integer status) {
    if (currentPage != null && currentPage.isShown()) {
      currentPage.leave();
      report(currentPage, 2, null, status != null ? status : currentPage.source.status(), null);
    }
  }

  private void report(PageRecord page, int action, Integer actionType, Integer status, Long startTime) {
    listener.onPageEvent(page, page.pageType, action, actionType, status, startTime, false, false);
  }
}
