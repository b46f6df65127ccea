/*
 * Public description of a control event, created only through Builder, which defaults realtime to
 * false and is backed by AutoValueElement; build() adds a check on action after the generated
 * autoBuild.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.kwai.kanas.device.Preconditions;

import com.google.auto.value.AutoValue;

/**
 * 控件事件信息
 */
@AutoValue
public abstract class Element {

  /**
   * 控件组ID，使用英文字母
   */
  public abstract String action();

  /**
   * 可选的控件参数
   */
  @Nullable
  public abstract String params();

  /**
   * 可选的控件附加信息
   */
  @Nullable
  public abstract String details();

  /**
   * 是否实时上传
   */
  public abstract boolean realtime();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new AutoValueElement.AutoValueElementBuilder()
             .realtime(false); // 默认不开启实时
  }

  @AutoValue.Builder
  public abstract static class Builder {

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

    public abstract Builder realtime(boolean realtime);

    abstract Element autoBuild();

    /**
     * autoBuild has to run first, because it produces the element whose action is then checked.
     */
    public Element build() {
      final Element element = autoBuild();
      Preconditions.checkNotEmpty(element.action());
      return element;
    }
  }
}
