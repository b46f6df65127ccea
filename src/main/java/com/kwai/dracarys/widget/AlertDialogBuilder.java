/*
 * Collects a title, a message and listeners, then inflates them into a BottomSheetDialog. Each
 * create or build call makes a new dialog from the values set so far.
 */
package com.kwai.dracarys.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;

/**
 * A confirm sheet at the bottom of the screen: a title or message with a confirm and a cancel
 * button. Either button closes it.
 */
public final class AlertDialogBuilder {
  private final Context context;
  private CharSequence title;
  private CharSequence message;
  private View.OnClickListener positiveListener;
  /**
   * Both setPositiveButton and setOnConfirmListener fill this field, so whichever is called last
   * wins.
   */
  private DialogInterface.OnClickListener confirmListener;
  private View.OnClickListener cancelListener;

  public AlertDialogBuilder(Context context) {
    this.context = context;
  }

  public AlertDialogBuilder setTitle(CharSequence title) {
    this.title = title;
    return this;
  }

  public AlertDialogBuilder setMessage(CharSequence message) {
    this.message = message;
    return this;
  }

  public AlertDialogBuilder setPositiveListener(View.OnClickListener listener) {
    positiveListener = listener;
    return this;
  }

  public AlertDialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
    confirmListener = listener;
    return this;
  }

  public AlertDialogBuilder setOnConfirmListener(DialogInterface.OnClickListener listener) {
    confirmListener = listener;
    return this;
  }

  public AlertDialogBuilder setOnCancelListener(View.OnClickListener listener) {
    cancelListener = listener;
    return this;
  }

  public BottomSheetDialog create() {
    BottomSheetDialog dialog = new BottomSheetDialog(context);
    View sheet = LayoutInflater.from(context).inflate(R.layout.alert_dialog_sheet, null);
    // A null or empty title or message hides its text view, so a sheet can carry just one of them.
    setText(sheet.findViewById(R.id.alert_title), title);
    setText(sheet.findViewById(R.id.alert_message), message);
    sheet.findViewById(R.id.alert_confirm).setOnClickListener(v -> {
      // The sheet closes before any listener runs. On confirm, the view listener is called first,
      // then the dialog listener with BUTTON_POSITIVE.
      dialog.dismiss();
      if (positiveListener != null) {
        positiveListener.onClick(v);
      }
      if (confirmListener != null) {
        confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
      }
    });
    sheet.findViewById(R.id.alert_cancel).setOnClickListener(v -> {
      // Cancel also closes the sheet first. A cancel listener gets the clicked view.
      dialog.dismiss();
      if (cancelListener != null) {
        cancelListener.onClick(v);
      }
    });
    dialog.setContentView(sheet);
    return dialog;
  }

  public BottomSheetDialog build() {
    return create();
  }

  private static void setText(TextView view, CharSequence text) {
    view.setText(text);
    // TextUtils.isEmpty treats null and "" alike, so an unset field is GONE rather than left as
    // blank space.
    view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }
}
