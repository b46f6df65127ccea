/*
 * Immutable task event description. builder() presets type 1, status 0, operationType 1 and
 * realtime false, which leaves action as the one required value without a default. build() checks
 * action after the generated autoBuild.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.device.Preconditions;

/**
 * 任务事件信息
 */
@AutoValue
public abstract class Task {

  /**
   * 任务组ID，使用英文字母
   */
  public abstract String action();

  /**
   * 可选的任务参数
   */
  @Nullable
  public abstract String params();

  /**
   * 可选的任务附加信息
   */
  @Nullable
  public abstract String details();

  /**
   * 任务类型
   */
  public abstract int type();

  /**
   * 任务状态
   */
  public abstract int status();

  /**
   * 操作类型
   */
  public abstract int operationType();

  /**
   * 可选的任务sessionId
   */
  @Nullable
  public abstract String sessionId();

  /**
   * 是否实时上传
   */
  public abstract boolean realtime();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new AutoValueTask.AutoValueTaskBuilder()
             .type(1)
             .status(0)
             .operationType(1)
             .realtime(false);  //默认不开启实时
  }

  @AutoValue.Builder
  public abstract static class Builder {
    abstract Task autoBuild();

    public abstract Builder action(String action);

    public abstract Builder params(@Nullable String params);

    /**
     * Converts the Bundle to a string and stores it through the String setter, so the last params
     * call of either form wins.
     */
    public Builder params(@Nullable Bundle params) {
      return params(BundleParamsConverter.toParamsString(params));
    }

    public abstract Builder details(@Nullable String details);

    public abstract Builder type(int type);

    public abstract Builder status(int status);

    public abstract Builder operationType(int operationType);

    public abstract Builder sessionId(@Nullable String sessionId);

    public abstract Builder realtime(boolean realtime);

    /**
     * autoBuild rejects an unset action first; the extra check then runs on the built task, while
     * params, details and sessionId may stay null.
     */
    public Task build() {
      final Task task = autoBuild();
      Preconditions.checkNotEmpty(task.action());
      return task;
    }
  }
}
