package com.velbeno.gifshow.loading;

import android.os.Bundle;

import com.velbeno.gifshow.fragment.FloatEditorFragment;

/**
 * The floating editor as an input dialog: it reports where it sits on screen and what was
 * submitted to an {@link InputListener}; a cancel also runs the cancel action.
 */
public class InputDialog extends FloatEditorFragment {
  protected InputListener inputListener;
  protected Runnable cancelAction;

  public final void setInputListener(InputListener listener) {
    inputListener = listener;
  }

  public final void setCancelAction(Runnable action) {
    cancelAction = action;
  }

  public interface InputListener {
    void onCancel();

    void onPositionChanged(DialogPosition position);

    void onSubmit(SubmitResult result);
  }

  /** The dialog's top on screen, -1 when it has none. */
  public static class DialogPosition {
    public final int top;

    public DialogPosition(int top) {
      this.top = top;
    }
  }

  /**
   * What the dialog closed with. {@code isReply} is set when it closed without sending, so the
   * text is kept as the reply's draft.
   */
  public static class SubmitResult {
    public final boolean isReply;
    public final String text;

    public SubmitResult(boolean isReply, String text) {
      this.isReply = isReply;
      this.text = text;
    }
  }

  public static class Builder {
    private final Bundle bundle = new Bundle();

    public Builder setShowEmoji() {
      bundle.putBoolean(KEY_SHOW_EMOJI, true);
      return this;
    }

    public Builder setShowAt() {
      bundle.putBoolean(KEY_SHOW_AT, true);
      return this;
    }

    public Builder setShowSend() {
      bundle.putBoolean(KEY_SHOW_SEND, true);
      return this;
    }

    public Builder setShowKeyboard() {
      bundle.putBoolean(KEY_AUTO_FOCUS, true);
      return this;
    }

    public Builder setShowCounter() {
      bundle.putBoolean(KEY_SHOW_COUNTER, true);
      return this;
    }

    public Builder setHint(CharSequence hint) {
      bundle.putCharSequence(KEY_HINT, hint);
      return this;
    }

    public Builder setFocusable() {
      bundle.putBoolean(KEY_FOCUSABLE, true);
      return this;
    }

    public Bundle toBundle() {
      return new Bundle(bundle);
    }
  }
}
