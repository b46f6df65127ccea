/*
 * Builds and shows a list dialog anchored full width at the bottom of the screen. The setters fill
 * the builder's fields and item list, then show() inflates the light or dark layout, fills or
 * hides the title, wires the cancel button, puts ItemAdapter and ItemClickListener over the items
 * and sets up the window. The nested listeners keep the builder and the dialog and read the
 * builder's listener fields only when clicked. A row click reports the item's clickId, or the row
 * position when that id is not positive; the cancel button goes to the cancel listener, or else
 * passes R.string.cancel to the item listener.
 */
package com.velbeno.gifshow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.Size;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.kuaishou.android.widget.R;
import com.kuaishou.android.widget.adapter.BaseListAdapter;
import com.kwai.dracarys.base.BaseAppContext;
import com.velbeno.utility.ImmersiveHelper;
import com.velbeno.utility.ViewInsetUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListDialogBuilder {
  /**
   * Installed on the dialog for back-press and outside-touch cancels, and also called directly by
   * the cancel button; when it is null the cancel button falls back to itemClickListener.
   */
  DialogInterface.OnCancelListener cancelListener;
  /**
   * Receives the dialog and either a row's clickId or its position, and R.string.cancel from the
   * cancel button when no cancel listener is set.
   */
  DialogInterface.OnClickListener itemClickListener;
  /**
   * Passed to ItemAdapter and read by position in ItemClickListener, so list order is row order.
   */
  final List<ListItem> items;
  Context mContext;
  /**
   * Selects the dark layout, makes the cancel view the bottom-inset target and leaves rows without
   * the per-position backgrounds.
   */
  boolean dark;
  private CharSequence title;
  private boolean showCancel;
  private boolean layoutNoLimits;
  private View.OnClickListener titleClickListener;
  /**
   * Zero keeps the layout's title size; in the same way titleColor 0 keeps its colour and a null
   * titlePadding keeps its padding.
   */
  private float titleSize;
  private int titleColor;
  /**
   * Four pixel values in setPadding order: left, top, right, bottom.
   */
  private int[] titlePadding;

  public ListDialogBuilder(@NonNull Context context) {
    this.items = new ArrayList();
    // The cancel button shows unless setShowCancel(false) is called before the dialog is built.
    this.showCancel = true;
    this.mContext = context;
  }

  private ListDialogBuilder setTitle(CharSequence title) {
    this.title = title;
    return this;
  }

  private ListDialogBuilder setTitleRes(@StringRes int titleRes) {
    this.title = this.mContext.getString(titleRes);
    return this;
  }

  private ListDialogBuilder setTitleClickListener(View.OnClickListener titleClickListener) {
    this.titleClickListener = titleClickListener;
    return this;
  }

  /**
   * Indices 0 to 3 of padding are read, so a non-null array must hold four entries.
   */
  private ListDialogBuilder setTitleStyle(float size, int color,
      @Size(4) int[] padding) {
    this.titleSize = size;
    this.titleColor = color;
    this.titlePadding = padding;
    return this;
  }

  public final ListDialogBuilder setItemClickListener(
      DialogInterface.OnClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
    return this;
  }

  private ListDialogBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
    this.cancelListener = cancelListener;
    return this;
  }

  private ListDialogBuilder setDark(boolean dark) {
    this.dark = dark;
    return this;
  }

  private ListDialogBuilder setLayoutNoLimits(boolean layoutNoLimits) {
    this.layoutNoLimits = layoutNoLimits;
    return this;
  }

  private ListDialogBuilder setShowCancel(boolean showCancel) {
    this.showCancel = showCancel;
    return this;
  }

  /**
   * Each id becomes a ListItem in the default black colour whose clickId is that id, so a click on
   * it reports the resource id.
   */
  private ListDialogBuilder addItemIds(@NonNull int[] strIds) {
    for (int addItem : strIds) {
      this.items.add(new ListItem(addItem));
    }
    return this;
  }

  private ListDialogBuilder addItemsArray(@NonNull ListItem[] strIds) {
    for (ListItem add : strIds) {
      this.items.add(add);
    }
    return this;
  }

  /**
   * Appends after any items already added, keeping the collection's iteration order.
   */
  public final ListDialogBuilder addItemList(@NonNull Collection<ListItem> strIds) {
    this.items.addAll(strIds);
    return this;
  }

  private ListDialogBuilder addItem(@NonNull ListItem strIds) {
    this.items.add(strIds);
    return this;
  }

  /**
   * Builds the same dialog as show() but returns it without showing it.
   */
  private Dialog createDialog() {
    View contentView = LayoutInflater.from(this.mContext).inflate(
        this.dark ? R.layout.qlist_alert_dialog_dark : R.layout.qlist_alert_dialog, null);
    View cancelTv = contentView.findViewById(R.id.alert_dialog_cancle_tv);
    Dialog dialog = new Dialog(this.mContext, R.style.Theme_ListAlertDialog);
    dialog.setContentView(contentView);
    TextView titleTv = contentView.findViewById(R.id.alert_dialog_title_tv);
    ListView listView = contentView.findViewById(R.id.alert_dialog_list);
    // isEmpty covers both a null and an empty title; hiding the title also changes the background
    // ItemAdapter gives a lone row.
    if (TextUtils.isEmpty(this.title)) {
      titleTv.setVisibility(View.GONE);
      contentView.findViewById(R.id.alert_dialog_title_divider).setVisibility(View.GONE);
    } else {
      titleTv.setText(this.title);
      if (this.titleSize != 0.0f) {
        titleTv.setTextSize(this.titleSize);
      }
      if (this.titleColor != 0) {
        titleTv.setTextColor(this.titleColor);
      }
      if (this.titlePadding != null) {
        titleTv.setPadding(this.titlePadding[0], this.titlePadding[1], this.titlePadding[2],
            this.titlePadding[3]);
      }
    }
    titleTv.setOnClickListener(this.titleClickListener);
    cancelTv.setOnClickListener(new CancelClickListener(this, dialog));
    if (!this.showCancel) {
      cancelTv.setVisibility(View.GONE);
    }
    // With no items no adapter is set, so the list stays empty and clicks never reach
    // ItemClickListener.
    if (this.items != null && this.items.size() > 0) {
      listView.setAdapter(new ItemAdapter(this, this.items, titleTv));
      listView.setOnItemClickListener(new ItemClickListener(this, dialog));
    }
    View evt = this.dark ? contentView.findViewById(R.id.alert_dialog_cancle_tv)
        : contentView.findViewById(R.id.alert_bottom_space);
    ViewInsetUtils.applyBottomInset(contentView, evt);
    Window window = dialog.getWindow();
    if (window != null) {
      window.setWindowAnimations(R.style.Theme_SlideOut);
      WindowManager.LayoutParams params = window.getAttributes();
      // 81 is Gravity.BOTTOM | CENTER_HORIZONTAL, so the dialog spans the full width at the bottom
      // of the screen.
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.horizontalMargin = 0.0f;
      params.gravity = 81;
      // The dialog follows its host: only when the context is an Activity whose window is
      // immersive does the dialog window enter immersive mode too.
      if ((this.mContext instanceof Activity)
          && ImmersiveHelper.isImmersive(((Activity) this.mContext).getWindow())) {
        new ImmersiveHelper(dialog.getWindow()).enterImmersive();
      }
    }
    if (this.layoutNoLimits) {
      window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
          WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
    // Back press and outside touches cancel the dialog and so reach cancelListener; the dismiss()
    // calls made by the row and cancel-button listeners do not fire it.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setOnCancelListener(this.cancelListener);
    return dialog;
  }

  /**
   * Builds the dialog exactly as createDialog() does, shows it and returns it even when showing
   * failed.
   */
  public final Dialog show() {
    View contentView = LayoutInflater.from(this.mContext).inflate(
        this.dark ? R.layout.qlist_alert_dialog_dark : R.layout.qlist_alert_dialog, null);
    View cancelTv = contentView.findViewById(R.id.alert_dialog_cancle_tv);
    Dialog dialog = new Dialog(this.mContext, R.style.Theme_ListAlertDialog);
    dialog.setContentView(contentView);
    TextView titleTv = contentView.findViewById(R.id.alert_dialog_title_tv);
    ListView listView = contentView.findViewById(R.id.alert_dialog_list);
    if (TextUtils.isEmpty(this.title)) {
      titleTv.setVisibility(View.GONE);
      contentView.findViewById(R.id.alert_dialog_title_divider).setVisibility(View.GONE);
    } else {
      titleTv.setText(this.title);
      if (this.titleSize != 0.0f) {
        titleTv.setTextSize(this.titleSize);
      }
      if (this.titleColor != 0) {
        titleTv.setTextColor(this.titleColor);
      }
      if (this.titlePadding != null) {
        titleTv.setPadding(this.titlePadding[0], this.titlePadding[1], this.titlePadding[2],
            this.titlePadding[3]);
      }
    }
    titleTv.setOnClickListener(this.titleClickListener);
    cancelTv.setOnClickListener(new CancelClickListener(this, dialog));
    if (!this.showCancel) {
      cancelTv.setVisibility(View.GONE);
    }
    if (this.items != null && this.items.size() > 0) {
      listView.setAdapter(new ItemAdapter(this, this.items, titleTv));
      listView.setOnItemClickListener(new ItemClickListener(this, dialog));
    }
    // The dark layout takes the cancel view as its bottom-inset target, the light layout its
    // separate bottom space view.
    View evt = this.dark ? contentView.findViewById(R.id.alert_dialog_cancle_tv)
        : contentView.findViewById(R.id.alert_bottom_space);
    ViewInsetUtils.applyBottomInset(contentView, evt);
    Window window = dialog.getWindow();
    if (window != null) {
      window.setWindowAnimations(R.style.Theme_SlideOut);
      WindowManager.LayoutParams params = window.getAttributes();
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.horizontalMargin = 0.0f;
      params.gravity = 81;
      if ((this.mContext instanceof Activity)
          && ImmersiveHelper.isImmersive(((Activity) this.mContext).getWindow())) {
        new ImmersiveHelper(dialog.getWindow()).enterImmersive();
      }
    }
    if (this.layoutNoLimits) {
      window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
          WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setOnCancelListener(this.cancelListener);
    if (ImmersiveHelper.isImmersive(dialog.getWindow())) {
      // Shown without focus first so the immersive state of the window is kept.
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
      try {
        dialog.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Cleared right after showing so the dialog window can take focus and key input again.
      dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    } else {
      try {
        dialog.show();
      } catch (Exception e2) {
        e2.printStackTrace();
      }
    }
    return dialog;
  }

  /**
   * One row of the list. clickId holds the click id reported to the item listener: the text's
   * string resource id, or -1 when there is none, in which case the row position is reported.
   */
  public static final class ListItem {
    /**
     * Resolved once, when ListItem is first used, through BaseAppContext, so that context must be
     * set up before any item is built.
     */
    private static int defaultColor;
    int kind;
    CharSequence text;
    CharSequence subText;
    /**
     * Holds a resolved colour value, not a resource id.
     */
    int textColor;
    /**
     * A dimension resource id; -1 keeps the row layout's text size, since ItemAdapter applies only
     * values above zero.
     */
    int textSizeRes;
    int clickId;

    static {
      defaultColor = BaseAppContext.getInstance().getContext().getResources()
          .getColor(R.color.text_black_color);
    }

    /**
     * A color of -1 selects defaultColor, so opaque white (whose int value is -1) cannot be passed
     * here; clickId stays -1, so clicks on such a row report its position.
     */
    private ListItem(CharSequence text, int color) {
      this.text = null;
      this.subText = null;
      this.textSizeRes = -1;
      this.clickId = -1;
      this.text = text;
      this.subText = null;
      if (color == -1) {
        this.textColor = defaultColor;
      } else {
        this.textColor = color;
      }
    }

    public ListItem(@StringRes int textRes) {
      // Passes a colour resource id, which the three-argument constructor resolves through the app
      // context.
      this(textRes, R.color.text_black_color);
    }

    private ListItem(@StringRes int textRes, @ColorRes int textColorRes) {
      // The byte argument only routes the call to the resolving constructor below.
      this(textRes, textColorRes, (byte) 0);
    }

    private ListItem(CharSequence text) {
      this(text, defaultColor);
    }

    /**
     * A textRes of 0 or below leaves text null and clickId -1; a positive one is loaded and
     * doubles as the click id. A textColorRes of 0 or below falls back to defaultColor.
     */
    private ListItem(@StringRes int textRes, int textColorRes, byte b) {
      this.text = null;
      this.subText = null;
      this.textSizeRes = -1;
      this.clickId = -1;
      Context context = BaseAppContext.getInstance().getContext();
      if (textRes > 0) {
        this.text = context.getText(textRes);
        this.clickId = textRes;
      }
      if (textColorRes > 0) {
        this.textColor = context.getResources().getColor(textColorRes);
      } else {
        this.textColor = defaultColor;
      }
    }

    public static ListItem ofRes(@StringRes int textRes) {
      return new ListItem(textRes);
    }

    private static ListItem ofWarning(@StringRes int strId) {
      return new ListItem(strId, R.color.list_item_warning);
    }

    public static ListItem ofRed(@StringRes int strId) {
      return new ListItem(strId, R.color.list_item_red);
    }

    private ListItem setResId(int resId) {
      // An id of 0 or below makes clicks report the row position, because ItemClickListener uses
      // only ids above zero.
      this.clickId = resId;
      return this;
    }

    private ListItem setTextSizeRes(int textSizeRes) {
      this.textSizeRes = textSizeRes;
      return this;
    }

    private int getId() {
      return this.clickId;
    }

    private ListItem setKind(int k) {
      this.kind = k;
      return this;
    }
  }

  private static boolean isDark(ListDialogBuilder listDialogBuilder) {
    return listDialogBuilder.dark;
  }

  static final class CancelClickListener implements View.OnClickListener {
    final ListDialogBuilder builder;
    final Dialog dialog;

    CancelClickListener(ListDialogBuilder builder, Dialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
      // dismiss() does not fire the dialog's OnCancelListener, so the cancel listener runs once,
      // here, after the window is gone.
      this.dialog.dismiss();
      if (this.builder.cancelListener != null) {
        this.builder.cancelListener.onCancel(this.dialog);
      } else if (this.builder.itemClickListener != null) {
        // Lets a caller that set only an item listener tell the cancel button apart by the
        // R.string.cancel id.
        this.builder.itemClickListener.onClick(this.dialog, R.string.cancel);
      }
    }
  }

  static final class ItemAdapter extends BaseListAdapter<ListDialogBuilder.ListItem> {
    final ListDialogBuilder builder;
    /**
     * Kept only to see whether a title sits above the first row when picking backgrounds.
     */
    final TextView titleTv;

    ItemAdapter(ListDialogBuilder builder, List items, TextView textView) {
      super(items);
      this.builder = builder;
      this.titleTv = textView;
    }

    @Override
    public final long getItemId(int position) {
      // ItemClickListener overwrites this id with the item's clickId or the position, so it never
      // reaches the caller's listener.
      return position;
    }

    @Override
    public final boolean isEnabled(int position) {
      return super.isEnabled(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      ListDialogBuilder.ListItem item = getItem(position);
      View rowView = convertView == null ? LayoutInflater.from(this.builder.mContext).inflate(R.layout.qlist_alert_dialog_item, parent, false) : convertView;
      if (item != null) {
        TextView textView = rowView.findViewById(R.id.qlist_alert_dialog_item_text);
        textView.setText(item.text);
        if (item.textSizeRes > 0) {
          // Pixels, which match getDimension(), since it returns pixels.
          textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              textView.getResources().getDimension(item.textSizeRes));
        }
        textView.setTextColor(item.textColor);
        Button btn = rowView.findViewById(R.id.qlist_alert_dialog_item_btn);
        // Visibility is set in both branches because a recycled row may still show the button from
        // its previous item.
        if (TextUtils.isEmpty(item.subText)) {
          btn.setVisibility(View.GONE);
        } else {
          btn.setText(item.subText);
          btn.setVisibility(View.VISIBLE);
        }
      }
      // Dark rows keep the background from the layout.
      if (!this.builder.dark) {
        setItemBackground(position, rowView);
      }
      return rowView;
    }

    /**
     * Example with three rows: row 0 gets popup_top_bg, row 1 popup_center_bg and row 2
     * popup_bottom_bg. A single row gets popup_bottom_bg under a visible title and
     * popup_one_item_bg without one.
     */
    private void setItemBackground(int position, View convertView) {
      if (position == 0) {
        if (position == getCount() - 1) {
          if (this.titleTv.getVisibility() == View.VISIBLE) {
            convertView.setBackgroundResource(R.drawable.popup_bottom_bg);
          } else {
            convertView.setBackgroundResource(R.drawable.popup_one_item_bg);
          }
        } else {
          convertView.setBackgroundResource(R.drawable.popup_top_bg);
        }
      } else if (position == getCount() - 1) {
        convertView.setBackgroundResource(R.drawable.popup_bottom_bg);
      } else {
        convertView.setBackgroundResource(R.drawable.popup_center_bg);
      }
    }
  }

  static final class ItemClickListener implements AdapterView.OnItemClickListener {
    final ListDialogBuilder builder;
    final Dialog dialog;

    ItemClickListener(ListDialogBuilder builder, Dialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      if (this.builder.itemClickListener != null) {
        // Example: a row from ofRes(R.string.x) reports R.string.x, while a row built from plain
        // text at position 2 keeps clickId -1 and reports 2.
        int id2 = this.builder.items.get(position).clickId;
        if (id2 <= 0) {
          id = position;
        } else {
          id = id2;
        }
        this.builder.itemClickListener.onClick(this.dialog, (int) id);
      }
      // Runs after the listener, and also when no listener is set.
      this.dialog.dismiss();
    }
  }
}
