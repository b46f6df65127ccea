// Stand-in for the maker's toast SDK (com.kuaishou.android.toast), not served by any registry;
// written from its callers. A toast is built from the default builder, passes every interceptor,
// lets the view adjuster touch its view and is shown as an android.widget.Toast.
package com.kuaishou.android.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kuaishou.android.widget.WidgetManager;

import java.util.ArrayList;
import java.util.List;

public final class KwaiToast {
  private static Builder sDefaultBuilder = new Builder();
  private static final List<ToastInterceptor> sInterceptors = new ArrayList<>();
  private final Builder builder;

  private KwaiToast(Builder builder) {
    this.builder = builder;
  }

  public static void setDefaultBuilder(Builder builder) {
    sDefaultBuilder = builder;
  }

  public static void addInterceptor(ToastInterceptor interceptor) {
    sInterceptors.add(interceptor);
  }

  public CharSequence getText() {
    return builder.text;
  }

  public Drawable getIcon() {
    return builder.icon;
  }

  static void show(final CharSequence text, final int iconRes) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(() -> show(text, iconRes));
      return;
    }
    Context context = WidgetManager.getApplication();
    Builder builder = sDefaultBuilder.copy();
    builder.text = text == null ? "" : text;
    builder.icon = iconRes != 0 ? context.getResources().getDrawable(iconRes, null) : null;
    new Chain(0, builder).proceed(builder).show(context);
  }

  /** Adjusts the toast's view before it shows, e.g. its size for short texts with an icon. */
  public interface ViewAdjuster {
    void adjust(View view, KwaiToast toast);
  }

  static final class Chain implements ToastInterceptor.Chain {
    private final int index;
    private final Builder builder;

    Chain(int index, Builder builder) {
      this.index = index;
      this.builder = builder;
    }

    @Override
    public Builder builder() {
      return builder;
    }

    @Override
    public Builder proceed(Builder next) {
      return index < sInterceptors.size() ? sInterceptors.get(index).intercept(new Chain(index + 1, next)) : next;
    }
  }

  public static class Builder {
    CharSequence text;
    Drawable icon;
    ViewGroup container;
    ViewAdjuster viewAdjuster;

    public Builder setViewAdjuster(ViewAdjuster viewAdjuster) {
      this.viewAdjuster = viewAdjuster;
      return this;
    }

    /** The view the toast belongs to (an activity's content); null for the whole screen. */
    public Builder setContainer(ViewGroup container) {
      this.container = container;
      return this;
    }

    Builder copy() {
      Builder copy = new Builder();
      copy.text = text;
      copy.icon = icon;
      copy.container = container;
      copy.viewAdjuster = viewAdjuster;
      return copy;
    }

    void show(Context context) {
      Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
      LinearLayout view = new LinearLayout(context);
      view.setOrientation(LinearLayout.VERTICAL);
      view.setGravity(Gravity.CENTER);
      GradientDrawable background = new GradientDrawable();
      background.setColor(0xCC000000);
      background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
      view.setBackground(background);
      if (icon != null) {
        ImageView iconView = new ImageView(context);
        int iconId = context.getResources().getIdentifier("toast_icon", "id", context.getPackageName());
        if (iconId != 0) {
          iconView.setId(iconId);
        }
        iconView.setImageDrawable(icon);
        view.addView(iconView);
      }
      TextView textView = new TextView(context);
      textView.setTextColor(Color.WHITE);
      textView.setText(text);
      view.addView(textView);
      if (viewAdjuster != null) {
        viewAdjuster.adjust(view, new KwaiToast(this));
      }
      toast.setView(view);
      toast.show();
    }
  }
}
