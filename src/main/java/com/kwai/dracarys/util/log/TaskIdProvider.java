package com.kwai.dracarys.util.log;

/**
 * A screen that logs its events under one task id.
 */
public interface TaskIdProvider {
  String provideTaskId();
}
