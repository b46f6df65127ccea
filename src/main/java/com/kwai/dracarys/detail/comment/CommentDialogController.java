/*
 * Opens a floating comment editor for one feed and routes what the user types into the comment
 * panel's send callback, analytics and login flow. The dialog is seeded with text read from an
 * input view, and an optional target view is shown while the dialog is open and hidden when it is
 * dismissed. Completing the editor sends the comment when the user is logged in. Otherwise it
 * records the event and defers the send until login succeeds. Cancelling posts the unsent draft on
 * the event bus. The context passed in must be a BaseActivity, because the dialog is shown through
 * its support fragment manager.
 */
package com.kwai.dracarys.detail.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.editor.CommentInputDialog;
import com.kwai.dracarys.detail.model.FeedRef;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.widget.EmojiEditText;
import com.kwai.emotion.core.EmojiDisplay;
import com.kwai.kanas.Kanas;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ViewUtils;

import org.greenrobot.eventbus.EventBus;

public final class CommentDialogController {
  private final com.kwai.dracarys.detail.comment.editor.CommentPanelFragment callbackHolder;
  final Context mContext;
  @Nullable
  public CharSequence hint;
  @Nullable
  public View targetView;
  /**
   * Supplies the editor's initial text through getText and is cleared in onCommentSent after a
   * send.
   */
  public View inputView;
  @Nullable
  public TextView previewView;
  final FeedInfo feed;

  public CommentDialogController(
      Context context, FeedInfo feed, com.kwai.dracarys.detail.comment.editor.CommentPanelFragment callbackHolder) {

    this.mContext = context;
    this.feed = feed;
    this.callbackHolder = callbackHolder;
  }

  private CommentDialogController setInputView(View inputView) {
    this.inputView = inputView;
    return this;
  }

  private CommentDialogController setPreviewView(@Nullable TextView previewView) {
    this.previewView = previewView;
    return this;
  }

  private void setHint(@Nullable CharSequence hint) {
    this.hint = hint;
  }

  private void setTargetView(@Nullable View targetView) {
    this.targetView = targetView;
  }

  /**
   * Caps input at 256 characters. The other variants pass Integer.MAX_VALUE, which leaves the
   * editor's default limit in place.
   */
  private void showDialogWithLimit() {
    showEditDialog(getText(), null, 256, null);
  }

  public final void showDialogWithHint(String hint) {
    showEditDialog(getText(), null, 256, hint);
  }

  private void showDialogUnlimited() {
    showEditDialog(getText(), null, Integer.MAX_VALUE, null);
  }

  private void showDialogWithListener(DialogInterface.OnDismissListener listener) {
    showEditDialog(getText(), listener, Integer.MAX_VALUE, null);
  }

  private void showDialogWithListenerAndHint(DialogInterface.OnDismissListener listener, String hint) {
    showEditDialog(getText(), listener, Integer.MAX_VALUE, hint);
  }

  private void showDialogWithText(String text, DialogInterface.OnDismissListener listener) {
    showEditDialog(text, listener, Integer.MAX_VALUE, null);
  }

