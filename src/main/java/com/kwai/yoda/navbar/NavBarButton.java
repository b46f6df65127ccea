/*
 * Describes one navigation bar button as Gson-mapped string fields plus a position enum. It also
 * supplies enums that tie JSON position and role names to layout view ids and icon drawables.
 * ButtonPosition pairs each JSON name with a view id. ButtonType picks each role's icon in its
 * enum initialisers through resolveConfigInt, which reads the global YodaInitModule config. The
 * icons therefore reflect whatever config exists when ButtonType is first initialised.
 */
package com.kwai.yoda.navbar;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

import com.kwai.yoda.R;
import com.kwai.yoda.YodaInitModule;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NavBarButton implements Serializable {

  /**
   * These keys serve both as ButtonType values and as switch labels in resolveConfigInt, so
   * renaming one changes which config icon field a type reads.
   */
  private static final String SHARE_KEY = "share";
  private static final String BACK_KEY = "back";
  private static final String CLOSE_KEY = "close";
  private static final String CUSTOM_KEY = "custom";
  private static final long serialVersionUID = 5823117041120628832L;

  @com.google.gson.annotations.SerializedName("id")
  public ButtonPosition id;

  @com.google.gson.annotations.SerializedName("viewType")
  public String viewType; // 类型，取值范围[textView, imageView]

  @com.google.gson.annotations.SerializedName("role")
  public String role; // 按钮类型，取值范围[share, back, close, custom]

  @com.google.gson.annotations.SerializedName("behavior")
  public String behavior; // 点击待执行的方法

  @com.google.gson.annotations.SerializedName("title")
  public String mTitle; // 按钮标题

  @com.google.gson.annotations.SerializedName("color")
  public String color; // 内容色值

  @com.google.gson.annotations.SerializedName("image")
  public String mImage; // 图标

  @com.google.gson.annotations.SerializedName("text")
  public String text; // 内容文本

  public enum ButtonPosition {
    @com.google.gson.annotations.SerializedName("left1")
    LEFT1(R.id.left1, "left1"),

    @com.google.gson.annotations.SerializedName("left2")
    LEFT2(R.id.left2, "left2"),

    @com.google.gson.annotations.SerializedName("right1")
    RIGHT1(R.id.right1, "right1"),

    @com.google.gson.annotations.SerializedName("right2")
    RIGHT2(R.id.right2, "right2"),

    @com.google.gson.annotations.SerializedName("center")
    CENTER(R.id.center, "center");

    /**
     * Layout view id that a button at this position is bound to; mValue repeats the JSON name so
     * the enum can be mapped back to its string.
     */
    @IdRes
    public int mPositionId;
    public String mValue;

    ButtonPosition(@IdRes int id, String value) {
      mPositionId = id;
      mValue = value;
    }

  }

  public enum ButtonType {
    @com.google.gson.annotations.SerializedName("share")
    SHARE(resolveConfigInt(SHARE_KEY, R.drawable.nav_btn_share_button), SHARE_KEY),

    @com.google.gson.annotations.SerializedName("back")
    BACK(resolveConfigInt(BACK_KEY, R.drawable.nav_btn_back_button), BACK_KEY),

    @com.google.gson.annotations.SerializedName("close")
    CLOSE(resolveConfigInt(CLOSE_KEY, R.drawable.nav_btn_close_black), CLOSE_KEY),

    /**
     * When the config gives no custom icon, CUSTOM falls back to the back-button drawable, not a
     * drawable of its own.
     */
    @com.google.gson.annotations.SerializedName("custom")
    CUSTOM(resolveConfigInt(CUSTOM_KEY, R.drawable.nav_btn_back_button), CUSTOM_KEY),

    /**
     * DEFAULT matches the empty role string, bypasses resolveConfigInt and carries -1 as its icon
     * id, so it never reads the config.
     */
    @com.google.gson.annotations.SerializedName("")
    DEFAULT(-1, "");

    @DrawableRes
    public int mIconId;
    public String mValue;

    ButtonType(@DrawableRes int iconId, String value) {
      mIconId = iconId;
      mValue = value;
    }
  }

  // 优先使用配置中的图标，未配置（为0）时使用默认图标
  @DrawableRes
  private static int resolveConfigInt(String key, @DrawableRes int defaultValue) {
    // A missing config returns the default before any config field is read, which keeps the switch
    // below from dereferencing null.
    if (YodaInitModule.get().getConfig() == null) {
      return defaultValue;
    }
    int resultValue = defaultValue;
    // The String switch compares with equals; a key outside the four constants keeps the default.
    switch (key) {
      case SHARE_KEY:
        resultValue = YodaInitModule.get().getConfig().shareIconId;
        break;
      case BACK_KEY:
        resultValue = YodaInitModule.get().getConfig().backIconId;
        break;
      case CLOSE_KEY:
        resultValue = YodaInitModule.get().getConfig().closeIconId;
        break;
      case CUSTOM_KEY:
        resultValue = YodaInitModule.get().getConfig().customIconId;
        break;
      default:
        resultValue = defaultValue;
    }
    // For example, key "close" with closeIconId 0 returns nav_btn_close_black, while a nonzero
    // closeIconId is returned unchanged.
    if (resultValue == 0) {
      resultValue = defaultValue;
    }
    return resultValue;
  }

  /**
   * Source-only string constants naming the two accepted viewType values.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ViewType {
    String IMAGE_VIEW = "imageView";
    String TEXT_VIEW = "textView";
  }
}
