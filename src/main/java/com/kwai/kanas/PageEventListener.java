/*
 * Callback through which a page change is reported with its type, action, status and timing.
 */
package com.kwai.kanas;

import com.kwai.kanas.page.PageRecord;

public interface PageEventListener {

  void onPageEvent(PageRecord pageRecord, int type, int action, Integer actionType, Integer status,
      Long startTime, boolean completed, boolean cancelled);
}
