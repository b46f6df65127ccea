/*
 * Immutable page event description, created through Builder. builder() presets identity to an
 * empty string and pageType, actionType and status to 1, while name has no default and must be
 * set. build() swaps an empty identity for defaultIdentity(), then runs the generated autoBuild
 * and a non-empty check of the required fields.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.device.StringUtils;
import com.kwai.kanas.device.Preconditions;

/**
 * 页面事件信息
 */
@AutoValue
public abstract class Page {

  /**
   * 页面类型
   */
  public abstract int pageType();

  /**
   * 页面名，可以使用中文，例如：“首页”
   */
  public abstract String name();

  /**
   * 英文页面标识，作为服务端归类的ID。
   */
  public abstract String identity();

  /**
   * 可选的页面参数
   */
  @Nullable
  public abstract String params();

  /**
   * 可选的页面附加信息
   */
  @Nullable
  public abstract String details();

  /**
   * 页面状态码
   */
  public abstract Integer status();

  /**
   * 页面创建耗时
   */
  @Nullable
  public abstract Long createDuration();

  public abstract Integer actionType();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new AutoValuePage.AutoValuePageBuilder()
             .identity("")
             .pageType(1)
             .actionType(1)
             .status(1);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    abstract Page autoBuild();

    abstract String getIdentity();

    abstract String defaultIdentity();

    public abstract Builder pageType(int pageType);

    public abstract Builder name(String pageName);

    public abstract Builder identity(String identity);

    public abstract Builder params(@Nullable String params);

    /**
     * Converts the Bundle to a string and stores it through the String setter, so the last params
     * call of either form wins.
     */
    public Builder params(@Nullable Bundle params) {
      return params(BundleParamsConverter.toParamsString(params));
    }

    public abstract Builder actionType(Integer actionType);

    public abstract Builder details(@Nullable String details);

    public abstract Builder status(Integer status);

    public abstract Builder createDuration(@Nullable Long createDuration);

    /**
     * Identity has to be resolved before autoBuild, since autoBuild fixes the builder's values
     * into the Page; an empty identity, such as the preset "", is replaced with defaultIdentity().
     */
    public Page build() {
      if (StringUtils.isEmpty(getIdentity())) {
        identity(defaultIdentity());
      }
      final Page page = autoBuild();
      Preconditions.checkNotEmpty(
        page.name(),
        page.identity(),
        page.actionType(),
        page.status(),
        page.pageType());
      return page;
    }
  }
}
