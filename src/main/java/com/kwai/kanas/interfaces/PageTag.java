/*
 * Identifies a page for an event. build(activity) stores the activity's hashCode, replaces an
 * empty pageIdentity with defaultPageIdentity(), and checks that name and identity are non-empty.
 * build(activity, page) first copies name and identity from a Page.
 */
package com.kwai.kanas.interfaces;

import android.app.Activity;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.device.Preconditions;

/**
 * 页面标识
 */

@AutoValue
public abstract class PageTag {

  /**
   * 页面名，可以使用中文，例如：“首页”
   */
  public abstract String pageName();

  /**
   * 英文页面标识，作为服务端归类的ID。
   */
  public abstract String pageIdentity();

  public abstract Integer activityHash();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new AutoValuePageTag.AutoValuePageTagBuilder().pageIdentity("");
  }

  @AutoValue.Builder
  public abstract static class Builder {
    abstract PageTag autoBuild();

    abstract String defaultPageIdentity();

    abstract String getPageIdentity();

    abstract Builder setActivityHash(Integer activityHash);

    public abstract Builder pageName(String pageName);

    public abstract Builder pageIdentity(String pageIdentity);

    public PageTag build(Activity activity) {
      // A null activity fails here with a NullPointerException before any other check.
      setActivityHash(activity.hashCode());
      if (TextUtils.isEmpty(getPageIdentity())) {
        pageIdentity(defaultPageIdentity());
      }

      final PageTag pageTag = autoBuild();
      Preconditions.checkNotEmpty(pageTag.pageName(), pageTag.pageIdentity());
      return pageTag;
    }

    public PageTag build(Activity activity, Page page) {
      // Overwrites any name or identity set earlier on this builder.
      pageName(page.name());
      pageIdentity(page.identity());

      return build(activity);
    }
  }
}
