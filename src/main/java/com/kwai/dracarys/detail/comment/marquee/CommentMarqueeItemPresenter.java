/*
 * Renders one marquee comment into a single TextView with emoji replacement, collapsing whitespace
 * so the text stays on one line. The rendered text is cached on the model in displayText, so later
 * binds skip the emoji pass. A click listener is installed only for comments with content, and
 * both notify methods push a CommentHolder into detailEvents.
 */
package com.kwai.dracarys.detail.comment.marquee;

import android.widget.TextView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.detail.model.CommentHolder;
import com.kwai.emotion.core.EmojiDisplay;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.utility.StringUtils;

/**
 * 信息流上的评论的单个 item
 */
public class CommentMarqueeItemPresenter extends PresenterBase {

    @BindView(R.id.comment_content)
    TextView mContentView;

    CommentModel comment;

    io.reactivex.subjects.PublishSubject<CommentHolder> detailEvents;

    @Override
    protected void onBind() {
        super.onBind();

        // Empty content blanks the text and installs no click listener.
        if (StringUtils.isEmpty(comment.getContent())) {
            mContentView.setText("");
        } else {
            // Only the first bind of a comment runs the emoji replacement; the result read back
            // from the view is reused afterwards.
            if (StringUtils.isEmpty(comment.displayText)) {
                EmojiDisplay.filterAndReplaceEmoji(replaceAll(comment.getContent()), mContentView);
                comment.displayText = mContentView.getText();
            } else {
                mContentView.setText(comment.displayText);
            }

            mContentView.setOnClickListener(new ItemClickListener(this));
        }
    }

    private void notifyCommentClicked() {
        detailEvents.onNext(new CommentHolder(comment));
    }

    /**
     * Turns newlines into spaces, then collapses every whitespace run to one space; e.g. "a" plus
     * two newlines plus " b" becomes "a b".
     */
    private static String replaceAll(String text) {
        return text.replace("\n", " ").replaceAll("\\s+", " ");
    }

    private void notifyCommentSelected() {
        detailEvents.onNext(new CommentHolder(comment));
    }
}
