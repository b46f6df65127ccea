/*
 * Shows a comment editor dialog whose content row sits above the soft keyboard, and sends the
 * typed text and mentions to getListener() as a Result on submit or close. onCreateView builds the
 * views from config. On the first draw it hooks the editor's layout changes to a runnable on the
 * main-thread handler. That runnable waits for the content row to stop moving, then sets
 * keyboardHeight, calls dispatchLocation, or cancels once the keyboard is gone. The
 * inputFocusRequested flag is set by the focus methods and cleared by that runnable, so a keyboard
 * that is still opening does not count as hidden.
 */
package com.kwai.dracarys.detail.comment.editor;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Scroller;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.dracarys.detail.model.Placeholder;
import com.kwai.dracarys.widget.EmojiEditText;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.gifshow.loading.BaseInputDialog;
import com.velbeno.utility.DisplayUtils;
import com.velbeno.utility.RomUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.reflect.ReflectionUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CommentInputDialog extends BaseInputDialog {
    /**
     * Extra left padding for the editor, in dp; it is converted to pixels and added to the
     * layout's own left padding.
     */
    private static final float PADDING_DP = 10.0F;

    protected EmojiEditText editor;
    private View rootView;
    private View divider;
    private View finishButton;
    private View placeholder;
    /**
     * Package-private. Its Y inside the dialog is compared between polls and subtracted from the
     * decor height by the keyboard tracking.
     */
    View contentLayout;
    private View operationLayout;

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.detail_float_editor, container, false);
        contentLayout = rootView.findViewById(R.id.content_layout);
        finishButton = rootView.findViewById(R.id.finish_button_slide);
        // The layout holds two finish buttons; only the slide variant is shown and wired, and the
        // plain one is hidden.
        finishButton.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.finish_button).setVisibility(View.GONE);
        finishButton.setOnClickListener(new SubmitClickListener(this));
        // Starts enabled only when empty text is allowed. When it is not, onTextChanged keeps the
        // button in step with the trimmed text, and complete does nothing while the button is
        // disabled.
        finishButton.setEnabled(super.config.allowEmpty);
        if (!TextUtils.isEmpty(super.config.buttonText)) {
            ((Button) finishButton).setText(super.config.buttonText);
        }

        // Resource ids of 0 or less keep the layout's own background; the same rule applies to the
        // text colour below.
        if (super.config.buttonBackgroundRes > 0) {
            finishButton.setBackgroundResource(super.config.buttonBackgroundRes);
        }

        if (super.config.buttonTextColorRes > 0) {
            ((Button) finishButton).setTextColor(UiHelper.colorOf(super.config.buttonTextColorRes));
        }

        editor = (EmojiEditText) rootView.findViewById(R.id.editor);
        // A negative imeAction leaves the editor's IME options untouched; otherwise the action is
        // OR'ed with an extra flag bit before it is set.
        if (super.config.imeAction >= 0) {
            editor.setImeOptions(super.config.imeAction | 0x10000000);
        }

        editor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the configured IME action submits by the same path as the finish
                // button; any other action returns false and gets the default handling.
                if (actionId == config.imeAction) {
                    complete();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Layout tracking starts only after the content row has been laid out, so the first Y read
        // is real.
        contentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so this setup runs a single time; otherwise every frame would
                // stack another layout listener on the editor.
                contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // Stores the content row's Y at first draw in location[1]; location[0] stays 0.
                location[1] = (int) contentLayout.getY();

                editor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    // Y of the content row at the previous poll. It starts at 0, so a first poll
                    // counts as stable only if the row is already at Y 0.
                    int lastTop;
                    // Re-checks the panel position until it stops moving, then works out the keyboard height
                    Runnable layoutRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // Without an activity or dialog the runnable returns without
                            // reposting, which ends the polling.
                            FragmentActivity hostActivity = getActivity();
                            if (hostActivity != null && getDialog() != null) {
                                int top = (int) contentLayout.getY();
                                int[] contentLocation = new int[2];
                                contentLayout.getLocationOnScreen(contentLocation);
                                Window window = getDialog().getWindow();
                                int decorHeight = window.getDecorView().getHeight();
                                int navHeight = DisplayUtils.getTitleBarHeight(hostActivity);
                                // On API 21 and up, navHeight becomes the navigation bar view's
                                // height. It serves as the threshold below.
                                if (Build.VERSION.SDK_INT >= 21) {
                                    navHeight = DisplayUtils.getNavigationBarView(window).getHeight();
                                }

                                // The same Y on two polls in a row means the panel has settled;
                                // only then is the keyboard height worked out and the poll loop
                                // ended.
                                if (top == lastTop) {
                                    if (getPanelAnchor() != null) {
                                        int[] anchorLocation = new int[2];
                                        contentLayout.getLocationOnScreen(anchorLocation);
                                        getPanelAnchor();
                                    }

                                    // panelOffset is the gap under the content row minus the
                                    // divider and operation rows. For example, decor height 1920,
                                    // top 1000 and bottom height 120 give 800.
                                    int measuredHeight = DisplayUtils.getKeyboardHeight(getContext());
                                    int panelOffset = decorHeight - top - getBottomHeight();
                                    // The measured height replaces panelOffset, and the threshold
                                    // drops to 0, only if three things hold. It must not be
                                    // negative. When RomUtils.isSpecialRom or isOtherRom is true,
                                    // it must be non-zero or the gap must already be at or below
                                    // the threshold. And panelOffset minus it must lie at least 5
                                    // px from the real screen height. Example: panelOffset 800,
                                    // measured 760 and screen height 1920 give |800 - 760 - 1920|
                                    // = 1880, so 760 is used.
                                    if (measuredHeight >= 0
                                            && (!RomUtils.isSpecialRom() && !RomUtils.isOtherRom() || measuredHeight != 0 || panelOffset <= navHeight)
                                            && Math.abs(panelOffset - measuredHeight - DisplayUtils.getRealScreenSize(getContext()).y) >= 5) {
                                        navHeight = 0;
                                        panelOffset = measuredHeight;
                                    }

                                    // Above the threshold the keyboard counts as open, and its
                                    // height is stored. A pending focus request is settled by
                                    // laying out the editor again and clearing the flag.
                                    if (panelOffset > navHeight) {
                                        if (inputFocusRequested) {
                                            editor.requestLayout();
                                            inputFocusRequested = false;
                                        }
                                        keyboardHeight = panelOffset;
                                    } else if (!inputFocusRequested && config.cancelOnHide) {
                                        cancel();
                                        return;
                                    }

                                    // Reached for an open keyboard, or for a hidden one that does
                                    // not cancel; the return ends polling until the next layout
                                    // change.
                                    dispatchLocation(contentLocation);
                                    return;
                                }

                                // While the row is still moving, the position is also reported
                                // once the row plus the bottom rows reaches the decor bottom.
                                if (getBottomHeight() + top >= decorHeight && getListener() != null) {
                                    dispatchLocation(contentLocation);
                                }

                                // Remembers this Y and checks again in 50 ms, so polling repeats
                                // until two readings match.
                                lastTop = top;
                                handler.postDelayed(this, 50L);
                            }
                        }
                    };

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Debounces bursts of layout changes. Each change drops the pending check,
                        // including a running 50 ms loop, and schedules a fresh one 20 ms later.
                        handler.removeCallbacks(layoutRunnable);
                        handler.postDelayed(layoutRunnable, 20L);
                    }
                });

                // Returning false cancels only this drawing pass; the row is drawn on the next
                // frame.
                return false;
            }
        });

        editor.addTextChangedListener(this);
        editor.setOnClickListener(new CommentClickListener(this));
        if (super.config.maxLength > 0) {
            // The length filter is appended to a copy of the existing filters, so those stay
            // active. For example, with maxLength 140, input past 140 characters is cut off.
            InputFilter[] filters = Arrays.copyOf(editor.getFilters(), editor.getFilters().length + 1);
            filters[filters.length - 1] = new InputFilter.LengthFilter(super.config.maxLength);
            editor.setFilters(filters);
        }

        editor.setSingleLine(super.config.singleLine);
        editor.setInputType(super.config.inputType);
        if (!super.config.singleLine) {
            // Multi-line editors show at most 4 lines and scroll the rest; the scrollbar starts
            // hidden.
            editor.setMaxLines(4);
            editor.setScroller(new Scroller(getActivity()));
            editor.setVerticalScrollBarEnabled(false);
        }

        if (super.config.editorBackgroundRes > 0) {
            editor.setBackgroundResource(super.config.editorBackgroundRes);
        }

        divider = rootView.findViewById(R.id.divider);
        operationLayout = rootView.findViewById(R.id.operation_layout);
        placeholder = rootView.findViewById(R.id.placeholder);
        placeholder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getActivity() != null) {
                    // Touches outside the panel get a Y in activity coordinates via toDialogY.
                    // Unless consumeTouch is set, they are then passed to the activity, so the
                    // page behind still reacts.
                    event.setLocation(event.getRawX(), toDialogY(event));
                    if (!config.consumeTouch) {
                        getActivity().dispatchTouchEvent(event);
                    }
                }

                // A masked action of 1 (MotionEvent.ACTION_UP) cancels the dialog unless
                // keepOpenOnTouch is set. That flag covers a single release and is cleared here.
                if (event.getActionMasked() == 1) {
                    if (keepOpenOnTouch) {
                        keepOpenOnTouch = false;
                    } else {
                        cancel();
                    }
                }

                // Always true, so the placeholder receives the whole gesture, including the
                // release that cancels.
                return true;
            }
        });
        int marginDefault = this.getResources().getDimensionPixelSize(com.velbeno.widget.R.dimen.margin_default);
        // Sets only horizontal padding on the button wrapper; its vertical padding becomes 0.
        rootView.findViewById(R.id.finish_button_wrapper).setPadding(marginDefault, 0, marginDefault, 0);
        // Left padding grows by PADDING_DP converted to pixels for the current density; the other
        // paddings are kept.
        editor.setPadding(editor.getPaddingLeft() + DisplayUtils.dip2px(BaseAppContext.getInstance().getAppContext(), PADDING_DP), editor.getPaddingTop(), editor.getPaddingRight(), editor.getPaddingBottom());
        // A null leftButtonListener makes clicks on the shown left button do nothing.
        if (super.config.showLeftButton) {
            ImageButton leftButton = (ImageButton) rootView.findViewById(R.id.left_button);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setImageDrawable(leftButtonDrawable);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (leftButtonListener != null) {
                        leftButtonListener.onClick(view);
                    }
                }
            });
        } else {
            rootView.findViewById(R.id.left_button).setVisibility(View.GONE);
        }

        // The initial text passes through the filters set above, so the editor can hold fewer
        // characters than initialText.
        if (initialText != null) {
            editor.setText(initialText);
            if (config.autoFocus) {
                try {
                    // Puts the caret at the end. If the length filter cut the text, for example
                    // maxLength 10 with a 15-character initialText, the IndexOutOfBoundsException
                    // is caught and printed.
                    editor.setSelection(initialText.length());
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                // Without autoFocus the editor cannot take focus, so no keyboard opens until
                // requestInputFocus makes it focusable again.
                editor.setFocusable(false);
            }
        }

        if (config.hint != null) {
            editor.setHint(config.hint);
        }

        // Paired with the unregister in onDestroyView; while registered, any Placeholder event
        // cancels the dialog.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Returns false unless config exists, autoFocus is off, no focus request is pending and an
     * activity is attached. A known keyboard height gives true only when it is 0. A negative
     * height gives true when the operation row's bottom in window coordinates is not above the
     * status bar's height.
     */
    private boolean isOperationAboveKeyboard() {
        if (config != null && !config.autoFocus && !inputFocusRequested && getActivity() != null) {
            int keyboardHeight = DisplayUtils.getKeyboardHeight(getActivity());
            if (keyboardHeight < 0) {
                int[] operationLocation = new int[2];
                operationLayout.getLocationInWindow(operationLocation);
                return operationLocation[1] + operationLayout.getHeight() - DisplayUtils.getStatusBarHeight(getActivity()) >= 0;
            } else {
                return keyboardHeight == 0;
            }
        } else {
            return false;
        }
    }

    /**
     * Acts only when Build.MODEL contains a fixed model string, full screen is supported, the
     * decor's system UI visibility has all bits of 1280 set and there is no navigation bar. In
     * that case it writes 1 to the keepFullScreen field of the dialog window's layout params
     * through reflection.
     */
    private void applyVivoKeepFullScreen() {
        if (!StringUtils.isEmpty(Build.MODEL) && Build.MODEL.contains("vivo X21")) {
            Activity activity = getActivity();
            if (DisplayUtils.isFullScreenSupported()
                    && (activity.getWindow().getDecorView().getSystemUiVisibility() & 1280) == 1280
                    && !DisplayUtils.hasNavigationBar(activity)) {
                ReflectionUtils.setField(getDialog().getWindow().getAttributes(), "keepFullScreen", 1);
            }
        }
    }

    /**
     * After the base setup, runs the same model check and reflective keepFullScreen write;
     * getDialog() must already exist here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!StringUtils.isEmpty(Build.MODEL) && Build.MODEL.contains("vivo X21")) {
            Activity activity = getActivity();
            if (DisplayUtils.isFullScreenSupported()
                    && (activity.getWindow().getDecorView().getSystemUiVisibility() & 1280) == 1280
                    && !DisplayUtils.hasNavigationBar(activity)) {
                ReflectionUtils.setField(getDialog().getWindow().getAttributes(), "keepFullScreen", 1);
            }
        }
    }

    /**
     * With autoFocus, the editor is focused and the keyboard shown each time the dialog starts.
     * The flag set here stops a keyboard that is still closed from triggering cancelOnHide.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (config.autoFocus) {
            editor.requestFocus();
            inputFocusRequested = true;
            DisplayUtils.showKeyboard(getActivity(), editor);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after the base teardown, so Placeholder events stop reaching this dialog
        // once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Errors while updating the button or scrollbar are caught and printed, so typing carries
        // on.
        try {
            super.onTextChanged(text, start, before, count);
            // The trimmed length decides the button: "  " gives 0 and disables it, while " a "
            // gives 1 and enables it.
            int length = editor.getText().toString().trim().length();
            if (!config.allowEmpty) {
                finishButton.setEnabled(length > 0);
            }

            if (!config.singleLine) {
                lineCount = editor.getLineCount();
                if (lineCount > 6) {
                    editor.setVerticalScrollBarEnabled(true);
                } else {
                    editor.setVerticalScrollBarEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scrollbar rule as in onTextChanged, but without the single-line check.
     */
    private void updateScrollBar() {
        lineCount = editor.getLineCount();
        if (lineCount > 6) {
            editor.setVerticalScrollBarEnabled(true);
        } else {
            editor.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * Height of the rows under the content row. The runnable subtracts it from the gap to the
     * decor bottom and adds it to the row's Y to detect the panel touching that bottom.
     */
    final int getBottomHeight() {
        return divider.getHeight() + operationLayout.getHeight();
    }

    private int getContentTop() {
        return (int) contentLayout.getY();
    }

    /**
     * Repeats the onCreateView setup on an already set rootView, without inflating it and without
     * registering on the EventBus.
     */
    private void initViews() {
        contentLayout = rootView.findViewById(R.id.content_layout);
        finishButton = rootView.findViewById(R.id.finish_button_slide);
        finishButton.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.finish_button).setVisibility(View.GONE);
        finishButton.setOnClickListener(new SubmitClickListener(this));
        finishButton.setEnabled(super.config.allowEmpty);
        if (!TextUtils.isEmpty(super.config.buttonText)) {
            ((Button) finishButton).setText(super.config.buttonText);
        }

        if (super.config.buttonBackgroundRes > 0) {
            finishButton.setBackgroundResource(super.config.buttonBackgroundRes);
        }

        if (super.config.buttonTextColorRes > 0) {
            ((Button) finishButton).setTextColor(UiHelper.colorOf(super.config.buttonTextColorRes));
        }

        editor = (EmojiEditText) rootView.findViewById(R.id.editor);
        if (super.config.imeAction >= 0) {
            editor.setImeOptions(super.config.imeAction | 0x10000000);
        }

        editor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == config.imeAction) {
                    complete();
                    return true;
                } else {
                    return false;
                }
            }
        });
        contentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                location[1] = (int) contentLayout.getY();

                editor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    int lastTop;
                    // Re-checks the panel position until it stops moving, then works out the keyboard height
                    Runnable layoutRunnable = new Runnable() {

                        @Override
                        public void run() {
                            FragmentActivity hostActivity = getActivity();
                            if (hostActivity != null && getDialog() != null) {
                                int top = (int) contentLayout.getY();
                                int[] contentLocation = new int[2];
                                contentLayout.getLocationOnScreen(contentLocation);
                                Window window = getDialog().getWindow();
                                int decorHeight = window.getDecorView().getHeight();
                                int navHeight = DisplayUtils.getTitleBarHeight(hostActivity);
                                if (Build.VERSION.SDK_INT >= 21) {
                                    // Here the threshold is the decor height minus the navigation
                                    // bar view's height. For example, 1920 and 126 give 1794, so
                                    // the gap must exceed 1794 unless the measured height replaces
                                    // it.
                                    navHeight = decorHeight - DisplayUtils.getNavigationBarView(window).getHeight();
                                }

                                if (top == lastTop) {
                                    if (getPanelAnchor() != null) {
                                        int[] anchorLocation = new int[2];
                                        contentLayout.getLocationOnScreen(anchorLocation);
                                        getPanelAnchor();
                                    }

                                    int measuredHeight = DisplayUtils.getKeyboardHeight(getContext());
                                    int panelOffset = decorHeight - top - getBottomHeight();
                                    if (measuredHeight >= 0
                                            && (!RomUtils.isSpecialRom() && !RomUtils.isOtherRom() || measuredHeight != 0 || panelOffset <= navHeight)
                                            && Math.abs(panelOffset - measuredHeight - DisplayUtils.getRealScreenSize(getContext()).y) >= 5) {
                                        navHeight = 0;
                                        panelOffset = measuredHeight;
                                    }

                                    if (panelOffset > navHeight) {
                                        if (inputFocusRequested) {
                                            editor.requestLayout();
                                            inputFocusRequested = false;
                                        }
                                        keyboardHeight = panelOffset;
                                    } else if (!inputFocusRequested && config.cancelOnHide) {
                                        cancel();
                                        return;
                                    }

                                    dispatchLocation(contentLocation);
                                    return;
                                }

                                if (getBottomHeight() + top >= decorHeight && getListener() != null) {
                                    dispatchLocation(contentLocation);
                                }

                                lastTop = top;
                                handler.postDelayed(this, 50L);
                            }
                        }
                    };

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        handler.removeCallbacks(layoutRunnable);
                        handler.postDelayed(layoutRunnable, 20L);
                    }
                });

                return false;
            }
        });

        editor.addTextChangedListener(this);
        editor.setOnClickListener(new CommentClickListener(this));
        if (super.config.maxLength > 0) {
            InputFilter[] filters = Arrays.copyOf(editor.getFilters(), editor.getFilters().length + 1);
            filters[filters.length - 1] = new InputFilter.LengthFilter(super.config.maxLength);
            editor.setFilters(filters);
        }

        editor.setSingleLine(super.config.singleLine);
        editor.setInputType(super.config.inputType);
        if (!super.config.singleLine) {
            editor.setMaxLines(4);
            editor.setScroller(new Scroller(getActivity()));
            editor.setVerticalScrollBarEnabled(false);
        }

        if (super.config.editorBackgroundRes > 0) {
            editor.setBackgroundResource(super.config.editorBackgroundRes);
        }

        divider = rootView.findViewById(R.id.divider);
        operationLayout = rootView.findViewById(R.id.operation_layout);
        placeholder = rootView.findViewById(R.id.placeholder);
        placeholder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getActivity() != null) {
                    event.setLocation(event.getRawX(), toDialogY(event));
                    if (!config.consumeTouch) {
                        getActivity().dispatchTouchEvent(event);
                    }
                }

                if (event.getActionMasked() == 1) {
                    if (keepOpenOnTouch) {
                        keepOpenOnTouch = false;
                    } else {
                        cancel();
                    }
                }

                return true;
            }
        });
        int marginDefault = this.getResources().getDimensionPixelSize(com.velbeno.widget.R.dimen.margin_default);
        rootView.findViewById(R.id.finish_button_wrapper).setPadding(marginDefault, 0, marginDefault, 0);
        editor.setPadding(editor.getPaddingLeft() + DisplayUtils.dip2px(BaseAppContext.getInstance().getAppContext(), PADDING_DP), editor.getPaddingTop(), editor.getPaddingRight(), editor.getPaddingBottom());
        if (super.config.showLeftButton) {
            ImageButton leftButton = (ImageButton) rootView.findViewById(R.id.left_button);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setImageDrawable(leftButtonDrawable);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (leftButtonListener != null) {
                        leftButtonListener.onClick(view);
                    }
                }
            });
        } else {
            rootView.findViewById(R.id.left_button).setVisibility(View.GONE);
        }

        if (initialText != null) {
            editor.setText(initialText);
            if (config.autoFocus) {
                try {
                    editor.setSelection(initialText.length());
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                editor.setFocusable(false);
            }
        }

        if (config.hint != null) {
            editor.setHint(config.hint);
        }
    }

    /**
     * Entry point for the finish button click; it takes the same path as the IME action.
     */
    final void onConfirm() {
        complete();
    }

    /**
     * Does nothing while a focus request is pending or the editor already has focus. Otherwise it
     * makes the editor focusable again, moves the caret to the end, sets the flag and shows the
     * keyboard after 10 ms.
     */
    final void requestInputFocus() {
        if (!inputFocusRequested) {
            if (!editor.hasFocus()) {
                editor.setFocusable(true);
                editor.setFocusableInTouchMode(true);
                editor.requestFocus();

                try {
                    if (editor.getText() != null) {
                        editor.setSelection(editor.getText().length());
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                inputFocusRequested = true;
                DisplayUtils.showKeyboardDelayed(getActivity(), editor, 10);
            }
        }
    }

    /**
     * Runs only while the finish button is enabled. Non-empty text is sent with its mentions.
     * Empty text is sent as "", with the first Result argument false when allowEmpty is set and
     * true otherwise.
     */
    final void complete() {
        if (finishButton.isEnabled()) {
            String text = StringUtils.textOf(editor).toString();
            if (!TextUtils.isEmpty(text)) {
                if (getListener() != null) {
                    getListener().onResult(new Result(false, text, editor.getMentions()));
                }
            } else if (super.config.allowEmpty) {
                if (getListener() != null) {
                    getListener().onResult(new Result(false, ""));
                }
            } else if (getListener() != null) {
                getListener().onResult(new Result(true, ""));
            }

            // Without dismissOnComplete the dialog stays open: the text is cleared and any
            // configured hint is reapplied.
            if (super.config.dismissOnComplete) {
                dismiss();
            } else if (!StringUtils.isEmpty(super.config.hint)) {
                editor.setHint(super.config.hint);
                editor.setText("");
            } else {
                editor.setText("");
            }
        }
    }

    /**
     * Reports the current text and mentions with the first Result argument true, then dismisses;
     * with no listener it only dismisses.
     */
    @Override
    protected final void cancel() {
        if (getListener() != null) {
            String text = StringUtils.textOf(editor).toString();
            getListener().onResult(new Result(true, text, editor.getMentions()));
        }

        dismiss();
    }

    /**
     * Same focus steps as requestInputFocus, but it neither checks nor sets the flag and shows no
     * keyboard.
     */
    private void focusInput() {
        editor.setFocusable(true);
        editor.setFocusableInTouchMode(true);
        editor.requestFocus();

        try {
            if (editor.getText() != null) {
                editor.setSelection(editor.getText().length());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls made before the fragment is added are ignored entirely, leaving initialText unchanged
     * too.
     */
    @Override
    public final void setInitialText(CharSequence text) {
        if (this.isAdded()) {
            initialText = text;
            editor.setText(text);
        }
    }

    /**
     * Runs on the main thread for any Placeholder event posted to the default EventBus and cancels
     * the dialog, reporting the current text.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEventMainThread(Placeholder placeholder) {
        cancel();
    }

    /**
     * Shifts the raw Y up by the screen height minus the activity's decor height. For example,
     * screen 2340, decor 2200 and raw 500 give 360. Without an activity the raw Y is returned.
     */
    private float toDialogY(MotionEvent event) {
        if (getActivity() == null) {
            return event.getRawY();
        }
        int decorHeight = getActivity().getWindow().getDecorView().getHeight();
        int screenHeight = DisplayUtils.getScreenSize(getContext()).y;
        return event.getRawY() - (screenHeight - decorHeight);
    }

    public static final String MENTION_SYMBOL_FULLWIDTH = "\uff20";
    public static final String MENTION_SYMBOL = "@";
    /**
     * Total layout lines at the last check, compared against 6 to toggle the scrollbar.
     */
    private int lineCount;
    /**
     * Only index 1 is written, with the content row's Y at first draw.
     */
    final int[] location = new int[2];
    /**
     * Main-looper handler, so the 20 ms and 50 ms layout checks run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
}
