/*
 * Wraps AlertDialog.Builder. Title, message and cancelable go to the builder at once, while button
 * texts and listeners wait in the public dialogParams until show. show adds a button for each text
 * that is set and shows the dialog.
 */
package com.kwai.cosmicvideo.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The program's alert dialog: a title, a message and up to three buttons. */
public final class CommonDialog {
    private CommonDialog() {
    }

    public static final class DialogParams {
        /**
         * A null text leaves that button out of the dialog.
         */
        public CharSequence positiveText;
        public CharSequence neutralText;
        public CharSequence negativeText;
        public int positiveBackground;
        public int secondaryBackground;
        /**
         * A null listener still adds its button; a tap then only dismisses the dialog.
         */
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener neutralListener;
        public DialogInterface.OnClickListener negativeListener;
    }

    public static final class DialogBuilder {
        private final AlertDialog.Builder builder;
        public final DialogParams dialogParams = new DialogParams();

        public DialogBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public DialogBuilder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * Call this after filling dialogParams, because the buttons reach the builder only here;
         * each call shows and returns a new dialog.
         */
        public AlertDialog show() {
            if (dialogParams.positiveText != null) {
                builder.setPositiveButton(dialogParams.positiveText, dialogParams.positiveListener);
            }
            if (dialogParams.neutralText != null) {
                builder.setNeutralButton(dialogParams.neutralText, dialogParams.neutralListener);
            }
            if (dialogParams.negativeText != null) {
                builder.setNegativeButton(dialogParams.negativeText, dialogParams.negativeListener);
            }
            return builder.show();
        }
    }
}
