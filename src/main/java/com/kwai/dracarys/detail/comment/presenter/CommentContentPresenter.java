/*
 * Renders one comment's text into a TextView, folding long comments behind a "more" link and
 * optionally appending a sending or time label. onBind chooses between the placeholder, plain,
 * folded and expanded text. collapseText and expandText build text with a clickable toggle span
 * and call each other through those spans. Both end in setDisplayText, which adds the time label
 * and hands the result to EmojiDisplay. The comment's sticky flag records the expanded state, and
 * a custom touch listener routes taps to spans, toggles folding from the last two lines, and
 * raises a long click on the whole item.
 */
package com.kwai.dracarys.detail.comment.presenter;

import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.AppStyles;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.util.TimeFormatter;
import com.kwai.dracarys.widget.SendingSpan;
import com.kwai.emotion.core.EmojiDisplay;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.utility.StringUtils;

public class CommentContentPresenter extends PresenterBase {

    // 以下属性与资源有关
    private int linkColor;
    private int sendingColor = -1;

    /**
     * A comment folds only when the text past foldLength is longer than this fraction of
     * foldLength, so a comment just over the limit is not cut for a few characters.
     */
    private static final float FOLD_RATIO = .3f;

    // 默认折叠字符数
    private static int getDefaultFoldLength() {
        return 50;
    }

    // 需要折叠的字符数
    private int foldLength = getDefaultFoldLength();

    @BindView(R.id.comment_frame) View mItemView;
    @BindView(R.id.comment)       TextView mContentView;

    /**
     * comment and feed are not assigned in this class; onBind and the touch handler read them, and
     * comment's sticky and replyText fields are written back.
     */
    CommentModel comment;
    FeedInfo feed;

    @Override
    protected void onCreate() {
        super.onCreate();

        // Colors are read from the PhotoTheme styleable by array index, with 0 as the fallback
        // when the theme leaves an attribute unset; recycle must follow so the TypedArray returns
        // to the framework's pool.
        TypedArray a = mContentView.getContext().getTheme().obtainStyledAttributes(AppStyles.Styleables.PhotoTheme);
        linkColor = a.getColor(40, 0);
        sendingColor = a.getColor(44, 0);
        a.recycle();
    }

    @Override
    protected void onBind() {
        // Cleared on each bind so a long press from a previous item does not make the touch
        // handler swallow taps on this one.
        longPressTriggered = false;

        // A local comment on a feed with an empty caption shows the no-caption placeholder in its
        // own color and returns before the folding and touch setup.
        if (comment.local && feed != null && StringUtils.isEmpty(feed.photo.caption)) {
            mContentView.setText(getString(R.string.no_caption));
            mContentView.getPaint().setColor(getResources().getColor(R.color.comment_no_caption_color));
            return;
        }

        boolean longText = isLongText(comment);

        // 是否折叠的判斷
        if (longText) {
            // sticky picks the state for long text, so a comment the user expanded stays expanded
            // when the row is bound again.
            if (comment.sticky) {
                expandText(mContentView, comment);
            } else {
                collapseText(mContentView, comment);
            }
        } else {
            // stay in normal state (neither sticky nor folded)
            setDisplayText(comment, new SpannableString(StringUtils.emptyIfNull(comment.getContent())));
        }

        // 包含可点击Span的评论需要拦截到点击事件
        bindTouchListener(mContentView, longText);
    }

    /**
     * With foldLength 50 and FOLD_RATIO 0.3, the tail after character 50 must exceed 15
     * characters, so a 66-character comment folds while a 60-character one stays whole; null or
     * empty content, or a foldLength of 0 or less, never folds.
     */
    private boolean isLongText(CommentModel item) {
        String originCommentText = item.getContent();
        boolean longText = false;
        // 是否折叠的判斷
        // 字数超过一定阈值折叠
        if (!StringUtils.isEmpty(originCommentText) && foldLength > 0) {
            if (originCommentText.length() > foldLength) {
                if (originCommentText.substring(foldLength).length() > foldLength * FOLD_RATIO) {
                    longText = true;
                }
            }
        }
        return longText;
    }

