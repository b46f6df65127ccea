/*
 * Drives a web page's native title bar from JSON strings: each public method parses its argument
 * with Gson into a NavBarButton or NavBarStyle and then edits views found by id inside the bar.
 * Title and item methods create or replace child views in fixed slots (center, LEFT1, LEFT2,
 * RIGHT1, RIGHT2), and each slot's id is also the lookup key for later updates. Clicks on added
 * items go to the host web view's page action manager and out as a "top-bar-button-click" event.
 * Style calls set the bar's visibility, colors and bottom border, and for a "fixed" position shift
 * the host web view up under the bar by the bar's measured height.
 */
package com.kwai.yoda.titlebar;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kwai.middleware.azeroth.util.TextUtil;
import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.event.WebViewEventCenter;
import com.kwai.yoda.navbar.NavBarButton;
import com.kwai.yoda.navbar.NavBarItem;
import com.kwai.yoda.navbar.NavBarStyle;
import com.kwai.yoda.page.TitleBarManager;
import com.kwai.yoda.util.JsonUtils;
import com.kwai.yoda.util.StringUtils;
import com.kwai.yoda.view.YodaDimButton;
import com.kwai.yoda.view.YodaSelectableDraweeView;
import com.kwai.yoda.view.YodaWebTitleBar;

import java.util.Locale;

/**
 * Holds no state of its own beyond the views resolved at construction, so every call reads the
 * current slot contents back from the view tree by id.
 */
public final class TitleBarPresenter implements TitleBarManager {
  /**
   * Only image URIs with exactly this scheme load as remote images; any other value is treated as
   * a built-in icon name.
   */
  private static final String SCHEME_HTTPS = "https";
  /**
   * Container of the bar; its visibility is what "none" hides and its measured height is the
   * offset used for "fixed".
   */
  View rootView;
  private YodaWebTitleBar titleBar;
  private View borderBottomLine;
  /**
   * Web view the bar sits above; supplies the launch defaults and the manager provider, and its
   * top margin is changed by setRightText.
   */
  YodaBaseWebView host;

  /**
   * Both child views must exist under rootView with these ids, otherwise the casts or later calls
   * fail.
   */
  public TitleBarPresenter(View rootView, YodaBaseWebView host) {
    this.rootView = rootView;
    this.titleBar = (YodaWebTitleBar) rootView.findViewById(R.id.titleBar);
    this.borderBottomLine = rootView.findViewById(R.id.borderBottomLine);
    this.host = host;
  }

  @Override
  public final View getTitleBarView() {
    return rootView;
  }

