package com.kwai.dracarys.util.log;

/**
 * A screen whose page reports carry the id of the task it works on.
 */
public interface TaskIdProvider {
  String provideTaskId();
}
