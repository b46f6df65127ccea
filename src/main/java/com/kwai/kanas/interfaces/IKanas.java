/*
 * Declares the reporting API. startWithConfig takes the Application and a built KanasConfig. The
 * other methods record element, task, custom, exception, usage and launch events, some with a
 * PageTag or realtime flag. The rest set or read the current page, switch off automatic page views
 * and session id updates, or return the config.
 */
package com.kwai.kanas.interfaces;

import android.app.Application;
import android.support.annotation.NonNull;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;

public interface IKanas {
  void startWithConfig(@NonNull Application application, @NonNull KanasConfig config);

  void addElementShowEvent(Element element);

  void addElementShowEvent(Element element, PageTag pageTag);

  void addTaskEvent(@NonNull Task task);

  void addTaskEvent(@NonNull Task task, PageTag pageTag);

  void addCustomStatEvent(String type, String value);

  void addCustomProtoEvent(String type, byte[] data);

  void addCustomProtoEvent(String type, byte[] data, boolean realtime);

  /**
   * 手动设置当前Activity页面（如果你使用的是自己的一套页面管理框架，可能需要使用本方法设置当前页面）
   */
  void setCurrentPage(Page page);

  @NonNull
  String getCurrentPageName();

  @NonNull
  String getReferNameOfCurrentPage();

  void addExceptionEvent(String name, int status);

  void addAppUsageEvent(long duration);

  void addAppLaunchEvent(ClientStat.LaunchEvent params);

  void disableAutoPageView();

  void setSessionIdAutoUpdate(boolean autoUpdate);

  KanasConfig getConfig();
}
