/*
 * Turns each page event into a UserAction and hands it to Kanas. The page and its referrer become
 * URL packages, and the referrer's last element becomes the referrer element. Start or end times
 * are attached depending on the action.
 */
package com.kwai.kanas;

import com.kuaishou.stat.event.PageEventProto;
import com.kwai.kanas.device.StringUtils;
import com.kwai.kanas.page.ElementRecord;
import com.kwai.kanas.page.PageRecord;

final class PageEventReporter implements PageEventListener {

  private final Kanas kanas;

  @Override
  public final void onPageEvent(PageRecord page, int type, int action, Integer actionType, Integer status,
      Long startTime, boolean completed, boolean cancelled) {
    Kanas kanas = this.kanas;
    PageEventProto.UserAction userAction = new PageEventProto.UserAction();
    userAction.type = type;
    userAction.action = action;
    // A null status or actionType defaults to 1.
    userAction.status = status != null ? status : 1;
    userAction.actionType = actionType != null ? actionType : 1;
    // Only action 1 carries start time, completed and cancelled, with the start time falling back
    // to the page's own; only action 2 carries the end time.
    if (action == 1) {
      userAction.startTime = startTime != null ? startTime : page.getStartTime();
      userAction.completed = completed;
      userAction.cancelled = cancelled;
    }
    if (action == 2) {
      userAction.endTime = page.getEndTime();
    }
    userAction.pageInfo = kanas.eventBuilder.buildUrlPackage(page);
    userAction.referrerPage = kanas.eventBuilder.buildUrlPackage(page.referrer);
    // The referrer element is set only when there is a referrer that recorded a last element.
    if (page.referrer != null && page.referrer.getLastElement() != null) {
      ElementRecord record = page.referrer.getLastElement();
      userAction.referrerElement = kanas.eventBuilder.buildElementPackage(record.action, record.params);
    }
    userAction.extraInfo = StringUtils.nullToEmpty(page.extraInfo);
    kanas.addUserAction(userAction, 0);
  }

  PageEventReporter(Kanas kanas) {
    this.kanas = kanas;
  }
}
