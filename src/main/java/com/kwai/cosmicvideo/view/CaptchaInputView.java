/*
 * Four-digit code entry built from four single-character boxes in a horizontal row, with a
 * transparent overlay view of the same size added on top. Only one box is enabled at a time:
 * focusEditText enables and focuses a box, disables the previous one, and moves the key listener
 * and a new text watcher onto it. Typing a character moves on to the next box. Filling the last
 * box hides the keyboard and passes the joined text to the completion listener. Delete in an
 * already empty box clears the previous box and moves back to it.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class CaptchaInputView extends RelativeLayout {
    /**
     * Boxes in display order; indexOf on this list drives forward and backward moves.
     */
    final List<CustomEditText> editTexts = new ArrayList();
    public CustomEditText focusedEditText;
    private LinearLayout inputRow = new LinearLayout(getContext());
    private OnCaptchaInputCompleteListener captchaListener;
    private View touchOverlay;
    /**
     * Content of the focused box as seen on DEL key-down, read again on key-up.
     */
    String captchaText = "";
    /**
     * Watcher attached to focusedEditText, kept so it can be removed when focus moves.
     */
    public SimpleTextWatcher textWatcher;

    public interface OnCaptchaInputCompleteListener {
        void onCaptchaComplete(String captcha);
    }

    public CaptchaInputView(Context context) {
        this(context, null);
    }

    public CaptchaInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptchaInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inputRow.setGravity(17);
        this.inputRow.setOrientation(0);
        // Each box is 35dp wide with 10dp margins on each side, which is 55dp per box, so four
        // boxes fill the 4 × 55dp row. The overlay gets the same size and is added later, so it
        // lies over the row.
        addView(this.inputRow, ScreenUtils.dpToPx(55.0f) * 4, ScreenUtils.dpToPx(45.0f));
        initEditTexts();
        this.touchOverlay = new View(getContext());
        addView(this.touchOverlay, ScreenUtils.dpToPx(55.0f) * 4, ScreenUtils.dpToPx(45.0f));
        // Touches on the overlay go back to the box currently being filled
        this.touchOverlay.setOnTouchListener((v, event) -> {
            if (focusedEditText != null) {
                focusEditText(focusedEditText, true);
            }
            // Returning false leaves the touch unconsumed.
            return false;
        });
    }

    private void initEditTexts() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < 4; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(35.0f), ScreenUtils.dpToPx(45.0f));
            // The box layout is inflated with a null parent, so its size comes from params when it
            // is added to the row.
            final CustomEditText editText = (CustomEditText) inflater.inflate(R.layout.captcha_input_item_edit_text, null);
            editText.setBackgroundResource(R.drawable.captcha_input_item_background);
            editText.setTextColor(getResources().getColor(R.color.text_color2_normal));
            editText.setTextSize(0, getResources().getDimension(R.dimen.captcha_input_size));
            editText.setGravity(17);
            editText.setSingleLine();
            // A length of one is what the watcher's non-empty check treats as a filled box.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // Touching any box refocuses the current box and consumes the touch, so focus can't
            // jump to another box.
            editText.setOnTouchListener((v, event) -> {
                if (focusedEditText != null) {
                    focusEditText(focusedEditText, true);
                }
                return true;
            });
            // Input type 2 is the numeric class, so a numeric keyboard is requested.
            editText.setInputType(2);
            params.leftMargin = ScreenUtils.dpToPx(10.0f);
            params.rightMargin = ScreenUtils.dpToPx(10.0f);
            // Only the first box starts enabled and focused, which also shows the keyboard; all
            // later boxes stay disabled until reached.
            if (i == 0) {
                focusEditText(editText, true);
            } else {
                editText.setEnabled(false);
            }
            this.inputRow.addView(editText, params);
            this.editTexts.add(editText);
        }
    }

    /**
     * Moves the cursor to the end of any text, then enables and focuses the new box. The old box
     * is disabled and loses its key listener only when it differs from the new one, but its
     * watcher is always removed, so refocusing the same box does not stack watchers. The old
     * watcher must be removed before the textWatcher field is overwritten, or its reference would
     * be lost.
     */
    final void focusEditText(final CustomEditText editText, boolean show) {
        if (editText.getText() != null) {
            String str = editText.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                Selection.setSelection(editText.getText(), str.length());
            }
        }
        editText.setEnabled(true);
        editText.requestFocus();
        if (this.focusedEditText != null) {
            if (this.focusedEditText != editText) {
                this.focusedEditText.setEnabled(false);
                this.focusedEditText.setOnKeyListener(null);
            }
            if (this.textWatcher != null) {
                this.focusedEditText.removeTextChangedListener(this.textWatcher);
            }
        }
        this.focusedEditText = editText;
        ScreenUtils.showKeyboard(getContext(), editText, show);
        editText.setOnKeyListener((v, keyCode, event) -> handleKey(editText, keyCode, event));
        CustomEditText customEditText = editText;
        this.textWatcher = new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                if (editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
                    // For a box that is not last, focus moves to the next one with show false; for
                    // example, a character typed in box 1 moves focus to box 2. The inner index
                    // check repeats the outer condition.
                    if (editTexts.indexOf(editText) != editTexts.size() - 1) {
                        int index = editTexts.indexOf(editText);
                        if (index < editTexts.size() - 1) {
                            CaptchaInputView.this.focusEditText(editTexts.get(index + 1), false);
                            return;
                        }
                        return;
                    }
                    View view = editText;
                    // The keyboard is hidden only when the box has a window token; exceptions are
                    // printed, and the listener is still called.
                    if (view != null && view.getContext() != null && view.getWindowToken() != null) {
                        try {
                            ((InputMethodManager) view.getContext().getSystemService("input_method"))
                                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (captchaListener != null) {
                        captchaListener.onCaptchaComplete(getCaptcha());
                    }
                }
            }
        };
        customEditText.addTextChangedListener(this.textWatcher);
    }

    /**
     * Only DEL is handled. On key-down the box content is recorded, and false is returned so the
     * editor still deletes the character. On key-up, if the box was empty before the delete and
     * still is, and it is not the first box, the previous box is cleared and focused. For example,
     * with boxes "1", "2" and an empty third box focused, DEL records "" and then clears and
     * focuses the second box. If the focused box held "3", the recorded "3" keeps focus where it
     * is.
     */
    private boolean handleKey(CustomEditText editText, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Remember the box content before the delete is applied
                if (editText.getText() != null) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        captchaText = "";
                    } else {
                        captchaText = editText.getText().toString();
                    }
                } else {
                    captchaText = "";
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // Deleting in an already empty box clears and focuses the previous one
                if (TextUtils.isEmpty(captchaText)
                        && (editText.getText() == null || TextUtils.isEmpty(editText.getText().toString()))
                        && editTexts.indexOf(editText) >= 0) {
                    int index = editTexts.indexOf(editText);
                    if (index > 0) {
                        CustomEditText previous = editTexts.get(index - 1);
                        previous.setText("");
                        focusEditText(previous, false);
                    }
                }
                // DEL key-up is consumed whether or not focus moved.
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the boxes in order; empty boxes add nothing, so a partly filled entry gives a shorter
     * string.
     */
    public String getCaptcha() {
        StringBuilder sb = new StringBuilder();
        for (CustomEditText editText : this.editTexts) {
            if (editText.getText() != null) {
                sb.append(editText.getText().toString());
            }
        }
        return sb.toString();
    }

    public void setOnCaptchaInputCompleteListener(OnCaptchaInputCompleteListener listener) {
        this.captchaListener = listener;
    }
}
