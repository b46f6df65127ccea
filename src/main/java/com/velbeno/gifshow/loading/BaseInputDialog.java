/*
 * Extends InputDialog with setup and result delivery. onCreate turns the arguments into a Config
 * and takes the initial text unless setInitialText supplied it earlier. onStart sizes the window.
 * Every cancel, whether it comes from the system or from a subclass, goes through cancel. cancel
 * asks getListener for a callback that passes the result on to editorListener, inputListener and
 * cancelAction, in that order.
 */
package com.velbeno.gifshow.loading;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import java.util.Collections;
import java.util.List;

/**
 * Base of the input dialogs: reads the options from the arguments into {@link #config}, fills the
 * screen with a see-through window that resizes with the keyboard, and hands each result to the
 * editor and input listeners.
 */
public abstract class BaseInputDialog extends InputDialog {
  /**
   * Set in onCreate, so it is null before then.
   */
  protected Config config;
  @Nullable
  protected CharSequence initialText;
  protected boolean inputFocusRequested;
  protected boolean keepOpenOnTouch;
  protected int keyboardHeight;
  protected Drawable leftButtonDrawable;
  protected View.OnClickListener leftButtonListener;
  @Nullable
  private View panelAnchor;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Missing arguments are read from an empty Bundle, so each option takes its default of false,
    // 0 or null.
    Bundle args = getArguments() != null ? getArguments() : new Bundle();
    config = new Config(args);
    // Text given through setInitialText before onCreate wins over the KEY_TEXT argument.
    if (initialText == null) {
      initialText = args.getCharSequence(KEY_TEXT);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // getDialog is null when the fragment is not shown as a dialog, and then the window is left as
    // it is.
    Window window = getDialog() != null ? getDialog().getWindow() : null;
    if (window != null) {
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // ADJUST_RESIZE shrinks the window above the keyboard, so content pinned to its bottom stays
      // visible.
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    // Back presses and outside touches take the same path as a cancel from code, so the listeners
    // get a canceled result.
    cancel();
  }

  /** Reports a cancelled result and closes. */
  protected void cancel() {
    if (getListener() != null) {
      // A cancel always carries empty text.
      getListener().onResult(new Result(true, ""));
    }
    // Dismisses even when no listener is set.
    dismiss();
  }

  public void setInitialText(CharSequence text) {
    initialText = text;
  }

  @Nullable
  protected View getPanelAnchor() {
    return panelAnchor;
  }

  /** Tells the input listener where the dialog's content now sits ({@code location[1]}: top). */
  protected void dispatchLocation(int[] location) {
    if (inputListener != null) {
      // Only location[1] is passed on, so the array needs at least two elements.
      inputListener.onPositionChanged(new DialogPosition(location[1]));
    }
  }

  /** The listener that passes a result on to the editor and input listeners, none without them. */
  @Nullable
  protected ResultListener getListener() {
    // Returns null when neither listener is set, so cancel skips delivery.
    if (editorListener == null && inputListener == null) {
      return null;
    }
    // A new callback is built on each call. It reads the listener fields when it runs, not when it
    // is built.
    return result -> {
      if (editorListener != null) {
        editorListener.onComplete(new EditResult(result.canceled, result.text));
      }
      if (inputListener != null) {
        // The canceled flag becomes SubmitResult's first argument, so a canceled result reaches
        // the input listener with isReply true.
        inputListener.onSubmit(new SubmitResult(result.canceled, result.text));
        if (result.canceled) {
          inputListener.onCancel();
        }
      }
      // cancelAction runs only on cancel, and only after both listeners have been told.
      if (result.canceled && cancelAction != null) {
        cancelAction.run();
      }
    };
  }

  public interface ResultListener {
    void onResult(Result result);
  }

  public static class Result {
    public final boolean canceled;
    public final String text;
    public final List<String> mentions;

    public Result(boolean canceled, String text) {
      // Without mentions the list is the shared empty list.
      this(canceled, text, Collections.emptyList());
    }

    public Result(boolean canceled, String text, List<String> mentions) {
      this.canceled = canceled;
      this.text = text;
      this.mentions = mentions;
    }
  }

  /** The options, read from the arguments the editor's builders write. */
  public static class Config {
    public final boolean singleLine;
    public final boolean autoFocus;
    public final boolean consumeTouch;
    public final int maxLength;
    public final int imeAction;
    public final int inputType;
    public final CharSequence hint;
    public boolean allowEmpty;
    public boolean cancelOnHide;
    /**
     * These fields are not read from the arguments. dismissOnComplete starts true and the rest
     * start false, null or 0 until a subclass sets them.
     */
    public boolean dismissOnComplete = true;
    public boolean showLeftButton;
    public CharSequence buttonText;
    public int buttonBackgroundRes;
    public int buttonTextColorRes;
    public int editorBackgroundRes;

    Config(Bundle args) {
      singleLine = args.getBoolean(KEY_SINGLE_LINE);
      autoFocus = args.getBoolean(KEY_AUTO_FOCUS);
      // Filled from KEY_FOCUSABLE, which InputDialog.Builder.setFocusable writes.
      consumeTouch = args.getBoolean(KEY_FOCUSABLE);
      // 0 when no limit was given.
      maxLength = args.getInt(KEY_TEXT_LIMIT);
      // -1 marks that no send action is set.
      imeAction = args.getBoolean(KEY_SHOW_SEND) ? EditorInfo.IME_ACTION_SEND : -1;
      // For example, singleLine false gives TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_MULTI_LINE.
      inputType = InputType.TYPE_CLASS_TEXT | (singleLine ? 0 : InputType.TYPE_TEXT_FLAG_MULTI_LINE);
      hint = args.getCharSequence(KEY_HINT);
    }
  }
}