    /**
     * Shows the first foldLength characters, then an ellipsis, a full-width space and the "more"
     * label; for foldLength 50, indices 0 to 49 are text, 50 is the ellipsis, 51 the space, and
     * the label starts at 52.
     */
    private void collapseText(final TextView textView, final CommentModel item) {
        String oriText = getResources().getString(R.string.more);

        // 折叠时默认展示前foldLength个字符
        SpannableStringBuilder sb = new SpannableStringBuilder(item.getContent());
        // replyText gets the full content here because the displayed text is truncated and would
        // not pass setDisplayText's equality check.
        comment.replyText = sb.toString();

        // subSequence needs content at least foldLength long, which isLongText guarantees before
        // either path reaches this method.
        SpannableStringBuilder on = new SpannableStringBuilder(sb.subSequence(0, foldLength));
        on.append("…").append("　").append(oriText);

        // 折叠展开Span
        on.setSpan(new ClickableSpan() {

            // Only the color is set, so unlike the default ClickableSpan drawing the link is not
            // underlined.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
            }

            @Override
            public void onClick(View widget) {
                // The span range starts at foldLength + 1, so the space and label are clickable
                // but the ellipsis is not.
                expandText(textView, item);
            }
        }, foldLength + 1, on.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 调整文字大小
        int index = on.length() - oriText.length() - 1;
        // index points at the full-width space before the label; drawing it at half size keeps the
        // gap narrow.
        on.setSpan(new RelativeSizeSpan(0.5f), index, index + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setDisplayText(item, on);
        // Marks the comment collapsed so the next bind and the last-lines tap toggle both see the
        // current state.
        item.sticky = false;
    }

    /**
     * Appends a full-width space and the fold-up label to the whole content; the clickable range
     * runs from the space, at content length, to the end, and only the space is drawn at half
     * size.
     */
    private void expandText(final TextView textView, final CommentModel item) {
        String ohYa = getResources().getString(R.string.fold_up);
        String result = item.getContent() + "　" + ohYa;
        SpannableString ss = new SpannableString(result);

        // 折叠Span
        ss.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
            }

            @Override
            public void onClick(View widget) {
                collapseText(textView, item);
            }
        }, item.getContent().length(), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new RelativeSizeSpan(0.5f), item.getContent().length(),
                item.getContent().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setDisplayText(item, ss);
        item.sticky = true;
    }

    /**
     * When isSending holds, appends a full-width space at 30% size, then the time label with both
     * SendingSpan and sendingColor; index is the length before appending, so index + 1 is where
     * the label starts. No setText happens here: the built text goes to EmojiDisplay along with
     * mContentView.
     */
    private void setDisplayText(CommentModel item, CharSequence text) {
        SpannableStringBuilder target = new SpannableStringBuilder(text);
        boolean hasTimeSpan = isSending(item);
        if (hasTimeSpan) {
            int index = text.length();
            target.append("　");
            target.append(getTimeContent(item));

            // 调整文字大小
            target.setSpan(new RelativeSizeSpan(.3f), index, index + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置时间Span
            target.setSpan(new SendingSpan(), index + 1, target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            target.setSpan(new ForegroundColorSpan(sendingColor), index + 1, target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // 不带时间Span时记录原始评论内容
            if (!StringUtils.isEmpty(item.getContent()) && item.getContent().equals(text.toString())) {
                // Only text equal to the whole content is recorded; folded text never matches,
                // which is why collapseText sets replyText itself.
                comment.replyText = target.toString();
            }
        }
        EmojiDisplay.filterAndReplaceEmoji(target, mContentView);
    }

    /**
     * A top-level comment gets the label when its timestamp is non-zero; a reply needs both its
     * own and its parent's timestamps to be non-zero.
     */
    private static boolean isSending(CommentModel item) {
        boolean hasTimeSpan;
        if (!item.hasParent()) {
            hasTimeSpan = item.getTimestamp() != 0L;
        } else {
            hasTimeSpan = item.getParent().getTimestamp() != 0L && item.getTimestamp() != 0L;
        }
        return hasTimeSpan;
    }

    /**
     * NORMAL comments show the sending string; any other type shows its timestamp through
     * TimeFormatter.
     */
    private String getTimeContent(CommentModel item) {
        return item.getType() == CommentModel.CommentType.NORMAL ? getString(R.string.sending)
                : TimeFormatter.format(getContext(), item.getTimestamp());
    }

    private float mInitialMotionX;
    private float mInitialMotionY;
    /**
     * Posted on touch-down and removed on a move past the slop, on release or on cancel; if it
     * runs, the long click goes to the whole item view, and the flag is set only when that click
     * was handled.
     */
    Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mItemView.performLongClick()) {
                longPressTriggered = true;
            }
        }
    };

    private boolean longPressTriggered;
    /**
     * Compared directly with raw event coordinates, so it is in pixels and not scaled by screen
     * density.
     */
    private static final int TOUCH_SLOP = 10;

    /**
     * Created during field initialization, so it posts to the looper of the thread that constructs
     * the presenter.
     */
    private Handler mHandler = new Handler();


    /**
     * longText is captured at bind time and decides whether taps in the last two lines toggle
     * folding.
     */
    private void bindTouchListener(TextView textView, final boolean longText) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                TextView view = (TextView) v;
                Object text = view.getText();
                // Spans are looked up on a Spannable made from the current text, so it carries the
                // toggle span from whichever of collapseText or expandText ran last.
                Spannable buffer = Spannable.Factory.getInstance().newSpannable((CharSequence) text);
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    longPressTriggered = false;
                    mInitialMotionX = event.getX();
                    mInitialMotionY = event.getY();
                    mHandler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (Math.abs(mInitialMotionX - event.getX()) > TOUCH_SLOP
                            || Math.abs(mInitialMotionY - event.getY()) > TOUCH_SLOP) {
                        mHandler.removeCallbacks(longPressRunnable);
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mHandler.removeCallbacks(longPressRunnable);
                }

                // Once the long press has fired, every later event of the gesture is consumed so
                // the release does not also click.
                if (longPressTriggered) {
                    return true;
                }

                // Only down and up events reach the hit test; all other actions are consumed here.
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                    return true;
                }

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts event coordinates to layout coordinates by removing padding and adding
                // scroll.
                x -= view.getPaddingLeft();
                y -= view.getPaddingTop();

                x += view.getScrollX();
                y += view.getScrollY();

                Layout layout = view.getLayout();
                if (layout == null) return true;

                int line = layout.getLineForVertical(y);
                // Touches below the text map onto the last line.
                line = Math.min(layout.getLineCount() - 1, line);
                int off;

                try {
                    off = layout.getOffsetForHorizontal(line, x);
                } catch (ArrayIndexOutOfBoundsException e) {
                    // A failing offset lookup leaves the event unconsumed instead of crashing.
                    return false;
                }

                // A zero-length query returns spans that start, end or lie across the offset.
                ClickableSpan[] clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);

                // Only the release acts; the down is consumed so the view keeps receiving the rest
                // of the gesture.
                if (action == MotionEvent.ACTION_UP) {
                    if (clickableSpans.length != 0) {
                        clickableSpans[0].onClick(view);
                    } else {
                        // 是否折叠的判斷
                        // 当点击最后2行时，认为点击折叠
                        if (longText && layout.getLineCount() > 1 && line >= layout.getLineCount() - 2) {
                            if (comment.sticky) {
                                collapseText(textView, comment);
                            } else {
                                expandText(textView, comment);
                            }
                        } else {
                            // Any other tap is passed on as a click on the whole comment item.
                            mItemView.performClick();
                        }
                    }
                }
                return true;
            }
        });
    }
}
