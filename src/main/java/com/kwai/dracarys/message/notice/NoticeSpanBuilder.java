/*
 * Builds the styled, clickable line for one notice. A switch on the message type formats a string
 * resource with user names and appends it to a SpannableStringBuilder. Color, bold, click and
 * no-underline spans are then laid over the name ranges. Clicks reach the given UserClickListener
 * unless clearTagFlag finds a tag on the clicked view. The follow, like/pick and comment cases use
 * "your" wording when a user is logged in and the other party is missing or is that user;
 * otherwise both names become links. An unknown type returns empty text.
 */
package com.kwai.dracarys.message.notice;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.message.inbox.MessageItem;
import com.velbeno.gifshow.dialog.UiHelper;

public final class NoticeSpanBuilder {
    /**
     * The listener may be null; the click spans are still set, but a click then does nothing.
     */
    public final SpannableStringBuilder buildText(MessageItem messageItem, Context context,
                                                  UserClickListener listener) {

        final UserClickListener listener1 = listener;
        final SpannableStringBuilder text = new SpannableStringBuilder();
        // This is one span object, so each later setSpan with it moves it to a new range instead
        // of adding a second span. That is why extra names get fresh ForegroundColorSpan
        // instances.
        ForegroundColorSpan boldSpan = new ForegroundColorSpan(UiHelper.colorOf(R.color.text_bold_black));
        ForegroundColorSpan normalSpan = new ForegroundColorSpan(context.getColor(R.color.text_normal_color));

        // The span clears the underline flag, so any range it covers is drawn without an
        // underline.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public final void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        switch (messageItem.type) {
            case 2: // follow
                MessageItem.FollowPayload followPayload = (MessageItem.FollowPayload) messageItem.parsePayload();
                // -1 means no link on the target's name. It stays -1 in the "you" wording.
                int index = -1;
                String targetSegment;
                if (KwaiApp.currentUser != null && (followPayload.targetUser == null
                        || TextUtils.equals(followPayload.targetUser.userId, KwaiApp.currentUser.userId))) {
                    targetSegment = context.getString(R.string.notice_follow_you,
                            followPayload.user.getName());
                } else {
                    // Example: with follower Ann and target Ann, the text "Ann follows Ann" gives
                    // index 12 rather than 0, because the search skips the first name.
                    targetSegment = context.getString(R.string.notice_follow_other, followPayload.user.getName(),
                            followPayload.targetUser.getName());
                    // The search starts after the follower's name, which begins the text.
                    index = targetSegment.indexOf(followPayload.targetUser.getName(),
                            followPayload.user.getName().length());
                }

                text.append(targetSegment);
                // The follower's name is taken to start the text, so its ranges run from 0 to the
                // name's length.
                text.setSpan(boldSpan, 0, followPayload.user.getName().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new StyleSpan(Typeface.BOLD), 0, followPayload.user.getName().length(),
                        android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener1 != null && !clearTagFlag(widget)) {
                            listener1.onUserClick(followPayload.user);
                        }
                    }
                }, 0, followPayload.user.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The second link and bold are added only when the target's name was found after
                // the follower's name.
                if (index != -1 && followPayload.targetUser != null) {
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (listener1 != null && !clearTagFlag(widget)) {
                                listener1.onUserClick(followPayload.targetUser);
                            }
                        }
                    }, index, index + followPayload.targetUser.getName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new StyleSpan(Typeface.BOLD), index,
                            index + followPayload.targetUser.getName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The target's name gets its own color span, so the follower's name keeps boldSpan.
                    text.setSpan(new ForegroundColorSpan(UiHelper.colorOf(R.color.text_bold_black)),
                            index, index + followPayload.targetUser.getName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The no-underline span covers the whole follow text.
                text.setSpan(underlineSpan, 0, targetSegment.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 3: // pick
            case 1: // like
                MessageItem.PhotoPayload likePayload = (MessageItem.PhotoPayload) messageItem.parsePayload();
                // likeSegment stays null when the user is null, or when the liker's name is empty
                // in the "my works" wording. The check below then appends nothing and the result
                // is empty.
                String likeSegment = null;
                int likeIndex = -1;
                if (KwaiApp.currentUser != null && (likePayload.author == null
                        || TextUtils.equals(likePayload.author.userId, KwaiApp.currentUser.userId))) {
                    if (likePayload.user != null && !TextUtils.isEmpty(likePayload.user.getName())) {
                        // Type 3 picks the "pick" strings and type 1 the "like" strings, in both
                        // branches.
                        int resId = messageItem.type == 3 ? R.string.notice_pick_my_works :
                                R.string.notice_like_my_works;
                        likeSegment = context.getString(resId, likePayload.user.getName());
                    }
                } else {
                    int resId = messageItem.type == 3 ? R.string.notice_pick_other_works :
                            R.string.notice_like_other_works;
                    if (likePayload.user != null) {
                        likeSegment = context.getString(resId, likePayload.user.getName(),
                                likePayload.author.getName());
                        // As in the follow case, the search starts after the liker's name, so an
                        // author with the same name is found in second position.
                        likeIndex = likeSegment.indexOf(likePayload.author.getName(),
                                likePayload.user.getName().length());
                    }
                }

                if (!TextUtils.isEmpty(likeSegment) && likePayload.user != null) {
                    text.append(likeSegment);
                    // Bolds the whole segment for now. The later setSpan call on boldSpan narrows
                    // it to the user's name, and the author's name gets its own color span.
                    text.setSpan(boldSpan, 0, likeSegment.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new StyleSpan(Typeface.BOLD), 0, likePayload.user.getName().length(),
                            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (listener1 != null && !clearTagFlag(widget)) {
                                listener1.onUserClick(likePayload.user);
                            }
                        }
                    }, 0, likePayload.user.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(boldSpan, 0, likePayload.user.getName().length(),
                            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new StyleSpan(Typeface.BOLD), 0, likePayload.user.getName().length(),
                            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The author link, bold and color are added only when the author's name was
                    // found.
                    if (likeIndex != -1) {
                        text.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (listener1 != null && !clearTagFlag(widget)) {
                                    listener1.onUserClick(likePayload.author);
                                }
                            }
                        }, likeIndex, likeIndex + likePayload.author.getName().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        text.setSpan(new StyleSpan(Typeface.BOLD), likeIndex,
                                likeIndex + likePayload.author.getName().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        text.setSpan(new ForegroundColorSpan(UiHelper.colorOf(R.color.text_bold_black)),
                                likeIndex, likeIndex + likePayload.author.getName().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // The no-underline span covers the whole like/pick text, which is appended
                    // only inside this block.
                    text.setSpan(underlineSpan, 0, likeSegment.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case 4: // comment
                MessageItem.CommentPayload commentPayload = (MessageItem.CommentPayload) messageItem.parsePayload();
                int commentIndex = -1;
                String commentSegment;
                // 0 when the commenter or their name is missing, so the commenter's click, bold
                // and color ranges become empty; a name such as "Li" gives 2.
                int commentUserLength = commentPayload.user == null || commentPayload.user.getName() == null ? 0 :
                        commentPayload.user.getName().length();
                if (KwaiApp.currentUser != null && (commentPayload.author == null
                        || TextUtils.equals(commentPayload.author.userId, KwaiApp.currentUser.userId))) {
                    // In the "my works" wording, a missing commenter name is formatted as an empty
                    // string.
                    commentSegment = context.getString(R.string.notice_comment_my_works,
                            commentPayload.user == null || commentPayload.user.getName() == null ? "" :
                                    commentPayload.user.getName(), commentPayload.commentContent);
                } else {
                    commentSegment = context.getString(R.string.notice_comment_authors_works,
                            commentPayload.user.getName(), commentPayload.author.getName(),
                            commentPayload.commentContent);

                    // The search starts after the commenter's name, the same as in the follow case.
                    commentIndex = commentSegment.indexOf(commentPayload.author.getName(), commentUserLength);
                }

                text.append(commentSegment);
                // Colors the whole comment, including commentContent. Name ranges get bold color
                // spans, which are set later.
                text.setSpan(normalSpan, 0, commentSegment.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener1 != null && !clearTagFlag(widget)) {
                            listener1.onUserClick(commentPayload.user);
                        }
                    }
                }, 0, commentUserLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The author's link, bold and fresh color span are set only when the author's name
                // was found after the commenter's name.
                if (commentIndex != -1 && commentPayload.author != null) {
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (listener1 != null && !clearTagFlag(widget)) {
                                listener1.onUserClick(commentPayload.author);
                            }
                        }
                    }, commentIndex, commentIndex + commentPayload.author.getName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new StyleSpan(Typeface.BOLD), commentIndex,
                            commentIndex + commentPayload.author.getName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new ForegroundColorSpan(UiHelper.colorOf(R.color.text_bold_black)), commentIndex,
                            commentIndex + commentPayload.author.getName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

                // The commenter's bold is set after the author's.
                text.setSpan(new StyleSpan(Typeface.BOLD), 0, commentUserLength,
                        android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // In this case boldSpan is set only here, so it colors just the commenter's name
                // on top of normalSpan.
                text.setSpan(boldSpan, 0, commentUserLength,
                        android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(underlineSpan, 0, commentSegment.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 5: // publish
                MessageItem.PhotoPayload publishPayload = (MessageItem.PhotoPayload) messageItem.parsePayload();
                // Reads user.name and uses "" for a missing user or name; all name spans then
                // cover zero characters.
                String publishUser = publishPayload.user != null && publishPayload.user.name != null ?
                        publishPayload.user.name : "";
                String publishSegment = context.getString(R.string.notice_publish_works, publishUser);

                text.append(publishSegment);
                // The whole publish text gets the normal color. The name gets only bold, not the
                // bold-black color.
                text.setSpan(normalSpan, 0, publishSegment.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener1 != null && !clearTagFlag(widget)) {
                            listener1.onUserClick(publishPayload.user);
                        }
                    }
                }, 0, publishUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                text.setSpan(new StyleSpan(Typeface.BOLD), 0, publishUser.length(),
                        android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Unlike the other cases, the no-underline span covers only the name, not the
                // whole text.
                text.setSpan(underlineSpan, 0, publishUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            // Other types add nothing, so an empty builder is returned.
            default:
                break;
        }

        return text;
    }

    // Returns true and clears the tag when the view carries one, so that click is skipped.
    private static boolean clearTagFlag(View view) {
        // Each tag set on the widget suppresses exactly one click: the tag is removed, and the
        // next click reaches the listener.
        if (view.getTag() != null) {
            view.setTag(null);
            return true;
        }
        return false;
    }
}
