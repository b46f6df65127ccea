/*
 * A dialog fragment for editing text, set up by an argument bundle that callers build with
 * Arguments.toBundle(). onCreate reads the theme from those arguments before the dialog exists,
 * and onCreateDialog hooks the show event. The dialog then reports its showing, each text change
 * and its dismissal to listeners kept in plain fields. As a TextWatcher, the fragment turns each
 * change into a TextChangedEvent for the OnEditorListener.
 */
package com.velbeno.gifshow.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text editor floating over the page as a dialog. Its options come as arguments (see
 * {@link Arguments}); the finished or cancelled text goes to the {@link OnEditorListener}.
 */
public class FloatEditorFragment extends DialogFragment implements TextWatcher {
  /**
   * Keys of the argument bundle; Arguments writes most of them, and the code here reads only
   * KEY_THEME.
   */
  public static final String KEY_TEXT = "text";
  public static final String KEY_HINT = "hint";
  public static final String KEY_THEME = "theme";
  public static final String KEY_TEXT_LIMIT = "textLimit";
  public static final String KEY_SINGLE_LINE = "singleLine";
  public static final String KEY_AUTO_FOCUS = "autoFocus";
  public static final String KEY_SHOW_SEND = "showSend";
  public static final String KEY_SHOW_EMOJI = "showEmoji";
  public static final String KEY_SHOW_AT = "showAt";
  public static final String KEY_SHOW_COUNTER = "showCounter";
  public static final String KEY_CANCEL_ON_TOUCH_OUTSIDE = "cancelOnTouchOutside";
  public static final String KEY_FOCUSABLE = "focusable";

  protected OnEditorListener editorListener;
  protected Runnable loginRunnable;
  private DialogInterface.OnDismissListener dismissListener;

  public final void setOnEditorListener(OnEditorListener listener) {
    editorListener = listener;
  }

  /** Kept for the editor's actions that need a signed-in user. */
  public final void setLoginRunnable(Runnable runnable) {
    loginRunnable = runnable;
  }

  public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
    dismissListener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, or with arguments lacking KEY_THEME, the theme is 0, and setStyle then
    // picks the dialog fragment's default theme. setStyle must run here, before the dialog is
    // created, or it has no effect.
    int theme = getArguments() != null ? getArguments().getInt(KEY_THEME) : 0;
    setStyle(STYLE_NO_TITLE, theme);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // editorListener is read when the dialog shows, not when it is created, so a listener set
    // after this call still hears onShow.
    dialog.setOnShowListener(d -> {
      if (editorListener != null) {
        editorListener.onShow();
      }
    });
    return dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The fragment's own dismissal handling runs first, and only then does the extra listener hear
    // of it; with no listener set, nothing more happens.
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.onDismiss(dialog);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    // With no listener set, the change is dropped; the event carries the whole text, not the
    // start, before and count of the changed range.
    if (editorListener != null) {
      editorListener.onTextChanged(new TextChangedEvent(text));
    }
  }

  @Override
  public void afterTextChanged(Editable text) {
  }

  /** The editor's options, written into its arguments by {@link #toBundle()}. */
  public static class Arguments {
    /**
     * These are plain fields that toBundle writes on every call, so a value never set goes in as
     * 0.
     */
    public int textLimit;
    public int theme;
    /**
     * Holds the boolean options and the hint set so far; only toBundle reads it.
     */
    private final Bundle bundle = new Bundle();

    public Arguments enableEmoji() {
      bundle.putBoolean(KEY_SHOW_EMOJI, true);
      return this;
    }

    public Arguments enableSendButton() {
      bundle.putBoolean(KEY_SHOW_SEND, true);
      return this;
    }

    public Arguments enableAutoShowKeyboard() {
      bundle.putBoolean(KEY_AUTO_FOCUS, true);
      return this;
    }

    public Arguments enableSingleLine() {
      bundle.putBoolean(KEY_SINGLE_LINE, true);
      return this;
    }

    public Arguments enableCancelOnTouchOutside() {
      bundle.putBoolean(KEY_CANCEL_ON_TOUCH_OUTSIDE, true);
      return this;
    }

    public Arguments enableTextCounter() {
      bundle.putBoolean(KEY_SHOW_COUNTER, true);
      return this;
    }

    public Arguments setHint(CharSequence hint) {
      bundle.putCharSequence(KEY_HINT, hint);
      return this;
    }

    public Bundle toBundle() {
      // Copying the bundle keeps the builder reusable, so later option calls do not change bundles
      // already handed out.
      Bundle args = new Bundle(bundle);
      args.putInt(KEY_TEXT_LIMIT, textLimit);
      args.putInt(KEY_THEME, theme);
      return args;
    }
  }

  /** The editor's text when it closed; {@code isCanceled} when it closed without sending. */
  public static class EditResult {
    public final boolean isCanceled;
    public final String text;

    public EditResult(boolean isCanceled, String text) {
      this.isCanceled = isCanceled;
      this.text = text;
    }
  }

  public static class TextChangedEvent {
    public final CharSequence text;

    public TextChangedEvent(CharSequence text) {
      this.text = text;
    }
  }

  public interface OnEditorListener {
    void onShow();

    void onComplete(EditResult result);

    void onTextChanged(TextChangedEvent event);
  }
}