  /**
   * Reuses the center slot view when present so repeated calls only restyle it; the first call
   * builds it with the builder's default size and color before applying the JSON style.
   */
  @Override
  public final void setTitle(final String data) {
    final NavBarButton button = new Gson().fromJson(data, NavBarButton.class);
    TextView view = (TextView) titleBar.findViewById(NavBarButton.ButtonPosition.CENTER.mPositionId);
    if (view == null) {
      YodaWebTitleBar.TitleButtonBuilder builder = new YodaWebTitleBar.TitleButtonBuilder(this.titleBar.getContext());
      view = builder.createTextView();
      view.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.titleTextSize);
      view.setTextColor(builder.titleColor);
      view.setEllipsize(TextUtils.TruncateAt.END);
      applyTitleStyle(view, button);
      // The id is set before setPageTitle so the next call's findViewById on the center slot finds
      // this same view.
      view.setId(NavBarButton.ButtonPosition.CENTER.mPositionId);
      this.titleBar.setPageTitle(view);
    } else {
      applyTitleStyle(view, button);
    }
  }

  /**
   * Leaves the text unchanged when mTitle is empty, so a color-only JSON such as
   * {"color":"#FF0000"} recolors the existing title.
   */
  private void applyTitleStyle(TextView view, final NavBarButton navBarButton) {
    if (!TextUtil.isEmpty(navBarButton.mTitle)) {
      view.setText(navBarButton.mTitle);
    }

    if (!TextUtil.isEmpty(navBarButton.color)) {
      // default 标识恢复默认颜色
      if (TextUtil.equals(navBarButton.color, "default")) {
        // The launch model's title color is applied only if it is a valid color; otherwise
        // "default" changes nothing.
        if (StringUtils.isValidColor(host.getLaunchModel().getTitleColor())) {
          int color = Color.parseColor(host.getLaunchModel().getTitleColor());
          view.setTextColor(color);
        }
      } else if (StringUtils.isValidColor(navBarButton.color)) {
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or names like "red".
        // Anything else keeps the current color.
        int color = Color.parseColor(navBarButton.color);
        view.setTextColor(color);
      }
    }
  }

  /**
   * Builds a view for viewType "textView" or "imageView" (any other type returns without changes),
   * places it in the slot named by button.id, replacing any view already there, then wires its
   * click handling.
   */
  @Override
  public final void addTitleItem(final String data, final YodaBaseWebView webView) {
    final NavBarButton button = new Gson().fromJson(data, NavBarButton.class);
    // 创建控件
    View view = null;
    switch (button.viewType) {
      case "textView":
        YodaWebTitleBar.TitleButtonBuilder builder = new YodaWebTitleBar.TitleButtonBuilder(this.titleBar.getContext());
        builder.title = button.text;
        view = builder.createTextView();
        break;
      case "imageView":
        Uri uri = Uri.parse(button.mImage);
        if (TextUtil.equals(uri.getScheme(), SCHEME_HTTPS)) {
          builder = new YodaWebTitleBar.TitleButtonBuilder(this.titleBar.getContext());
          builder.normalUrl = button.mImage;
          builder.selectedUrl = button.mImage;
          view = new YodaSelectableDraweeView(builder.mContext);
          if (builder.normalUrl == null) {
            ((YodaSelectableDraweeView) view).setController(null);
          } else {
            ((YodaSelectableDraweeView) view).applyUri(Uri.parse(builder.normalUrl));
          }
          ((YodaSelectableDraweeView) view).setNormalUrl(builder.normalUrl);
          ((YodaSelectableDraweeView) view).setSelectedUrl(builder.selectedUrl);
          view.setBackgroundColor(Color.TRANSPARENT);
        } else {
          builder = new YodaWebTitleBar.TitleButtonBuilder(this.titleBar.getContext());
          // Locale.US keeps the upper-casing independent of the device locale, e.g. "back" becomes
          // "BACK"; a name with no matching ButtonType constant makes valueOf throw
          // IllegalArgumentException.
          NavBarButton.ButtonType buttonType = NavBarButton.ButtonType.valueOf(button.mImage.toUpperCase(Locale.US));
          builder.iconRes = buttonType.mIconId;
          view = new YodaDimButton(builder.mContext);
          view.setBackgroundColor(Color.TRANSPARENT);
          ((ImageView) view).setImageResource(builder.iconRes);
        }
        break;
      default:
        return;
    }
    view.setFocusable(true);
    view.setVisibility(View.VISIBLE);
    // Every slot keeps at least the icon width, so short text items and icons line up with the
    // same spacing.
    view.setMinimumWidth(titleBar.iconMinWidth);
    RelativeLayout.LayoutParams params = titleBar.addLayoutParams(view);
    // alignWithParent lets the RIGHT_OF/LEFT_OF rules below fall back to the parent edge if the
    // anchor view is gone.
    params.alignWithParent = true;
    // 按位置放置控件，替换该位置上已有的控件
    switch (button.id) {
      case LEFT1: {
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Lookup by slot id finds either an earlier item or a placeholder, so placing LEFT1 after
        // LEFT2 replaces the placeholder with the real view.
        View oldView = titleBar.findViewById(NavBarButton.ButtonPosition.LEFT1.mPositionId);
        if (oldView != null) {
          titleBar.removeView(oldView);
        }
        titleBar.addView(view, params);
        view.setId(NavBarButton.ButtonPosition.LEFT1.mPositionId);
        break;
      }
      case LEFT2: {
        // LEFT1 不存在时先放一个占位控件
        if (titleBar.findViewById(NavBarButton.ButtonPosition.LEFT1.mPositionId) == null) {
          View placeholder = new View(titleBar.mContext);
          RelativeLayout.LayoutParams placeholderParams = titleBar.addLayoutParams(placeholder);
          placeholder.setId(NavBarButton.ButtonPosition.LEFT1.mPositionId);
          placeholder.setMinimumWidth(titleBar.iconMinWidth);
          placeholderParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
          titleBar.addView(placeholder, placeholderParams);
        }
        params.addRule(RelativeLayout.RIGHT_OF, NavBarButton.ButtonPosition.LEFT1.mPositionId);
        View oldView = titleBar.findViewById(NavBarButton.ButtonPosition.LEFT2.mPositionId);
        if (oldView != null) {
          titleBar.removeView(oldView);
        }
        titleBar.addView(view, params);
        view.setId(NavBarButton.ButtonPosition.LEFT2.mPositionId);
        break;
      }
      case RIGHT1: {
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        View oldView = titleBar.findViewById(NavBarButton.ButtonPosition.RIGHT1.mPositionId);
        if (oldView != null) {
          titleBar.removeView(oldView);
        }
        titleBar.addView(view, params);
        view.setId(NavBarButton.ButtonPosition.RIGHT1.mPositionId);
        break;
      }
      case RIGHT2: {
        View oldView = titleBar.findViewById(NavBarButton.ButtonPosition.RIGHT2.mPositionId);
        // RIGHT1 不存在时先放一个占位控件
        if (titleBar.findViewById(NavBarButton.ButtonPosition.RIGHT1.mPositionId) == null) {
          View placeholder = new View(titleBar.mContext);
          RelativeLayout.LayoutParams placeholderParams = titleBar.addLayoutParams(placeholder);
          placeholder.setId(NavBarButton.ButtonPosition.RIGHT1.mPositionId);
          placeholder.setMinimumWidth(titleBar.iconMinWidth);
          placeholderParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          titleBar.addView(placeholder, placeholderParams);
        }
        // RIGHT2 mirrors LEFT2 from the right edge: it sits LEFT_OF the RIGHT1 view, real or
        // placeholder.
        params.addRule(RelativeLayout.LEFT_OF, NavBarButton.ButtonPosition.RIGHT1.mPositionId);
        if (oldView != null) {
          titleBar.removeView(oldView);
        }
        titleBar.addView(view, params);
        view.setId(NavBarButton.ButtonPosition.RIGHT2.mPositionId);
        break;
      }
      default:
        break;
    }

    // Runs for every placed view, also when button.id matched no slot and the view was never added
    // to the bar.
    bindButtonClick(view, button, webView);
  }

  /**
   * Hides the item in the slot named by button.id without removing it; nothing happens if the slot
   * is empty.
   */
  @Override
  public final void setSubtitle(final String data) {
    final NavBarButton button = new Gson().fromJson(data, NavBarButton.class);
    View view = titleBar.findViewById(button.id.mPositionId);
    if (view != null) {
      // INVISIBLE keeps the view in layout, and its width is fixed to the icon width, so items
      // anchored to it by RIGHT_OF/LEFT_OF keep their place.
      view.setVisibility(View.INVISIBLE);
      view.setFocusable(false);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
      layoutParams.width = titleBar.iconMinWidth;
      view.setLayoutParams(layoutParams);
    }
  }

  /**
   * An empty role clears the listener, so such items do nothing on tap.
   */
  private void bindButtonClick(View view, final NavBarButton button, final YodaBaseWebView webView) {
    if (view != null) {
      if (TextUtils.isEmpty(button.role)) {
        view.setOnClickListener(null);
      } else {
        view.setOnClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    // Selection is toggled on every tap, so a tapped view flips between selected
                    // and unselected.
                    view.setSelected(!view.isSelected());
                    // The whole button, as parsed, is handed to the page action manager as JSON
                    // before the event is sent.
                    webView.getManagerProvider().getPageActionManager()
                            .handleAction(JsonUtils.toJson(button));

                    NavBarItem item = new NavBarItem();
                    item.id = button.id.mValue;
                    item.viewType = button.viewType;
                    item.role = button.role;
                    // The event payload carries the slot's id value, viewType and role; an empty
                    // behavior is sent as "none".
                    item.behavior = TextUtil.isEmpty(button.behavior) ? "none" : button.behavior;
                    WebViewEventCenter.getInstance().dispatchEvent(
                            webView,
                            "top-bar-button-click",
                            JsonUtils.toJson(item));
                  }
                });
      }
    }
  }

  /**
   * Same view construction as in addTitleItem, but returns null for an unknown viewType instead of
   * returning early, and does not place the view.
   */
  private View createButtonView(NavBarButton button) {
    // 创建控件
    View view = null;
    switch (button.viewType) {
      case "textView":
        YodaWebTitleBar.TitleButtonBuilder builder = new YodaWebTitleBar.TitleButtonBuilder(this.titleBar.getContext());
        builder.title = button.text;
        view = builder.createTextView();
        break;
      case "imageView":
        Uri uri = Uri.parse(button.mImage);
        if (TextUtil.equals(uri.getScheme(), SCHEME_HTTPS)) {
          builder = new YodaWebTitleBar.TitleButtonBuilder(this.titleBar.getContext());
          builder.normalUrl = button.mImage;
          builder.selectedUrl = button.mImage;
          view = new YodaSelectableDraweeView(builder.mContext);
          if (builder.normalUrl == null) {
            ((YodaSelectableDraweeView) view).setController(null);
          } else {
            ((YodaSelectableDraweeView) view).applyUri(Uri.parse(builder.normalUrl));
          }
          ((YodaSelectableDraweeView) view).setNormalUrl(builder.normalUrl);
          ((YodaSelectableDraweeView) view).setSelectedUrl(builder.selectedUrl);
          view.setBackgroundColor(Color.TRANSPARENT);
        } else {
          builder = new YodaWebTitleBar.TitleButtonBuilder(this.titleBar.getContext());
          NavBarButton.ButtonType buttonType = NavBarButton.ButtonType.valueOf(button.mImage.toUpperCase(Locale.US));
          builder.iconRes = buttonType.mIconId;
          view = new YodaDimButton(builder.mContext);
          view.setBackgroundColor(Color.TRANSPARENT);
          ((ImageView) view).setImageResource(builder.iconRes);
        }
        break;
      default:
        break;
    }
    return view;
  }

  /**
   * Applies the style's position, background color and bottom border; each field that is empty in
   * the JSON leaves that part of the bar unchanged.
   */
  @Override
  public final void setLeftText(final String data) {
    NavBarStyle navBarStyle = JsonUtils.fromJson(data, NavBarStyle.class);
    if (!TextUtil.isEmpty(navBarStyle.position)) {
      // 设置显示属性
      switch (navBarStyle.position) {
        // "fixed" shows the bar over the web view, which setRightText offsets under it; "none"
        // hides it. Unknown positions leave visibility unchanged.
        case "fixed":
          rootView.setVisibility(View.VISIBLE);
          break;
        case "default":
          rootView.setVisibility(View.VISIBLE);
          break;
        case "none":
          rootView.setVisibility(View.GONE);
          break;
        default:
          break;
      }
    }

    // "default" restores the launch model's top-bar color; any other value is applied only if it
    // is a valid color.
    if (!TextUtil.isEmpty(navBarStyle.backgroundColor)) {
      if (TextUtil.equals(navBarStyle.backgroundColor, "default")) {
        titleBar.setBackgroundColor(Color.parseColor(host.getLaunchModel().getTopBarBgColor()));
      } else if (StringUtils.isValidColor(navBarStyle.backgroundColor)) {
        titleBar.setBackgroundColor(Color.parseColor(navBarStyle.backgroundColor));
      }
    }

    if (!TextUtil.isEmpty(navBarStyle.borderBottomColor)) {
      // Both "transparent" and "default" hide the border line; a valid color shows it in that
      // color.
      if (TextUtil.equals(navBarStyle.borderBottomColor, "transparent") ||
              TextUtil.equals(navBarStyle.borderBottomColor, "default")) {
        borderBottomLine.setVisibility(View.GONE);
      } else if (StringUtils.isValidColor(navBarStyle.borderBottomColor)) {
        borderBottomLine.setVisibility(View.VISIBLE);
        borderBottomLine.setBackgroundColor(Color.parseColor(navBarStyle.borderBottomColor));
      }
    }
  }

  /**
   * Adjusts the host web view's top margin for the position, then passes the same JSON to the
   * title bar manager's setLeftText and to the status bar manager.
   */
  @Override
  public final void setRightText(final String data) {
    final NavBarStyle navBarStyle = new Gson().fromJson(data, NavBarStyle.class);

    if (!TextUtil.isEmpty(navBarStyle.position)) {
      // 设置显示属性
      switch (navBarStyle.position) {
        case "fixed": {
          final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.host.getLayoutParams();
          // Posted so it runs after layout, when rootView has a measured height; e.g. a 144 px bar
          // gives a top margin of -144, pulling the web view up under the bar.
          this.rootView.post(new Runnable() {
            @Override
            public void run() {
              // A nonzero margin is kept, so repeated "fixed" calls do not add the offset twice;
              // "default" resets it to 0 so a later "fixed" computes it again.
              if (layoutParams.topMargin == 0) {
                layoutParams.topMargin = -rootView.getMeasuredHeight();
              }
              host.setLayoutParams(layoutParams);
            }
          });
          break;
        }
        // Puts the web view back directly below the bar; "none" leaves the margin as it was.
        case "default": {
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.host.getLayoutParams();
          layoutParams.topMargin = 0;
          this.host.setLayoutParams(layoutParams);
          break;
        }
        case "none":
          break;
        default:
          break;
      }
    }

    this.host.getManagerProvider().getTitleBarManager().setLeftText(data);
    this.host.getManagerProvider().getStatusBarManager().setStatusBarColor(data);
  }

  /**
   * Same visibility rules as the position block in setLeftText, on a bare position string; empty
   * input does nothing.
   */
  private void applyVisibility(String position) {
    if (TextUtil.isEmpty(position)) {
      return;
    }
    switch (position) {
      case "fixed":
        rootView.setVisibility(View.VISIBLE);
        break;
      case "default":
        rootView.setVisibility(View.VISIBLE);
        break;
      case "none":
        rootView.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  /**
   * Same margin handling as setRightText's position switch, with "default" going through
   * resetTopMargin.
   */
  private void applyTopMargin(String position) {
    if (TextUtil.isEmpty(position)) {
      return;
    }
    switch (position) {
      case "fixed":
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.host.getLayoutParams();
        this.rootView.post(new Runnable() {
          @Override
          public void run() {
            if (layoutParams.topMargin == 0) {
              layoutParams.topMargin = -rootView.getMeasuredHeight();
            }
            host.setLayoutParams(layoutParams);
          }
        });
        break;
      case "default":
        resetTopMargin();
        break;
      case "none":
        break;
      default:
        break;
    }
  }

  /**
   * Sets the host's top margin to 0, placing it directly below the bar.
   */
  private void resetTopMargin() {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.host.getLayoutParams();
    layoutParams.topMargin = 0;
    this.host.setLayoutParams(layoutParams);
  }

  /**
   * Same posted offset as the "fixed" case: computed only while the margin is still 0, from
   * rootView's measured height when the runnable runs.
   */
  private void postTopMargin() {
    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.host.getLayoutParams();
    this.rootView.post(new Runnable() {
      @Override
      public void run() {
        if (layoutParams.topMargin == 0) {
          layoutParams.topMargin = -rootView.getMeasuredHeight();
        }
        host.setLayoutParams(layoutParams);
      }
    });
  }

  /**
   * "default" uses the launch model's top-bar color; other values are applied only if they are
   * valid colors, and empty input leaves the bar as is.
   */
  private void setBarBackground(String backgroundColor) {
    if (TextUtil.isEmpty(backgroundColor)) {
      return;
    }

    if (TextUtil.equals(backgroundColor, "default")) {
      titleBar.setBackgroundColor(Color.parseColor(host.getLaunchModel().getTopBarBgColor()));
    } else if (StringUtils.isValidColor(backgroundColor)) {
      titleBar.setBackgroundColor(Color.parseColor(backgroundColor));
    }
  }

  /**
   * Hides the border line for "transparent" or "default" and shows it in a valid color; empty or
   * invalid values change nothing.
   */
  private void setBorderColor(String borderBottomColor) {
    if (TextUtil.isEmpty(borderBottomColor)) {
      return;
    }

    if (TextUtil.equals(borderBottomColor, "transparent") ||
            TextUtil.equals(borderBottomColor, "default")) {
      borderBottomLine.setVisibility(View.GONE);
    } else if (StringUtils.isValidColor(borderBottomColor)) {
      borderBottomLine.setVisibility(View.VISIBLE);
      borderBottomLine.setBackgroundColor(Color.parseColor(borderBottomColor));
    }
  }
}
