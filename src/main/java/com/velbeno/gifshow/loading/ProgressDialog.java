/*
 * A dialog fragment showing either a Lottie spinner (max <= 0) or a sector progress view with a
 * percentage label (max > 0). Setters store the message, button and progress in fields and touch
 * views only if they are already bound. bindViews applies the stored state when the view is
 * created, so setProgressAndMax must be called before showing in order to pick the mode. update
 * computes the percentage text and applies it on the view's handler thread, posting a
 * ProgressUpdater when called from another thread. The cancel listener is held weakly and the
 * dismiss listener strongly.
 */
package com.velbeno.gifshow.loading;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kuaishou.common.ui.R;
import com.velbeno.gifshow.widget.SectorProgressView;
import com.velbeno.utility.LogUtils;

import java.lang.ref.WeakReference;

public final class ProgressDialog extends DialogFragment implements View.OnClickListener {
    private static final float UNIT_SCALE = 1.0f;
    public static final int MAX_PROGRESS = 100;
    /**
     * Equals 100f; multiplying a 0..1 fraction by it gives a whole-number percent.
     */
    private static final float PERCENT_SCALE = 1.0f * MAX_PROGRESS;
    public Dialog dialog;
    private CharSequence message;
    /**
     * 0 means the plain message is used; each setter zeroes or nulls the other source, so only one
     * is active.
     */
    private int messageResId;
    public CharSequence buttonText;
    public int buttonResId;
    public View.OnClickListener buttonClickListener;
    /**
     * Decides the display mode: above 0 gives the sector progress view, otherwise the spinner.
     */
    public int maxValue;
    private int mValue;
    public boolean canceledOnTouchOutside;
    /**
     * Weak, so the listener can be collected; onCancel then skips it silently.
     */
    private WeakReference<DialogInterface.OnCancelListener> cancelListenerRef;
    private DialogInterface.OnDismissListener dismissListener;
    private LottieAnimationView lottieView;
    SectorProgressView progressView;
    TextView labelView;
    public Button buttonView;

    public ProgressDialog() {
        this.setCancelable(true);
    }