  /**
   * Does nothing when the feed disallows comments, so no dialog, target-view change or listener
   * wiring happens in that case.
   */
  private void showEditDialog(String text,
      DialogInterface.OnDismissListener dismissListener, int limit, String hint) {
    if (!feed.isAllowComment()) {
      return;
    }

    // An empty or null hint falls back to the localized "please input" string.
    FloatEditorFragment.Arguments param = new FloatEditorFragment.Arguments().enableEmoji().enableSendButton()
        .enableAutoShowKeyboard().enableSingleLine().enableCancelOnTouchOutside()
        .setHint(StringUtils.isEmpty(hint) ? mContext.getString(R.string.please_input) : hint);
    // Integer.MAX_VALUE works as a "no explicit limit" marker: textLimit is written only for other
    // values, such as 256.
    if (limit != Integer.MAX_VALUE) {
      param.textLimit = limit;
    }
    param.enableTextCounter();
    param.theme = R.style.Kwai_Theme_FloatEdit_White;
    final FloatEditorFragment dialog = new CommentInputDialog();
    Bundle args = param.toBundle();
    // A null seed text is stored as an empty string so the editor always receives a non-null
    // "text" argument.
    args.putCharSequence("text", StringUtils.emptyIfNull(text));
    dialog.setArguments(args);
    dialog.setOnEditorListener(new FloatEditorFragment.OnEditorListener() {
      private void sendIfNotEmpty(FloatEditorFragment.EditResult result) {
        if (!StringUtils.isEmpty(result.text)) {
          onCommentSent(result);
        }
      }

      @Override
      public final void onShow() {

      }

      @Override
      public final void onComplete(FloatEditorFragment.EditResult result) {
        // Logged-in users, or any cancellation, are handled here. A non-empty, non-cancelled
        // result is sent, a cancellation posts the draft as a FeedRef, and a completion is
        // reported to analytics.
        if (KwaiApp.currentUser.isLogin() || result.isCanceled) {
          if (!StringUtils.isEmpty(result.text) && !result.isCanceled) {
            onCommentSent(result);
          }

          if (result.isCanceled){
            EventBus.getDefault().post(new FeedRef(feed, result.text));
          } else {
            reportComment(result.text);
          }
        } else {
          // The analytics event is recorded before login, and the send is handed to
          // DeferredHandleResult, which runs it after login.
          reportComment(result.text);
          LoginHelper.login(mContext, new DeferredHandleResult(CommentDialogController.this, result), "COMMENT");
        }
      }

      @Override
      public final void onTextChanged(FloatEditorFragment.TextChangedEvent event) {

      }

    });
    // Lets the editor itself trigger a login with no follow-up action.
    dialog.setLoginRunnable(new CommentLoginAction(this));
    dialog.setOnDismissListener(new ChainedDismissListener(this, dismissListener));
    // Throws ClassCastException if the context is not a BaseActivity. The class name serves as the
    // fragment tag.
    dialog.show(((BaseActivity) mContext).getSupportFragmentManager(),
        getClass().getName());
    View targetView = this.targetView;
    if (targetView != null) {
      ViewUtils.setVisibility(targetView, View.VISIBLE);
    }
  }

  private void requireLoginThenPost() {
    CommentDialogController holder = this;
    LoginHelper.login(holder.mContext, NoOpRunnable.INSTANCE,
        "COMMENT");
  }

  private void dismissAndHide(DialogInterface.OnDismissListener listener, DialogInterface di) {
    if (listener != null) {
      listener.onDismiss(di);
    }
    View targetView = this.targetView;
    if (targetView != null) {
      ViewUtils.setVisibility(targetView, View.GONE);
    }
  }

  /**
   * Any exception thrown by the send callback is printed and swallowed, so clearing the input
   * below still happens. A cancelled result skips the send but still clears.
   */
  void onCommentSent(FloatEditorFragment.EditResult result) {
    if (!result.isCanceled) {
      try {
        if (getCallback() != null) {
          getCallback().sendComment(result.text, null);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (inputView instanceof TextView) {
      // Running an empty string through the emoji filter yields the blank text that replaces the
      // preview.
      CharSequence text = EmojiDisplay.filterAndReplaceEmoji("", (TextView) inputView);
      if (previewView != null) {
        previewView.setText(text);
      }
    } else if (inputView instanceof EmojiEditText) {
      ((EmojiEditText) inputView).setText("");
    }
  }

  /**
   * Resolved on every call through the panel fragment, so the result can be null; callers check
   * for that before sending.
   */
  final CommentActionListener getCallback() {
    return callbackHolder.getCommentHelper();
  }

  private BaseActivity getActivity() {
    return (BaseActivity) mContext;
  }

  private void setText(CharSequence text) {
    if (inputView instanceof TextView) {
      CharSequence newText = EmojiDisplay.filterAndReplaceEmoji(text, (TextView) inputView);
      if (previewView != null) {
        previewView.setText(newText);
      }
    } else if (inputView instanceof EmojiEditText) {
      ((EmojiEditText) inputView).setText(text);
    }
  }

  /**
   * Returns an empty string when inputView is null or of another type, so the editor is never
   * seeded with null.
   */
  private String getText() {
    if (inputView instanceof TextView) {
      return ((TextView) inputView).getText().toString();
    } else if (inputView instanceof EmojiEditText) {
      CharSequence text = ((EmojiEditText) inputView).getText();
      return StringUtils.isEmpty(text) ? "" : text.toString();
    }
    return "";
  }

  /**
   * Skipped when the feed or its author is missing. Otherwise it logs POST_PHOTO_COMMENT with the
   * author's user id and the comment text nested under "comment_package".
   */
  private void reportComment(String content) {
    if (feed != null && feed.author != null) {
      Bundle value = new ParamsBuilder()
              .putValue("comment_package", new ParamsBuilder.Builder()
                      .put("user_id", feed.author.userId)
                      .put("comment_content", content).build())
              .toBundle();
      Kanas.get().addTaskEvent("POST_PHOTO_COMMENT", value);
    }
  }
}
