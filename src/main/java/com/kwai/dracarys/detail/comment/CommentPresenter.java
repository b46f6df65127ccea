/*
 * Runs the comment list shown for one feed item. A reply dialog collects text, and a local comment
 * model is shown at once in the adapter as a pending row. The comment API is then called to add or
 * reply, and the row's type becomes sent or failed from the result. Delete, copy, report and the
 * long-press menu use the same adapter, and every change ends with notifyDataSetChanged and a
 * page-list rebuild from the adapter's items. Each send and delete is posted on EventBus as a
 * CommentPosition event and logged as an analytics task event.
 */
package com.kwai.dracarys.detail.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.view.View;

import com.google.common.collect.ImmutableMap;
import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.adapter.CommentAdapter;
import com.kwai.dracarys.detail.comment.editor.CommentInputDialog;
import com.kwai.dracarys.detail.model.CommentPosition;
import com.kwai.dracarys.detail.model.FeedRef;
import com.kwai.dracarys.h5.YodaAppWebViewActivity;
import com.kwai.dracarys.h5.d.ReportUrls;
import com.kwai.dracarys.json.JsonHelper;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.analytics.StatParamsFactory;
import com.kwai.dracarys.network.error.ErrorCallback;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.profile.helper.ProfileNavigator;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Task;
import com.kwai.middleware.comment.CommentApi;
import com.kwai.middleware.comment.model.AddCommentResponse;
import com.kwai.middleware.comment.model.ReplyCommentInfo;
import com.kwai.yoda.config.PageParams;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.dialog.ListDialogBuilder;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.gifshow.loading.InputDialog;
import com.velbeno.gifshow.loading.ProgressDialog;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.DisplayUtils;
import com.velbeno.utility.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Handles comment actions for one fragment and one feed. The constructor calls findViewById on the
 * fragment's activity, so the fragment must already be attached when this presenter is built.
 */
public final class CommentPresenter implements CommentActionListener {
  final RecyclerFragment<CommentModel> recyclerFragment;
  final FeedInfo feedInfo;
  /**
   * The comment most recently passed to publishComment. It is cleared only on success, so after a
   * failure it still points at the failed row, and the next publishComment removes that row
   * through removePendingComment before inserting the new one.
   */
  CommentModel sendingComment;
  /**
   * Milliseconds taken just before the reply dialog is shown; publishComment sets it only while it
   * is still zero, so the dialog's time is kept when both run.
   */
  private long startTime;
  Activity activity;

  /**
   * Overlay view looked up in the activity's layout; it can be absent, so every visibility change
   * first checks it for null.
   */
  @Nullable View floatBackground;

  public CommentPresenter(RecyclerFragment<CommentModel> recyclerFragment, FeedInfo feedInfo) {
    this.recyclerFragment = recyclerFragment;
    this.feedInfo = feedInfo;
    this.activity = recyclerFragment.getActivity();
    this.floatBackground = activity.findViewById(R.id.comment_float_background);
  }

  /**
   * Clears the fragment's page list and refills it from the adapter's list, so that entries
   * removed from the adapter don't stay in the page list. Callers run this after each insert or
   * remove on the adapter to keep the two lists in step.
   */
  final void refreshCommentAdapter() {
    recyclerFragment.getPageList().clear();
    //noinspection unchecked
    recyclerFragment.getPageList().setItems(recyclerFragment.getAdapter().getList());
  }

