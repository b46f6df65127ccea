/*
 * Builds the clickable name line of a comment. onCreate reads the link color from the theme once.
 * onBind turns the author's name into a link to their profile and adds a badge image when that
 * author also wrote the video. For reply responses it appends the reply label and the replied-to
 * user's name as a second link. LinkMovementMethod lets the spans receive taps.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.AppStyles;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentActionListener;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.detail.comment.UserConverter;
import com.kwai.dracarys.user.User;
import com.kwai.dracarys.widget.IconSpanBuilder;
import com.kwai.middleware.comment.model.ReplyCommentInfo;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.gifshow.widget.CenteredImageSpan;
import com.velbeno.utility.StringUtils;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public class CommentReplyAuthorPresenter extends PresenterBase {
  /**
   * Read once in onCreate and used by both spans' updateDrawState.
   */
  private int linkColor;
  CommentModel comment;
  CommentActionListener commentHandler;
  FeedInfo feedInfo;

  @BindView(R.id.reply_name) TextView mReplyNameView;

  @Override protected void onCreate() {
    super.onCreate();
    TypedArray photoThemeAttr = getContext().getTheme()
        .obtainStyledAttributes(AppStyles.Styleables.PhotoTheme);
    // Falls back to 0 when the theme doesn't define the attribute; the array is recycled right
    // after reading.
    linkColor = photoThemeAttr.getColor(47, 0);
    photoThemeAttr.recycle();
  }

  @Override protected void onBind() {
    final User author = UserConverter.getCommentAuthor(comment);
    final String name = author.getName();
    SpannableStringBuilder nameBuilder = new SpannableStringBuilder(name);
    int nameEnd = name.length();
    // The span covers exactly [0, name.length), so the badge and reply text appended later stay
    // outside this link.
    nameBuilder.setSpan(new ClickableSpan() {
      @Override public void onClick(@NotNull View view) {
        commentHandler.openUserProfile(author);
      }

      @Override public void updateDrawState(@NotNull TextPaint ds) {
        ds.setColor(linkColor);
      }
    }, 0, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    String userId = author.userId;
    if (isAuthor(userId)) {
      appendBadge(nameBuilder);
    }

    // Reply target: the user named in the reply response, or the parent comment's author when the
    // response names none; other response types get no target.
    User replyToUser = null;
    if (comment.response instanceof ReplyCommentInfo) {
      if (((ReplyCommentInfo) comment.response).replyToUser != null) {
        replyToUser = UserConverter.toUser(((ReplyCommentInfo) comment.response).replyToUser);
      } else if (comment.hasParent()) {
        replyToUser = comment.parent.getAuthor();
      }
    }

    // The reply suffix appears only when there is no parent or the target differs from the
    // parent's author, so a direct answer to the parent doesn't repeat its name.
    if (replyToUser != null && (comment.getParent() == null
        || !StringUtils.equals(replyToUser.userId, comment.getParent().getAuthor().userId))) {

      final User finalUser = replyToUser;
      String replyName = finalUser.getName();
      nameBuilder.append("　")
          .append(UiHelper.getStringRes(R.string.reply))
          .append("　");
      nameBuilder.append(replyName);
      // replyName is the last text appended, so its span runs from the end minus its length to the
      // end; a builder of length 12 ending in "Bob" gives [9, 12).
      int replyEnd = nameBuilder.length();
      int replyStart = replyEnd - replyName.length();
      nameBuilder.setSpan(new ClickableSpan() {
        @Override public void onClick(@NotNull View view) {
          // Opens the profile through a new User carrying only the id and name.
          commentHandler.openUserProfile(new User(finalUser.userId, finalUser.getName()));
        }

        @Override public void updateDrawState(@NotNull TextPaint ds) {
          ds.setColor(linkColor);
        }
      }, replyStart, replyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    mReplyNameView.setText(nameBuilder);
    // Without this movement method the ClickableSpans would not receive taps.
    mReplyNameView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * True when the given id matches the id of the video's author.
   */
  private boolean isAuthor(String userId) {
    return StringUtils.equals(feedInfo.author.userId, userId);
  }

  /**
   * Appends the badge as an image over a placeholder "i". With the 8dp left margin the text
   * becomes " i", so the image sits at index 1 and a SpaceSpan over index 0 supplies the gap. A
   * right margin above zero would add a trailing space with its own SpaceSpan.
   */
  private void appendBadge(SpannableStringBuilder nameBuilder) {
    IconSpanBuilder mAuthorBadge = new IconSpanBuilder(Objects.requireNonNull(getContext()));
    mAuthorBadge.alignDrawable = false;
    mAuthorBadge.drawableMarginLeft = UiHelper.dpToPx(8.0F);

    String text = "i";
    int dPos = 0;
    if (mAuthorBadge.drawableMarginLeft > 0) {
      text = " " + text;
      dPos += 1;
    }

    if (mAuthorBadge.drawableMarginRight > 0) {
      text += " ";
    }

    SpannableString span = new SpannableString(text);
    Drawable badge =
        IconSpanBuilder.getDrawable(mAuthorBadge.mContext, mAuthorBadge.drawableRes);
    int dStart = dPos;
    // With no drawable no image span is set, so the placeholder text and spacing are appended as
    // they are.
    if (badge != null) {
      badge.setBounds(0, 0, badge.getIntrinsicWidth(), badge.getIntrinsicHeight());
      CenteredImageSpan imageSpan = new CenteredImageSpan(badge, "i");
      imageSpan.autoSize = mAuthorBadge.alignDrawable;
      span.setSpan(imageSpan, dStart, dPos + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    if (mAuthorBadge.drawableMarginLeft > 0) {
      span.setSpan(mAuthorBadge.new SpaceSpan(mAuthorBadge.drawableMarginLeft),
          dStart - 1, dStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (mAuthorBadge.drawableMarginRight > 0) {
      span.setSpan(mAuthorBadge.new SpaceSpan(mAuthorBadge.drawableMarginRight),
          dStart + 1, dStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    nameBuilder.append(span);
  }
}
