/*
 * Gson-mapped badge config: author, badge text and colors as strings, jump tips text, a show
 * count, a switchable flag and a record id.
 */
package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

 public final class SubscriptConfig implements Serializable, Cloneable {

  private static final long serialVersionUID = 4673264041672830161L;

  /**
   * 用户信息
   */
  @SerializedName("author")
  public Author author;

  /**
   * 角标文案
   */
  @SerializedName("subscriptText")
  public String subscriptText;

  /**
   * 角标文案颜色
   */
  @SerializedName("subscriptTextColor")
  public String subscriptTextColor;

  /**
   * 角标背景颜色
   */
  @SerializedName("subscriptBgColor")
  public String subscriptBgColor;

  /**
   * 跳转提示文案
   */
  @SerializedName("jumpTipsText")
  public String jumpTipsText;

  /**
   * 展示的次数
   */
  @SerializedName("videoTipsShowCount")
  public int videoTipsShowCount;

  /**
   * 是否可切换
   */
  @SerializedName("switchable")
  public boolean mSwitchable;

  /**
   * 记录 ID
   */
  @SerializedName("recordId")
  public int recordId;

  /**
   * Protected in a final class, so only code in this package can call it; the copy is shallow and
   * shares the author object with the original.
   */
  @Override protected final Object clone() throws CloneNotSupportedException {
    return copy();
  }

  private SubscriptConfig copy() {
    try {
      return (SubscriptConfig) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
      return null;
    }
  }
}