  /**
   * Opens the reply dialog for a comment, or handles one that is already in flight. A NORMAL
   * comment is still sending and only shows a toast. A REPLY comment failed earlier and is
   * published again as it is, unless forceSend is true, in which case nothing happens. Any other
   * type opens the dialog. A null comment or a host that isn't a BaseActivity is ignored.
   */
  @Override
  public final void replyToComment(final CommentModel comment, boolean forceSend) {
    if (comment == null) {
      return;
    }

    if (!(activity instanceof BaseActivity)) {
      return;
    }
    // Shadows the field with the BaseActivity cast, because the dialog is shown through its
    // support fragment manager.
    BaseActivity activity = (BaseActivity) this.activity;

    if (comment.getType() == CommentModel.CommentType.NORMAL) { // still sending
      ToastHelper.show(R.string.sending);
      return;
    }

    if (comment.getType() == CommentModel.CommentType.REPLY) { // sending failed
      if (!forceSend) {
        publishComment(comment);
      }
      return;
    }

    // Input dialog with emoji, @-mention, send button, keyboard and character counter, hinted with
    // the replied author's name.
    InputDialog.Builder builder = new InputDialog.Builder()
        .setShowEmoji()
        .setShowAt()
        .setShowSend()
        .setShowKeyboard()
        .setShowCounter()
        .setHint(this.activity.getString(R.string.reply_to, comment.getAuthor().getName()))
        .setFocusable();

    InputDialog inputDialog = new CommentInputDialog();
    inputDialog.setArguments(builder.toBundle());

    inputDialog.setInputListener(new InputDialog.InputListener() {
      @Override
      public final void onCancel() {

      }

      @Override
      public final void onPositionChanged(InputDialog.DialogPosition dialogPosition) {
        // Scrolling and highlighting only happen when the fragment implements CommentListHost;
        // otherwise position changes are ignored.
        if (!(recyclerFragment instanceof CommentListHost)) {
          return;
        }

        // A top of -1 only highlights the comment. Any other top is turned into the distance from
        // the dialog's top to the bottom of the screen; for example, a screen height of 2000 and a
        // dialog top of 1400 scroll by 600.
        if (dialogPosition.top == -1) {
          ((CommentListHost) recyclerFragment).highlightComment(comment);
        } else {
          int top = DisplayUtils.getScreenHeight(activity) - dialogPosition.top;
          ((CommentListHost) recyclerFragment).scrollToComment(top, comment);
        }
      }

      @Override
      public final void onSubmit(InputDialog.SubmitResult result) {
        // A plain submission needs a signed-in user, so the send runs inside the login callback,
        // while the post-comment event is logged at once. A submission flagged isReply is instead
        // posted on EventBus as a FeedRef carrying the text, and no API call is made here.
        if (!result.isReply) {
          LoginHelper.requireLogin(activity, () -> {
            onSubmitInternal(result, comment);
          }, "COMMENT");
          logPostComment(result.text, comment.getAuthor().userId);
        } else {
          EventBus.getDefault()
              .post(new FeedRef(feedInfo, result.text));
        }

        // Highlights the replied-to comment after either branch.
        if (recyclerFragment instanceof CommentListHost) {
          ((CommentListHost) recyclerFragment).highlightComment(comment);
        }
      }

      // Sends the submitted text as a reply to the comment captured when the dialog was opened;
      // called from the login callback.
      private void onSubmitInternal(InputDialog.SubmitResult result, CommentModel comment1) {
        String userId = comment1.getAuthor().userId;
        sendComment(result.text, comment1);
      }
    });

    //noinspection Convert2Lambda
    inputDialog.setCancelAction(new Runnable() {
      @Override
      public void run() {

      }
    });

    //noinspection Convert2Lambda
    inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        // Hides the overlay shown at the end of replyToComment on any dismissal, whether text was
        // sent or the dialog was closed.
        hideFloatBackground();
      }
    });

    startTime = System.currentTimeMillis();
    inputDialog.show(activity.getSupportFragmentManager(), this.getClass().getName());

    // The overlay is made visible only after the dialog has been asked to show.
    if (floatBackground != null) {
      ViewUtils.setVisibility(floatBackground, View.VISIBLE);
    }
  }

  private void requireLoginForComment() {
    LoginHelper.requireLogin(activity, () -> {
      doNothing();
    }, "COMMENT");
  }

  private static void doNothing() {

  }

  private void hideFloatBackground() {
    if (floatBackground != null) {
      ViewUtils.setVisibility(floatBackground, View.GONE);
    }
  }

  /**
   * Builds a local comment from content and publishes it; empty content is ignored. When a target
   * comment is given, the new comment records the target's author as replyToUser, if its response
   * is a ReplyCommentInfo. A reply to a comment that already has a parent is attached to that same
   * parent, not to the reply itself. The new comment is added to the parent's children before
   * publishing. A null target makes a top-level comment.
   */
  @Override
  public final void sendComment(String content, CommentModel comment) {
    if (StringUtils.isEmpty(content)) {
      return;
    }

    CommentModel tempModel = feedInfo.newComment(content, comment);

    if (comment != null) {
      User author = comment.getAuthor();
      if (tempModel.response instanceof ReplyCommentInfo) {
        ((ReplyCommentInfo) tempModel.response)
            .replyToUser = UserConverter.toUserInfo(author);
      }

      if (comment.hasParent()) {
        tempModel.setParent(comment.getParent());
      } else {
        tempModel.setParent(comment);
      }

      tempModel.getParent().ensureChildren();
      tempModel.getParent().getChildren().add(tempModel);
    }
    publishComment(tempModel);
  }

  /**
   * Shows the model as a pending row and sends it. It is marked NORMAL, the previous pending row
   * is removed, and it becomes sendingComment. Top-level comments are inserted at index 0. Replies
   * get a fresh timestamp and go through addComment. The API result arrives in ReplyAddedConsumer
   * on success, or in the ErrorCallback on failure. Used for new comments and for retrying failed
   * ones.
   */
  @SuppressLint("CheckResult")
  @Override
  public final void publishComment(final CommentModel model) {
    if (startTime == 0) {
      startTime = System.currentTimeMillis();
    }

    // Posts the 'first' CommentPosition event, keyed by the activity's hash code, before any
    // adapter change.
    EventBus.getDefault()
        .post(new CommentPosition(activity.hashCode(), feedInfo, model, CommentPosition.CommentViewType.first));
    model.setType(CommentModel.CommentType.NORMAL);

    final CommentAdapter adapter = (CommentAdapter) recyclerFragment.getAdapter();
    removePendingComment();
    sendingComment = model;
    model.visible = true;
    model.threshold = 3;
    if (model.getParent() == null) {
      adapter.insertComment(0, model);
      notifyDataSetChanged();
      refreshCommentAdapter();
    } else {
      model.response.timestamp = System.currentTimeMillis();
      adapter.addComment(model);
      adapter.getDisplayIndex(model);
      notifyDataSetChanged();
      refreshCommentAdapter();
    }

    ReplyAddedConsumer consumer = new ReplyAddedConsumer(model);

    // On failure the base callback runs first. The row is then set to REPLY, so tapping it later
    // retries through replyToComment. The 'sixth' event is posted only for top-level comments, and
    // the failure is logged as an add.
    ErrorCallback err = new ErrorCallback(activity) {
      @Override
      public final void onError(Throwable err1) throws Exception {
        super.onError(err1);
        model.setType(CommentModel.CommentType.REPLY);
        notifyDataSetChanged();

        if (!model.hasParent()) {
          EventBus.getDefault()
              .post(new CommentPosition(activity.hashCode(), feedInfo, model, CommentPosition.CommentViewType.sixth));
        }
        logCommentDone(model, false, true);
      }
    };
    // Replies go through replyComment with the target comment id; top-level comments go through
    // addComment. Both calls send the photo id and the feed's stat extras.
    if (model.hasParent()) {
      // the replied comment id carried by the response, falling back to the parent's id
      String replyToId = model.response instanceof ReplyCommentInfo
          && !StringUtils.isEmpty(((ReplyCommentInfo) model.response).replyToCommentId)
          ? ((ReplyCommentInfo) model.response).replyToCommentId : model.getParent().getId();
      CommentApi.get("video")
          .replyComment(feedInfo.photo.photoId,
            model.getContent(), replyToId, "",
              StatParamsFactory.getExtraParams(feedInfo))
          .subscribe(consumer, err);
    } else {
      CommentApi.get("video")
          .addComment(feedInfo.photo.photoId,
            model.getContent(), "",
              StatParamsFactory.getExtraParams(feedInfo))
          .subscribe(consumer, err);
    }
  }

  /**
   * RxJava success handler that passes the server response and its model to onCommentPublished; it
   * is used for top-level adds as well as for replies.
   */
  private class ReplyAddedConsumer implements Consumer<AddCommentResponse> {
    ReplyAddedConsumer(CommentModel model) {
      this.model = model;
    }

    @Override
    public final void accept(AddCommentResponse response) throws Exception {
      onCommentPublished(model, response);
    }

    private final CommentModel model;
  }

  /**
   * Finishes a successful send: it clears sendingComment, stores the server's comment id and marks
   * the model SENT. For a reply, the adapter list is scanned for other entries whose id equals the
   * parent's id. Each match becomes the model's parent, the model is added to the adapter and the
   * page list is rebuilt. Then the adapter updates and redraws, a 'second' event (top-level) or
   * 'third' event (reply) is posted, and success is logged.
   */
  private void onCommentPublished(CommentModel model, AddCommentResponse response) throws Exception {
    sendingComment = null;
    model.setId(response.commentId);
    model.setType(CommentModel.CommentType.SENT);

    if (model.getParent() != null) {
      for (CommentModel comment : recyclerFragment.getAdapter().getList()) {
        if (StringUtils.equals(comment.getId(), model.getParent().getId()) && comment != model) {
          model.setParent(comment);
          recyclerFragment.getAdapter().addItem(model);

          refreshCommentAdapter();
        }
      }
    }

    ((CommentAdapter) recyclerFragment.getAdapter()).update();

    notifyDataSetChanged();

    EventBus.getDefault()
        .post(new CommentPosition(activity.hashCode(), feedInfo, model, model.getParent() == null ? CommentPosition.CommentViewType.second : CommentPosition.CommentViewType.third));
    logCommentDone(model, true, true);
  }

  /**
   * Runs the same pending-row steps as the start of publishComment, without the event, the
   * startTime default, the timestamp or the API call.
   */
  private void addPendingComment(CommentModel model) {
    model.setType(CommentModel.CommentType.NORMAL);

    final CommentAdapter adapter = (CommentAdapter) recyclerFragment.getAdapter();
    removePendingComment();
    sendingComment = model;
    model.visible = true;
    model.threshold = 3;
    if (model.getParent() == null) {
      adapter.insertComment(0, model);

      notifyDataSetChanged();
      refreshCommentAdapter();
    } else {
      model.response.timestamp = System.currentTimeMillis();
      adapter.addComment(model);
      adapter.getDisplayIndex(model);
      notifyDataSetChanged();
      refreshCommentAdapter();
    }
  }

  /**
   * Copies the comment's text; a null comment is ignored.
   */
  @Override
  public final void copyComment(CommentModel model) {
    if (model == null) {
      return;
    }

    copyToClipboard(model.getContent(), model);
  }

  /**
   * Writes the text through the text-only ClipboardManager and shows a toast. A null comment skips
   * the copy. Any Throwable from the service lookup, cast or write is printed and swallowed, so
   * callers never see it.
   */
  @Override
  public final void copyToClipboard(String text, CommentModel comment) {
    if (comment == null) {
      return;
    }

    //noinspection deprecation
    try {
      ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
      ToastHelper.show(R.string.copy_to_clipboard_successfully);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * A comment in the REPLY state failed to send and never received a server id, so it is only
   * removed from the adapter, with no network call. Otherwise a non-cancelable progress dialog
   * stays up while the API deletes by id. DeleteResultConsumer handles the reply, and the error
   * path dismisses the dialog and logs a failed delete.
   */
  @Override
  public final void deleteComment(final CommentModel comment) {
    if (comment == null) {
      return;
    }

    if (!(activity instanceof BaseActivity)) {
      return;
    }
    final BaseActivity activity = (BaseActivity) this.activity;

    if (comment.getType() == CommentModel.CommentType.REPLY) { // sending failed
      recyclerFragment.getAdapter().removeItem(comment);

      refreshCommentAdapter();
      notifyDataSetChanged();
      return;
    }

    final ProgressDialog progressDialog = new ProgressDialog();
    progressDialog.setLoadingMessage();
    progressDialog.setCancelable(false);
    progressDialog.show(this.recyclerFragment.getFragmentManager(), "runner");

    CommentApi.get("video")
        .deleteComment(comment.getId(), StatParamsFactory.getExtraParams(feedInfo))
        .subscribe(new DeleteResultConsumer(comment, progressDialog), new ErrorCallback(activity) {
          @Override
          public final void onError(Throwable err1) throws Exception {
            super.onError(err1);
            progressDialog.dismiss();
            logCommentDone(comment, false, false);
          }
        });
  }

  /**
   * Carries the comment and its progress dialog from the delete call into onDeleteResult.
   */
  private class DeleteResultConsumer implements Consumer<Integer> {

    DeleteResultConsumer(CommentModel comment, ProgressDialog progressDialog) {
      this.comment = comment;
      this.progressDialog = progressDialog;
    }

    @Override
    public void accept(Integer result) throws Exception {
      onDeleteResult(comment, progressDialog, result);
    }

    private final CommentModel comment;
    private final ProgressDialog progressDialog;
  }

  /**
   * A result of 1 counts as success. The comment is removed, then every other adapter entry with
   * the same id is removed, and the comment is detached from its parent's children. The lists are
   * refreshed, the dialog closes and the 'fourth' event is posted. Any other result only closes
   * the dialog. Both outcomes are logged as a delete.
   */
  private void onDeleteResult(CommentModel comment, ProgressDialog progressDialog, Integer result) throws Exception {
    if (result == 1) { // delete successfully
      recyclerFragment.getAdapter().removeItem(comment);

      for (int i = 0; i < recyclerFragment.getAdapter().getItemCount(); i++) {
        CommentModel model = (CommentModel) recyclerFragment.getAdapter().getItem(i);
        if (StringUtils.equals(model.getId(), comment.getId()) && model != comment) {
          recyclerFragment.getAdapter().removeItem(model);
          // Steps back after a removal, because the next item shifts into the freed slot. For
          // example, removing index 2 moves the old index 3 to 2, which the next pass then checks.
          i--;
        }
      }

      // Detaching from the parent also drops the comment from that parent's children list, not
      // just from the adapter.
      if (comment.getParent() != null) {
        comment.getParent().removeChild(comment);
      }

      refreshCommentAdapter();
      notifyDataSetChanged();

      progressDialog.dismiss();

      EventBus.getDefault()
          .post(new CommentPosition(activity.hashCode(), feedInfo, comment, CommentPosition.CommentViewType.fourth));
    } else {
      progressDialog.dismiss();
    }
    logCommentDone(comment, result == 1, false);
  }

  /**
   * Reports a comment. When the user is signed out, a login is required first, and the report runs
   * inside the login callback with the 'OTHERS' source. A null comment or a host that isn't a
   * BaseActivity is ignored.
   */
  @SuppressLint("CheckResult")
  @Override
  public final void onReportClicked(CommentModel comment) {
    if (comment == null) {
      return;
    }

    if (!(activity instanceof BaseActivity)) {
      return;
    }

    if (KwaiApp.currentUser.isLogin()) {
      reportComment(comment);
    } else {
      LoginHelper.requireLogin(activity, () -> {
        reportComment(comment);
      }, "OTHERS");
    }
  }

  private void reportComment(CommentModel comment) {
    openReportPage(comment);
  }

  /**
   * Logs CLICK_REPORT_COMMENT when the feed has an author, then opens the report web page. A
   * random task id ties the two together: it goes into the event params and, as a one-entry JSON
   * object under taskId, into the page's logJSON query parameter next to the reported comment id.
   * The logged user_id is the parent comment's author for replies, otherwise the feed's author.
   */
  final void openReportPage(CommentModel comment) {
    String taskId = UUID.randomUUID().toString();
    if (feedInfo != null && feedInfo.author != null) {
      String authorId = (comment.getParent() != null && comment.getParent().getAuthor() != null)
          ? comment.getParent().getAuthor().userId : feedInfo.author.userId;
      ParamsBuilder builder = new ParamsBuilder();
      Bundle params = builder
          .putValue("comment_package", new ParamsBuilder.Builder()
              .put("comment_content", comment.getContent())
              .put("comment_id", comment.getId())
              .put("user_id", authorId)
              .build())
          .putValue("user_package", StatParamsFactory.userParamsById(comment.getAuthor().userId))
          .putString("task_id", taskId)
          .toBundle();
      Kanas.get().addTaskEvent("CLICK_REPORT_COMMENT", params);
    }

    ImmutableMap<String, String> platformExtra = ImmutableMap.<String, String>builder()
        .put("taskId", taskId)
        .build();

    String url = ReportUrls.buildUrl("report/DRACARYS/comment", ReportUrls.ReportUrlType.REPORT) + '?'
        + ReportUrls.buildQuery(new ImmutableMap.Builder<String, String>()
        .put("reportedObject", comment.getId())
        .put("logJSON", JsonHelper.GSON.toJson(platformExtra))
        .build());

    // The report page opens with a deep-blue top bar and a white title.
    PageParams.Builder paramsBuilder = new PageParams.Builder(url)
        .setTopBarBgColor(UiHelper.colorOf(R.color.color_deep_blue))
        .setTitleColor(UiHelper.colorOf(R.color.white));

    YodaAppWebViewActivity.start(activity, paramsBuilder.build());
  }

  /**
   * Builds the same CLICK_REPORT_COMMENT event as openReportPage for a given task id; it is
   * skipped when the feed or its author is null.
   */
  private void logReportClick(CommentModel comment, String taskId) {
    if (feedInfo != null && feedInfo.author != null) {
      String authorId = (comment.getParent() != null && comment.getParent().getAuthor() != null)
          ? comment.getParent().getAuthor().userId : feedInfo.author.userId;
      ParamsBuilder builder = new ParamsBuilder();
      Bundle params = builder
          .putValue("comment_package", new ParamsBuilder.Builder()
              .put("comment_content", comment.getContent())
              .put("comment_id", comment.getId())
              .put("user_id", authorId)
              .build())
          .putValue("user_package", StatParamsFactory.userParamsById(comment.getAuthor().userId))
          .putString("task_id", taskId)
          .toBundle();
      Kanas.get().addTaskEvent("CLICK_REPORT_COMMENT", params);
    }
  }

  /**
   * Logs SHOW_COMMENT_MORE_PANEL with the same comment and user packages as the report event, but
   * without a task id.
   */
  private void logShowMorePanel(CommentModel comment) {
    if (feedInfo != null && feedInfo.author != null) {
      String authorId = (comment.getParent() != null && comment.getParent().getAuthor() != null)
          ? comment.getParent().getAuthor().userId : feedInfo.author.userId;
      ParamsBuilder builder = new ParamsBuilder();
      Bundle params = builder
          .putValue("comment_package", new ParamsBuilder.Builder()
              .put("comment_content", comment.getContent())
              .put("comment_id", comment.getId())
              .put("user_id", authorId)
              .build())
          .putValue("user_package", StatParamsFactory.userParamsById(comment.getAuthor().userId))
          .toBundle();
      Kanas.get().addTaskEvent("SHOW_COMMENT_MORE_PANEL", params);
    }
  }

  /**
   * Logs the panel, then shows a two-item menu. The current user's own comments, matched by user
   * id, get copy and a red remove item; other comments get copy and a red report item. The clicked
   * item goes through CommentMenuClickListener to onMoreItemClick. Always returns true.
   */
  @Override
  public final boolean onCommentLongClick(final CommentModel comment) {
    logShowMorePanel(comment);
    ListDialogBuilder builder = new ListDialogBuilder(activity);
    List<ListDialogBuilder.ListItem> items = new ArrayList<>();
    if (StringUtils.equals(comment.getAuthor().userId, KwaiApp.currentUser.userId)) {
      items.add(new ListDialogBuilder.ListItem(R.string.copy));
      items.add(ListDialogBuilder.ListItem.ofRed(R.string.remove));
    } else {
      items.add(new ListDialogBuilder.ListItem(R.string.copy));
      items.add(ListDialogBuilder.ListItem.ofRed(R.string.report_comment));
    }

    builder.addItemList(items);
    builder.setItemClickListener(new CommentMenuClickListener(comment)).show();

    return true;
  }

  /**
   * Passes the dialog's which value, together with the comment captured at creation, to
   * onMoreItemClick.
   */
  private class CommentMenuClickListener implements DialogInterface.OnClickListener {
    CommentMenuClickListener(CommentModel comment) {
      this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      onMoreItemClick(comment, which);
    }

    private final CommentModel comment;
  }

  /**
   * Compares the identifier with the copy, remove and report string ids. The remove branch repeats
   * deleteComment's steps, and the report branch repeats onReportClicked's login check.
   */
  private void onMoreItemClick(CommentModel comment, int identifier) {
    if (identifier == R.string.copy) {
      if (comment != null) {
        copyToClipboard(comment.getContent(), comment);
      }
      return;
    }

    if (identifier == R.string.remove) {
      if (comment == null) {
        return;
      }

      if (!(activity instanceof BaseActivity)) {
        return;
      }
      final BaseActivity activity = (BaseActivity) this.activity;

      if (comment.getType() == CommentModel.CommentType.REPLY) { // sending failed
        recyclerFragment.getAdapter().removeItem(comment);
        refreshCommentAdapter();
        notifyDataSetChanged();
        return;
      }

      final ProgressDialog progressDialog = new ProgressDialog();
      progressDialog.setLoadingMessage();
      progressDialog.setCancelable(false);
      progressDialog.show(this.recyclerFragment.getFragmentManager(), "runner");

      CommentApi.get("video")
          .deleteComment(comment.getId(), StatParamsFactory.getExtraParams(feedInfo))
          .subscribe(new DeleteResultConsumer(comment, progressDialog), new ErrorCallback(activity) {
            @Override
            public final void onError(Throwable err) throws Exception {
              super.onError(err);
              progressDialog.dismiss();
              logCommentDone(comment, false, false);
            }
          });
      return;
    }

    if (identifier == R.string.report_comment) {
      if (comment == null) {
        return;
      }

      if (!(activity instanceof BaseActivity)) {
        return;
      }

      if (KwaiApp.currentUser.isLogin()) {
        reportComment(comment);
      } else {
        LoginHelper.requireLogin(activity, () -> {
          reportComment(comment);
        }, "OTHERS");
      }
    }
  }

  /**
   * Logs POST_PHOTO_COMMENT with the target user id and the text; it is skipped when the feed or
   * its author is null.
   */
  private void logPostComment(String commentText, String toUserId) {
    if (feedInfo != null && feedInfo.author != null) {
      ParamsBuilder builder = new ParamsBuilder();
      Bundle params = builder
          .putValue("comment_package", new ParamsBuilder.Builder()
              .put("user_id", toUserId)
              .put("comment_content", commentText)
              .build())
          .toBundle();
      Kanas.get().addTaskEvent("POST_PHOTO_COMMENT", params);
    }
  }

  /**
   * Logs COMMENT_DONE_EVENT for both sends and deletes. operate_type is '1' for an add and '-1'
   * for a delete, and the comment id fills both comment_id and object_id. A null comment or a
   * comment without an author is skipped. The source user follows the same parent-author rule as
   * the report event.
   */
  final void logCommentDone(CommentModel comment, boolean success, boolean add) {
    if (comment == null || comment.getAuthor() == null) {
      return;
    }

    //the source user for this comment
    //if this comment is a reply, source id is the author of the parent comment
    //else source id is the author of the feed being commented
    String sourceId = comment.getParent() != null && comment.getParent().getAuthor() != null
        ? comment.getParent().getAuthor().userId : feedInfo.author.userId;
    ParamsBuilder builder = new ParamsBuilder();
    Bundle params = builder
        .putValue("comment_package", new ParamsBuilder.Builder()
            .put("user_id", sourceId)
            .put("comment_content", comment.getContent())
            .put("comment_id", comment.getId())
            .put("object_id", comment.getId())
            .build())
        .putString("operate_type", add ? "1" : "-1")
        .toBundle();
    // Status is 7 on success and 8 on failure; for example, a successful delete logs status 7 with
    // operate_type '-1'.
    Task task = Task.builder()
        .action("COMMENT_DONE_EVENT")
        .status(success ? 7 : 8)
        .params(params)
        .build();
    Kanas.get().addTaskEvent(task);
  }

  /**
   * Optional interface for the list fragment. The reply dialog calls scrollToComment with the
   * distance from its top to the bottom of the screen, or highlightComment when it has no
   * position.
   */
  public interface CommentListHost {
    void scrollToComment(int delta, CommentModel model);

    void highlightComment(CommentModel model);
  }

  /**
   * Removes the in-flight row only while the adapter still shows it (its display index is 0 or
   * more), so a second call, or a row already removed, changes nothing. sendingComment itself
   * stays set.
   */
  @Override
  public final void removePendingComment() {
    CommentAdapter adapter = (CommentAdapter) recyclerFragment.getAdapter();
    if (sendingComment != null && adapter.getDisplayIndex(sendingComment) >= 0) {
      adapter.removeComment(sendingComment);
      notifyDataSetChanged();
      refreshCommentAdapter();
    }
  }

  private void notifyCommentListChanged() {
    recyclerFragment.getAdapter().notifyDataSetChanged();
  }

  private void notifyCommentListUpdated() {
    recyclerFragment.getAdapter().notifyDataSetChanged();
  }

  private void notifyCommentListRefresh() {
    recyclerFragment.getAdapter().notifyDataSetChanged();
  }

  /**
   * Redraws every row; the class calls this after each adapter change rather than sending
   * item-level notifications.
   */
  final void notifyDataSetChanged() {
    recyclerFragment.getAdapter().notifyDataSetChanged();
  }

  /**
   * Builds the same menu as onCommentLongClick: copy plus remove for the current user's own
   * comments, copy plus report for everyone else's.
   */
  private static List<ListDialogBuilder.ListItem> buildMenuItems(CommentModel comment) {
    List<ListDialogBuilder.ListItem> items = new ArrayList<>();
    if (StringUtils.equals(comment.getAuthor().userId, KwaiApp.currentUser.userId)) {
      items.add(new ListDialogBuilder.ListItem(R.string.copy));
      items.add(ListDialogBuilder.ListItem.ofRed(R.string.remove));
    } else {
      items.add(new ListDialogBuilder.ListItem(R.string.copy));
      items.add(ListDialogBuilder.ListItem.ofRed(R.string.report_comment));
    }

    return items;
  }

  /**
   * Opens the profile screen for the user; a null user is ignored.
   */
  @Override
  public final void openUserProfile(User user) {
    if (user == null) {
      return;
    }
    ProfileNavigator.openUserProfile(activity, user);
  }
}
