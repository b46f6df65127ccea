/*
 * BaseEditText subclass that guards text operations against exceptions. Measuring retries after
 * resetting the text, setText and append discard any Throwable, and context-menu actions return
 * false when they throw. It also records when paste is chosen from the context menu, and wraps
 * hints in a SpannableStringBuilder.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class EmojiEditText extends BaseEditText {
    private boolean pasted;

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (this.emojiSpans != null && !this.emojiSpans.isEmpty()) {
            for (Object span : this.emojiSpans) {
            }
        }
    }

    private List<Object> emojiSpans = new ArrayList();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On an IndexOutOfBoundsException, the text is replaced by its plain string, which drops
        // spans, and measuring is retried. If that also fails, the text is cleared and a third
        // measure runs without a guard, so an exception there propagates.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            setText(getText().toString());
            try {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } catch (IndexOutOfBoundsException e2) {
                setText("");
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            // Any Throwable from the superclass is discarded, so callers never see a failure here.
            super.setText(text, type);
        } catch (Throwable th) {
        }
    }

    @Override
    public void append(CharSequence text, int start, int end) {
        try {
            // As in setText, any Throwable from the superclass append is discarded.
            super.append(text, start, end);
        } catch (Throwable th) {
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // Paste is flagged before the superclass runs the menu action.
            this.pasted = true;
        }
        boolean z = false;
        // If the superclass throws, false is returned, as for an unhandled item.
        try {
            z = super.onTextContextMenuItem(id);
            return z;
        } catch (Exception e) {
            return z;
        }
    }

    public void setHintWithEmoji(CharSequence hint) {
        // The hint is wrapped in a SpannableStringBuilder rather than passed as given.
        setHint(new SpannableStringBuilder(hint));
    }
}