    /**
     * Clears the resource id so this text wins. If the label is already bound, it updates
     * immediately and is forced visible.
     */
    public final ProgressDialog setMessage(CharSequence msg) {
        this.message = msg;
        this.messageResId = 0;
        if (this.labelView != null) {
            this.labelView.setText(this.message);
            this.labelView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public final ProgressDialog setLoadingMessage() {
        this.message = null;
        this.messageResId = com.kwai.cosmicvideo.R.string.model_loading;
        if (this.labelView != null) {
            this.labelView.setText(this.messageResId);
            this.labelView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    private ProgressDialog setButtonText(CharSequence text) {
        this.buttonText = text;
        this.buttonResId = 0;
        if (this.buttonView != null) {
            this.buttonView.setText(this.buttonText);
        }
        return this;
    }

    private ProgressDialog setButtonTextRes(int buttonResId) {
        this.buttonText = null;
        this.buttonResId = buttonResId;
        if (this.buttonView != null) {
            this.buttonView.setText(this.buttonResId);
        }
        return this;
    }

    private ProgressDialog setButtonClickListener(View.OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }

    /**
     * @param progress    current progress
     * @param max         max value of progress bar, set to <= 0 if you want to use a indefinite spin progress bar
     */
    public final ProgressDialog setProgressAndMax(int progress, int max) {
        // Only stores the values; no view changes, so switching mode after the view exists has no
        // effect. Call update to redraw the percentage.
        this.mValue = progress;
        this.maxValue = max;
        return this;
    }

    /**
     * Redraws only when fromUser is true; otherwise it behaves like setProgressAndMax.
     */
    private ProgressDialog setProgressAndUpdate(int newProgress, int newMax, boolean fromUser) {
        this.setProgressAndMax(newProgress, newMax);
        if (fromUser) {
            this.update(newProgress, newMax);
        }
        return this;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.Theme_Dialog_Progress);
        dialog = super.onCreateDialog(savedInstanceState);

        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // In percentage mode the touch-outside flag is replaced by isCancelable(), which the
        // constructor sets to true.
        if (maxValue > 0) {
            dialog.setCanceledOnTouchOutside(isCancelable());
        }
        return dialog;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // set the background dim to 0 after the dialog is shown
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = 0.0f;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismiss listener is called after the fragment's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.progress_new_style_dialog, container, false);
        bindViews(contentView);

        return contentView;
    }

    private void bindViews(View contentView) {
        lottieView = contentView.findViewById(R.id.progress);
        progressView = contentView.findViewById(R.id.sector_progress);
        // The mode is chosen once, when the view is created, from maxValue.
        if (maxValue > 0) {
            progressView.setVisibility(View.VISIBLE);
            lottieView.setVisibility(View.GONE);

            // Repeats the touch-outside rule of onCreateDialog for a dialog that already exists.
            if (getDialog() != null) {
                getDialog().setCanceledOnTouchOutside(isCancelable());
            }
        } else {
            progressView.setVisibility(View.GONE);
            lottieView.setVisibility(View.VISIBLE);
        }

        labelView = contentView.findViewById(R.id.label);
        // The resource id wins when both are set. In spinner mode the label is hidden when neither
        // text nor resource id is set.
        if (messageResId == 0) {
            labelView.setText(message);
        } else {
            labelView.setText(messageResId);
        }
        if (TextUtils.isEmpty(message) && messageResId == 0 && maxValue <= 0) {
            labelView.setVisibility(View.GONE);
        }

        buttonView = contentView.findViewById(R.id.button);
        if (buttonView != null) {
            buttonView.setOnClickListener(buttonClickListener);

            // The button shows only when text or a resource id is set; the resource id wins when
            // both are.
            if (!TextUtils.isEmpty(buttonText) || buttonResId != 0) {
                buttonView.setVisibility(View.VISIBLE);
                if (buttonResId == 0) {
                    buttonView.setText(buttonText);
                } else {
                    buttonView.setText(buttonResId);
                }
            } else {
                buttonView.setVisibility(View.GONE);
            }
        }

        // Minimum size is 140dp square with a visible button and 120dp square without one.
        if (buttonView != null && buttonView.getVisibility() == View.VISIBLE) {
            contentView.setMinimumWidth(com.velbeno.gifshow.dialog.UiHelper.dpToPx(140f));
            contentView.setMinimumHeight(com.velbeno.gifshow.dialog.UiHelper.dpToPx(140f));
        } else {
            contentView.setMinimumWidth(com.velbeno.gifshow.dialog.UiHelper.dpToPx(120f));
            contentView.setMinimumHeight(com.velbeno.gifshow.dialog.UiHelper.dpToPx(120f));
        }
    }

    @Override
    public final void onClick(View v) {

    }

    private void update(int progress) {
        update(progress, maxValue);
    }

    public final void update(int progress, int max) {
        // Does nothing in spinner mode, before the view is bound, or after onDestroyView nulls
        // progressView.
        if (progressView == null || progressView.getVisibility() != View.VISIBLE) {
            return;
        }
        updatePercent(progress, max);
    }

    private void updatePercent(int progress, int max) {
        if (max <= 0 || progressView == null) {
            return;
        }
        // Every exception here is swallowed, for example getString failing while the fragment is
        // detached.
        try {
            final Handler handler = progressView.getHandler();
            if (handler == null) {
                return;
            }
            // Example: progress 37 and max 200 give percent 0.185, progressScale 18.5 and
            // roundPercent 18, because the cast truncates. The label is then "18%", or the message
            // followed by "18%".
            float percent = 1.0f * progress / max;
            float progressScale = PERCENT_SCALE * percent;
            int roundPercent = (int) progressScale;
            // The label prefix is the message text when no resource id is set, else the resource
            // string, else nothing.
            String textPercent = messageResId == 0 && message != null ? message.toString() + roundPercent + "%" : messageResId != 0 ? getString(messageResId) + roundPercent + "%" : roundPercent + "%";
            // Compares the current thread with the looper thread of the view's handler and posts a
            // ProgressUpdater when they differ.
            if (Thread.currentThread().getId() != handler.getLooper().getThread().getId()) {
                progressView.post(new ProgressUpdater(this, percent, textPercent));
            } else {
                setPercentAndText(percent, textPercent);
            }
        } catch (Throwable ignored) {
        }
    }

    private void setPercentAndText(float progressScale, String textPercent) {
        try {
            if (progressView != null) {
                // setPercent gets percent times 100, for example 18.5 for 0.185; progress above
                // max gives more than 100.
                progressView.setPercent(MAX_PROGRESS * progressScale);
                labelView.setText(textPercent);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void dismiss() {
        try {
            // If normal dismissal throws, for instance because state was already saved, it retries
            // with dismissAllowingStateLoss and logs the first error.
            super.dismiss();
        } catch (Throwable e) {
            try {
                super.dismissAllowingStateLoss();
            } catch (Exception ignored) {
            }
            LogUtils.e("@", "Fail dismiss", e);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Nulling progressView makes later update calls return early instead of touching a
        // detached view.
        lottieView = null;
        progressView = null;
    }

    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The reference may be unset or already cleared, in both cases giving null.
        DialogInterface.OnCancelListener cancelListener = this.cancelListenerRef == null ? null : this.cancelListenerRef.get();
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    private void enableCanceledOnTouchOutside() {
        // Applies at once to a live dialog; otherwise onCreateDialog reads the stored flag.
        this.canceledOnTouchOutside = true;
        if (this.dialog != null) {
            this.dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        }
    }

    private int getProgress() {
        return mValue;
    }

    private int getMax() {
        return maxValue;
    }

}
