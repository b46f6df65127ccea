/*
 * Builds and shows an alert dialog in two phases. A Builder records title, icon, message, up to
 * four buttons, a list source and a custom view into an AlertParams object, and show or create
 * copies those values into the dialog's AlertController. When the dialog is first shown, onCreate
 * binds the controller's fields to the views of its layout: it hides parts that have no content,
 * chooses a horizontal or stacked button panel, and sizes the window from the shorter screen side.
 * Because views are only looked up in onCreate, the controller must be filled before the first
 * show. Key events are offered to the message scroll view before normal handling.
 */
package com.velbeno.gifshow.widget.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.ah;
import android.support.v7.widget.TintTypedArray;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.kuaishou.android.dialog.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.utility.DisplayUtils;

/**
 * Wraps an AlertController that holds every piece of dialog content. The Builder fills the
 * controller before the first show, and onCreate turns those fields into views. None of the
 * constructors is public, so instances come through the Builder.
 */
public final class AlertDialog extends ah implements DialogInterface {
    /**
     * Button style values taken from AlertParams. STYLE_DEFAULT makes onCreate leave a button's
     * layout-defined colors and background alone. Any other value is used both to look up a text
     * color and as the button's background drawable resource.
     */
    public static final int STYLE_DEFAULT = AlertController.AlertParams.STYLE_DEFAULT;
    public static final int STYLE_POSITIVE = AlertController.AlertParams.STYLE_POSITIVE;
    public static final int STYLE_OTHER = AlertController.AlertParams.STYLE_OTHER;
    public static final int STYLE_CLOSE = AlertController.AlertParams.STYLE_CLOSE;
    /**
     * Shared by the dialog and its Builder: show and create write content into it, onCreate reads
     * it back into views, and the key handlers use the scroll view it holds.
     */
    AlertController mAlert;

    /**
     * Delegates with theme 0, which resolveDialogTheme turns into the default dialog style.
     */
    private AlertDialog(Context context) {
        this(context, 0);
    }

    /**
     * The theme is resolved before it reaches the superclass, so a 0 never gets through. The
     * controller is built from getContext(), the themed context the dialog created, together with
     * the dialog's own window.
     */
    protected AlertDialog(Context context, int theme) {
        super(context, resolveDialogTheme(theme));
        this.mAlert = new AlertController(getContext(), this, getWindow());
    }

    /**
     * Uses the default style and applies the cancel settings before the controller exists. Unlike
     * the theme constructor, it hands the controller the caller's context rather than
     * getContext().
     */
    private AlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, resolveDialogTheme(0));
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        this.mAlert = new AlertController(context, this, getWindow());
    }

    /**
     * Maps 0 to R.style.Theme_AlertDialog_Kwai and passes any other style id through unchanged.
     * For example, 0 becomes that default while a caller's own style id is kept. Both the Builder
     * and the dialog constructors call it, so a Builder theme of 0 is resolved on each side.
     */
    static int resolveDialogTheme(int resid) {
        if (resid != 0) {
            return resid;
        }
        return R.style.Theme_AlertDialog_Kwai;
    }

    /**
     * Runs once, when the dialog is first shown, and binds every AlertController field to the
     * layout. It covers the window feature and content view, the width, the message or list, the
     * text and close buttons and their direction, title and icon, the button panel, the custom
     * view and the list adapter. Values must be in the controller before this point, since plain
     * field changes made later are not reapplied.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertController alertController = this.mAlert;
        // The feature request has to come before setContentView, because a window rejects feature
        // requests once content has been added.
        alertController.mDialog.requestWindowFeature(1);
        alertController.mDialog.setContentView(alertController.mAlertDialogLayout);
        // A width ratio of 0 keeps the theme's width. Otherwise the width is a fraction of the
        // shorter screen side, which is the same in portrait and landscape. For a 1080 by 1920
        // screen and a ratio of 0.8, min gives 1080 and the width becomes (int) 864.0 = 864
        // pixels.
        if (!(alertController.mWindow == null || alertController.mWidthRatio == 0.0f)) {
            int max = Math.min(DisplayUtils.getScreenWidth(alertController.mContext), DisplayUtils.getScreenHeight(alertController.mContext));
            WindowManager.LayoutParams attributes = alertController.mWindow.getAttributes();
            attributes.width = (int) (((float) max) * alertController.mWidthRatio);
            alertController.mWindow.setAttributes(attributes);
        }
        View customView = null;
        // The layout must supply scrollView, because it is dereferenced right away. contentPanel
        // is only touched when the message is null and no list exists.
        ViewGroup contentPanel = (ViewGroup) alertController.mWindow.findViewById(R.id.contentPanel);
        alertController.mScrollView = (ScrollView) alertController.mWindow.findViewById(R.id.scrollView);
        // The scroll view does not take focus itself. onKeyDown and onKeyUp forward key events to
        // it instead.
        alertController.mScrollView.setFocusable(false);
        // The message view is optional in the layout. When it is missing, neither the message text
        // nor the list is placed by this block.
        alertController.mMessageView = (TextView) alertController.mWindow.findViewById(16908299);
        if (alertController.mMessageView != null) {
            // Only a null message removes the message view. An empty string is still set as text
            // and keeps the scroll view in place.
            if (alertController.mMessage != null) {
                alertController.mMessageView.setText(alertController.mMessage);
            } else {
                alertController.mMessageView.setVisibility(8);
                alertController.mScrollView.removeView(alertController.mMessageView);
                // Without a message, the list takes the scroll view's slot in its parent. The
                // index is read before the removal, so the list lands exactly where the scroll
                // view was.
                if (alertController.mListView != null) {
                    ViewGroup parent = (ViewGroup) alertController.mScrollView.getParent();
                    int indexOfChild = parent.indexOfChild(alertController.mScrollView);
                    parent.removeViewAt(indexOfChild);
                    parent.addView(alertController.mListView, indexOfChild, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    // With neither a message nor a list, the whole content panel is hidden.
                    contentPanel.setVisibility(8);
                }
            }
        }
        // Each text button gets the shared mButtonHandler even when hidden, so click routing stays
        // in the controller. The layout must contain all three button ids, since each lookup is
        // dereferenced at once.
        alertController.mButtonPositive = (Button) alertController.mWindow.findViewById(16908313);
        alertController.mButtonPositive.setOnClickListener(alertController.mButtonHandler);
        // bit set of the buttons that are shown
        int buttonFlags = TextUtils.isEmpty(alertController.mButtonPositiveText) ? 0 : 0 | 1;
        // Bit values used below are 1 positive (set just above), 2 negative, 4 neutral and 8
        // close. TextUtils.isEmpty is true for both null and empty text, and either one hides the
        // button.
        if (TextUtils.isEmpty(alertController.mButtonPositiveText)) {
            alertController.mButtonPositive.setVisibility(8);
        } else {
            alertController.mButtonPositive.setText(alertController.mButtonPositiveText);
            alertController.mButtonPositive.setVisibility(0);
            // STYLE_DEFAULT keeps the layout's look. Any other value picks the text color through
            // getButtonTextColorRes and is itself applied as the background resource, so it has to
            // be a valid drawable id.
            if (alertController.mButtonPositiveBackground != STYLE_DEFAULT) {
                alertController.mButtonPositive.setTextColor(alertController.mContext.getResources().getColorStateList(AlertController.getButtonTextColorRes(alertController.mButtonPositiveBackground)));
                alertController.mButtonPositive.setBackgroundResource(alertController.mButtonPositiveBackground);
            }
        }
        alertController.mButtonNegative = (Button) alertController.mWindow.findViewById(16908314);
        alertController.mButtonNegative.setOnClickListener(alertController.mButtonHandler);
        if (TextUtils.isEmpty(alertController.mButtonNegativeText)) {
            alertController.mButtonNegative.setVisibility(8);
        } else {
            alertController.mButtonNegative.setText(alertController.mButtonNegativeText);
            alertController.mButtonNegative.setVisibility(0);
            if (alertController.mButtonNegativeBackground != STYLE_DEFAULT) {
                alertController.mButtonNegative.setTextColor(alertController.mContext.getResources().getColorStateList(AlertController.getButtonTextColorRes(alertController.mButtonNegativeBackground)));
                alertController.mButtonNegative.setBackgroundResource(alertController.mButtonNegativeBackground);
            }
            buttonFlags |= 2;
        }
        alertController.mButtonNeutral = (Button) alertController.mWindow.findViewById(16908315);
        alertController.mButtonNeutral.setOnClickListener(alertController.mButtonHandler);
        if (TextUtils.isEmpty(alertController.mButtonNeutralText)) {
            alertController.mButtonNeutral.setVisibility(8);
        } else {
            alertController.mButtonNeutral.setText(alertController.mButtonNeutralText);
            alertController.mButtonNeutral.setVisibility(0);
            if (alertController.mButtonNeutralBackground != STYLE_DEFAULT) {
                alertController.mButtonNeutral.setTextColor(alertController.mContext.getResources().getColorStateList(AlertController.getButtonTextColorRes(alertController.mButtonNeutralBackground)));
                alertController.mButtonNeutral.setBackgroundResource(alertController.mButtonNeutralBackground);
            }
            buttonFlags |= 4;
        }
        // The close control is optional in the layout and is a plain View rather than a Button. It
        // is shown only for a nonzero background value, which also becomes its drawable, and only
        // then does it add bit 8.
        alertController.mButtonClose = alertController.mWindow.findViewById(R.id.close);
        if (alertController.mButtonClose != null) {
            alertController.mButtonClose.setOnClickListener(alertController.mButtonHandler);
            if (alertController.mButtonCloseBackground != 0) {
                alertController.mButtonClose.setVisibility(0);
                alertController.mButtonClose.setBackgroundResource(alertController.mButtonCloseBackground);
                buttonFlags |= 8;
            } else {
                alertController.mButtonClose.setVisibility(8);
            }
        }
        // These casts require the button panel to hand out margin-capable layout params. The
        // objects are edited in place and reattached when the buttons are stacked below.
        ViewGroup.MarginLayoutParams neutralParams = (ViewGroup.MarginLayoutParams) alertController.mButtonNeutral.getLayoutParams();
        ViewGroup.MarginLayoutParams positiveParams = (ViewGroup.MarginLayoutParams) alertController.mButtonPositive.getLayoutParams();
        ViewGroup.MarginLayoutParams negativeParams = (ViewGroup.MarginLayoutParams) alertController.mButtonNegative.getLayoutParams();
        // Buttons stack when orientation 1 is requested or when all three text buttons are
        // visible; the close bit is masked out. Example: positive, negative and neutral give 1|2|4
        // = 7, and 7 & 7 == 7, so the panel turns vertical. Positive, negative and close give
        // 1|2|8 = 11, and 11 & 7 = 3, so the row stays horizontal.
        if (alertController.mOrientation == 1 || (buttonFlags & 7) == 7) {
            LinearLayout linearLayout = (LinearLayout) alertController.mWindow.findViewById(R.id.buttonPanel);
            linearLayout.setOrientation(1);
            // Negative and positive are taken out and put back so that positive sits first at
            // index 0 and negative is appended last. The panel's other children stay between them.
            linearLayout.removeView(alertController.mButtonNegative);
            linearLayout.removeView(alertController.mButtonPositive);
            // In the stacked form the horizontal gap held in rightMargin becomes a bottom gap, and
            // the buttons are given full width.
            negativeParams.bottomMargin = negativeParams.rightMargin;
            negativeParams.rightMargin = 0;
            negativeParams.width = -1;
            neutralParams.bottomMargin = neutralParams.rightMargin;
            neutralParams.rightMargin = 0;
            neutralParams.width = -1;
            positiveParams.width = -1;
            linearLayout.addView(alertController.mButtonPositive, 0, negativeParams);
            linearLayout.addView(alertController.mButtonNegative, positiveParams);
        }
        // The close control alone counts as a button, so the button panel stays visible for it.
        boolean hasButtons = buttonFlags != 0;
        ViewGroup topPanel = (ViewGroup) alertController.mWindow.findViewById(R.id.topPanel);
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(alertController.mContext, null, R.styleable.KwaiAlertDialog, R.attr.kwaiAlertDialogStyle, 0);
        boolean hasIcon = false;
        // A custom title replaces the standard one. It is inserted at the standard title's index
        // in topPanel and the standard title is hidden. On this path the icon view is neither
        // looked up nor filled.
        if (alertController.mCustomTitleView != null) {
            alertController.mTitleView = (TextView) alertController.mWindow.findViewById(R.id.alertTitle);
            topPanel.addView(alertController.mCustomTitleView, topPanel.indexOfChild(alertController.mTitleView), new ViewGroup.LayoutParams(-1, -2));
            alertController.mTitleView.setVisibility(8);
        } else {
            // Any one of the three icon sources turns the icon on.
            if (alertController.mIconId != 0 || alertController.mIcon != null || alertController.mIconUri != null) {
                hasIcon = true;
            }
            // A null or empty title hides only the title view, so topPanel can still show an icon
            // alone.
            boolean hasTitle = !TextUtils.isEmpty(alertController.mTitle);
            alertController.mTitleView = (TextView) alertController.mWindow.findViewById(R.id.alertTitle);
            if (hasTitle) {
                alertController.mTitleView.setText(alertController.mTitle);
            } else {
                alertController.mTitleView.setVisibility(8);
            }
            alertController.mIconView = (KwaiImageView) alertController.mWindow.findViewById(16908294);
            // Only one source is applied, in the order resource id, then drawable, then URI.
            // Example: with both mIconId and mIconUri set, setImageResource runs and the URI is
            // ignored.
            if (hasIcon) {
                if (alertController.mIconId != 0) {
                    alertController.mIconView.setImageResource(alertController.mIconId);
                } else if (alertController.mIcon != null) {
                    alertController.mIconView.setImageDrawable(alertController.mIcon);
                } else if (alertController.mIconUri != null) {
                    alertController.mIconView.bindUri(alertController.mIconUri);
                }
            } else {
                alertController.mIconView.setVisibility(8);
            }
        }
        // If no button bit is set, the panel is hidden and the optional textSpacerNoButtons view
        // is shown in its place, when the layout has one.
        View buttonPanel = alertController.mWindow.findViewById(R.id.buttonPanel);
        if (!hasButtons) {
            buttonPanel.setVisibility(8);
            View textSpacer = alertController.mWindow.findViewById(R.id.textSpacerNoButtons);
            if (textSpacer != null) {
                textSpacer.setVisibility(0);
            }
        }
        FrameLayout customPanel = (FrameLayout) alertController.mWindow.findViewById(R.id.customPanel);
        // A ready view in mView takes precedence over a layout id. Inflating with customPanel as
        // the parent but without attaching gives the view layout params for that parent. The
        // explicit params passed to addView below replace them.
        if (alertController.mView != null) {
            customView = alertController.mView;
        } else if (alertController.mViewLayoutResId != 0) {
            customView = LayoutInflater.from(alertController.mContext).inflate(alertController.mViewLayoutResId, customPanel, false);
        }
        boolean hasCustomView = customView != null;
        // without a text field in the custom view the window does not need the input method
        if (!hasCustomView || !AlertController.containsTextInput(customView)) {
            alertController.mWindow.setFlags(131072, 131072);
        }
        if (hasCustomView) {
            FrameLayout custom = (FrameLayout) alertController.mWindow.findViewById(R.id.custom);
            custom.addView(customView, new ViewGroup.LayoutParams(-1, -1));
            // The spacing becomes padding on the R.id.custom container, not on the custom view
            // itself.
            if (alertController.mViewSpacingSpecified) {
                custom.setPadding(alertController.mViewSpacingLeft, alertController.mViewSpacingTop, alertController.mViewSpacingRight, alertController.mViewSpacingBottom);
            }
            // When a list is also present, the custom panel's weight drops to 0, so it takes only
            // its measured height and leaves the weighted space to the rest. This cast needs
            // customPanel to sit inside a LinearLayout.
            if (alertController.mListView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0.0f;
            }
        } else {
            customPanel.setVisibility(8);
        }
        // The adapter is attached here; the Builder only stores it. A checked index below 0 means
        // nothing is preselected. Otherwise that row is checked and scrolled to: mCheckedItem 2
        // checks the third row and calls setSelection(2).
        if (!(alertController.mListView == null || alertController.mListAdapter == null)) {
            ListView listView = alertController.mListView;
            listView.setAdapter(alertController.mListAdapter);
            int checkedItem = alertController.mCheckedItem;
            if (checkedItem >= 0) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }
        typedArray.recycle();
    }

    /**
     * Offers the key to the message scroll view first, so it can scroll a long message. Only when
     * the scroll view does not consume the event does normal dialog handling run. The null check
     * covers keys that arrive before onCreate has looked the scroll view up.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        AlertController alertController = this.mAlert;
        if (alertController.mScrollView != null && alertController.mScrollView.executeKeyEvent(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes key releases the same way as presses, so both halves of a key event reach the same
     * handler first.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        AlertController alertController = this.mAlert;
        if (alertController.mScrollView != null && alertController.mScrollView.executeKeyEvent(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Collects settings into an AlertParams bound to a themed context and turns them into an
     * AlertDialog in show or create. Each setter overwrites the earlier value of its fields and
     * returns this for chaining.
     */
    public static final class Builder {
        /**
         * Holds the theme as passed in. The dialog constructor resolves it again, so a 0 still
         * ends up as the default style.
         */
        private int mTheme;
        /**
         * Holds every value the setters write. show and create read it, and the list click
         * listeners they install keep reading it after the dialog exists.
         */
        private final AlertController.AlertParams mParams;

        /**
         * Resolves the default style up front, so mTheme holds that style id rather than 0.
         */
        private Builder(Context context) {
            this(context, AlertDialog.resolveDialogTheme(0));
        }

        /**
         * String and array resources are later resolved through this themed wrapper, so
         * theme-dependent resources follow the dialog style.
         */
        private Builder(Context context, int theme) {
            this.mParams = new AlertController.AlertParams(new ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(theme)));
            this.mTheme = theme;
        }

        /**
         * The string is resolved immediately through the themed context, so a bad id throws here
         * rather than at show time.
         */
        private Builder setTitle(@StringRes int titleId) {
            this.mParams.mTitle = this.mParams.mContext.getText(titleId);
            return this;
        }

        private Builder setTitle(CharSequence title) {
            this.mParams.mTitle = title;
            return this;
        }

        /**
         * A custom title makes show and create skip the title text and every icon setting.
         */
        private Builder setCustomTitle(View customTitleView) {
            this.mParams.mCustomTitleView = customTitleView;
            return this;
        }

        private Builder setMessage(@StringRes int messageId) {
            this.mParams.mMessage = this.mParams.mContext.getText(messageId);
            return this;
        }

        private Builder setMessage(CharSequence message) {
            this.mParams.mMessage = message;
            return this;
        }

        /**
         * The three icon setters fill separate fields and never clear each other. show and create
         * apply them in turn, and onCreate picks one.
         */
        private Builder setIcon(@DrawableRes int iconId) {
            this.mParams.mIconId = iconId;
            return this;
        }

        private Builder setIcon(Uri icon) {
            this.mParams.mIconUri = icon;
            return this;
        }

        private Builder setIcon(Drawable icon) {
            this.mParams.mIcon = icon;
            return this;
        }

        /**
         * Only the value 1 asks for stacked buttons. show and create pass 0 to the controller for
         * every other value.
         */
        private Builder setOrientation(int i) {
            this.mParams.mOrientation = i;
            return this;
        }

        private Context getContext() {
            return this.mParams.mContext;
        }

        /**
         * Resolves the theme attribute now and stores its resource id in mIconId, so it acts like
         * setIcon(int). A resourceId of 0 makes show and create skip setting an icon id.
         */
        private Builder setIconAttribute(int attrId) {
            TypedValue typedValue = new TypedValue();
            this.mParams.mContext.getTheme().resolveAttribute(attrId, typedValue, true);
            this.mParams.mIconId = typedValue.resourceId;
            return this;
        }

        /**
         * The two-argument positive setters always store STYLE_POSITIVE. onCreate applies it as a
         * color and background unless it equals STYLE_DEFAULT.
         */
        private Builder setPositiveButton(int textId, OnClickListener listener) {
            int buttonBackground = AlertDialog.STYLE_POSITIVE;
            this.mParams.mPositiveButtonText = this.mParams.mContext.getText(textId);
            this.mParams.mPositiveButtonStyle = buttonBackground;
            this.mParams.mPositiveButtonListener = listener;
            return this;
        }

        private Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            int buttonBackground = AlertDialog.STYLE_POSITIVE;
            this.mParams.mPositiveButtonText = text;
            this.mParams.mPositiveButtonStyle = buttonBackground;
            this.mParams.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * The two-argument negative and neutral setters store STYLE_DEFAULT, so those buttons keep
         * the layout's own look.
         */
        private Builder setNegativeButton(int textId, OnClickListener listener) {
            int buttonStyle = AlertDialog.STYLE_DEFAULT;
            this.mParams.mNegativeButtonText = this.mParams.mContext.getText(textId);
            this.mParams.mNegativeButtonStyle = buttonStyle;
            this.mParams.mNegativeButtonListener = listener;
            return this;
        }

        private Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            int buttonStyle = AlertDialog.STYLE_DEFAULT;
            this.mParams.mNegativeButtonText = text;
            this.mParams.mNegativeButtonStyle = buttonStyle;
            this.mParams.mNegativeButtonListener = listener;
            return this;
        }

        private Builder setNeutralButton(int textId, OnClickListener listener) {
            int buttonStyle = AlertDialog.STYLE_DEFAULT;
            this.mParams.mNeutralButtonText = this.mParams.mContext.getText(textId);
            this.mParams.mNeutralButtonStyle = buttonStyle;
            this.mParams.mNeutralButtonListener = listener;
            return this;
        }

        private Builder setNeutralButton(CharSequence text, OnClickListener listener) {
            int buttonStyle = AlertDialog.STYLE_DEFAULT;
            this.mParams.mNeutralButtonText = text;
            this.mParams.mNeutralButtonStyle = buttonStyle;
            this.mParams.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * The close control has no text. Only its style and listener are stored, through
         * setButtonInternal.
         */
        private Builder setCloseButton(OnClickListener onClickListener) {
            return setButtonInternal(AlertDialog.STYLE_CLOSE, onClickListener);
        }

        private Builder setCloseButton() {
            return setButtonInternal(AlertDialog.STYLE_CLOSE, null);
        }

        /**
         * When the style value here is not STYLE_DEFAULT, onCreate uses it as a drawable resource
         * id, so it must name a drawable.
         */
        private Builder setPositiveButton(int textId, int buttonBackground, OnClickListener listener) {
            this.mParams.mPositiveButtonText = this.mParams.mContext.getText(textId);
            this.mParams.mPositiveButtonStyle = buttonBackground;
            this.mParams.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Replaces only the listener. show and create pass a button to the controller only when
         * its text is non-null, so this listener needs text from another setter.
         */
        private Builder setPositiveButtonListener(OnClickListener onClickListener) {
            this.mParams.mPositiveButtonListener = onClickListener;
            return this;
        }

        private Builder setPositiveButton(CharSequence text, int buttonBackground, OnClickListener listener) {
            this.mParams.mPositiveButtonText = text;
            this.mParams.mPositiveButtonStyle = buttonBackground;
            this.mParams.mPositiveButtonListener = listener;
            return this;
        }

        private Builder setNegativeButton(int textId, int buttonStyle, OnClickListener listener) {
            this.mParams.mNegativeButtonText = this.mParams.mContext.getText(textId);
            this.mParams.mNegativeButtonStyle = buttonStyle;
            this.mParams.mNegativeButtonListener = listener;
            return this;
        }

        private Builder setNegativeButtonListener(OnClickListener onClickListener) {
            this.mParams.mNegativeButtonListener = onClickListener;
            return this;
        }

        private Builder setNegativeButton(CharSequence text, int buttonStyle, OnClickListener listener) {
            this.mParams.mNegativeButtonText = text;
            this.mParams.mNegativeButtonStyle = buttonStyle;
            this.mParams.mNegativeButtonListener = listener;
            return this;
        }

        private Builder setNeutralButtonListener(OnClickListener onClickListener) {
            this.mParams.mNeutralButtonListener = onClickListener;
            return this;
        }

        private Builder setNeutralButton(int textId, int buttonStyle, OnClickListener listener) {
            this.mParams.mNeutralButtonText = this.mParams.mContext.getText(textId);
            this.mParams.mNeutralButtonStyle = buttonStyle;
            this.mParams.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * Writes the close-button style and listener. show and create register the close control
         * only when that style is nonzero.
         */
        private Builder setButtonInternal(int buttonStyle, OnClickListener listener) {
            this.mParams.mCloseButtonStyle = buttonStyle;
            this.mParams.mCloseButtonListener = listener;
            return this;
        }

        private Builder setNeutralButton(CharSequence text, int buttonStyle, OnClickListener listener) {
            this.mParams.mNeutralButtonText = text;
            this.mParams.mNeutralButtonStyle = buttonStyle;
            this.mParams.mNeutralButtonListener = listener;
            return this;
        }

        /**
         * When true, show and create also turn on cancel on touch outside. When false, they only
         * call setCancelable(false).
         */
        private Builder setCancelable(boolean cancelable) {
            this.mParams.mCancelable = cancelable;
            return this;
        }

        /**
         * The listener is handed to the dialog even when null, replacing any earlier one.
         */
        private Builder setOnCancelListener(OnCancelListener onCancelListener) {
            this.mParams.mOnCancelListener = onCancelListener;
            return this;
        }

        private Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.mParams.mOnDismissListener = onDismissListener;
            return this;
        }

        /**
         * A key listener is installed only when it is non-null.
         */
        private Builder setOnKeyListener(OnKeyListener onKeyListener) {
            this.mParams.mOnKeyListener = onKeyListener;
            return this;
        }

        /**
         * setItems, setAdapter and setCursor share mItemsListener. A click calls it with the row
         * index and then dismisses the dialog, because these lists are not single-choice.
         */
        private Builder setItems(int itemsId, OnClickListener listener) {
            this.mParams.mItems = this.mParams.mContext.getResources().getTextArray(itemsId);
            this.mParams.mItemsListener = listener;
            return this;
        }

        private Builder setItems(CharSequence[] items, OnClickListener listener) {
            this.mParams.mItems = items;
            this.mParams.mItemsListener = listener;
            return this;
        }

        /**
         * An adapter is used as given in plain and single-choice mode. A cursor is checked first,
         * though, so the adapter is ignored when both are set.
         */
        private Builder setAdapter(ListAdapter adapter, OnClickListener listener) {
            this.mParams.mAdapter = adapter;
            this.mParams.mItemsListener = listener;
            return this;
        }

        /**
         * The label column is bound to one text view in the row layout through a
         * SimpleCursorAdapter.
         */
        private Builder setCursor(Cursor cursor, OnClickListener listener, String labelColumn) {
            this.mParams.mCursor = cursor;
            this.mParams.mLabelColumn = labelColumn;
            this.mParams.mItemsListener = listener;
            return this;
        }

        /**
         * The boolean array is stored by reference and indexed by row position, so it must be at
         * least as long as the item list. Row clicks write the list's checked state back into it,
         * so the caller's array ends up holding the user's choices.
         */
        private Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, OnMultiChoiceClickListener listener) {
            this.mParams.mItems = this.mParams.mContext.getResources().getTextArray(itemsId);
            this.mParams.mOnCheckboxClickListener = listener;
            this.mParams.mCheckedItems = checkedItems;
            this.mParams.mIsMultiChoice = true;
            return this;
        }

        private Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, OnMultiChoiceClickListener listener) {
            this.mParams.mItems = items;
            this.mParams.mOnCheckboxClickListener = listener;
            this.mParams.mCheckedItems = checkedItems;
            this.mParams.mIsMultiChoice = true;
            return this;
        }

        /**
         * Both column names are looked up with getColumnIndexOrThrow when show or create builds
         * the adapter, so a wrong name throws there. A row counts as checked only when its integer
         * value is exactly 1.
         */
        private Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, OnMultiChoiceClickListener listener) {
            this.mParams.mCursor = cursor;
            this.mParams.mOnCheckboxClickListener = listener;
            this.mParams.mIsCheckedColumn = isCheckedColumn;
            this.mParams.mLabelColumn = labelColumn;
            this.mParams.mIsMultiChoice = true;
            return this;
        }

        /**
         * A checkedItem below 0 starts with nothing checked. Single-choice clicks report the index
         * but leave the dialog open.
         */
        private Builder setSingleChoiceItems(int itemsId, int checkedItem, OnClickListener listener) {
            this.mParams.mItems = this.mParams.mContext.getResources().getTextArray(itemsId);
            this.mParams.mItemsListener = listener;
            this.mParams.mCheckedItem = checkedItem;
            this.mParams.mIsSingleChoice = true;
            return this;
        }

        private Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, OnClickListener listener) {
            this.mParams.mCursor = cursor;
            this.mParams.mItemsListener = listener;
            this.mParams.mCheckedItem = checkedItem;
            this.mParams.mLabelColumn = labelColumn;
            this.mParams.mIsSingleChoice = true;
            return this;
        }

        /**
         * These setters set mIsSingleChoice but do not clear mIsMultiChoice. When both flags are
         * set, show and create choose the adapter by the multi-choice flag but the choice mode by
         * the single-choice flag.
         */
        private Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, OnClickListener listener) {
            this.mParams.mItems = items;
            this.mParams.mItemsListener = listener;
            this.mParams.mCheckedItem = checkedItem;
            this.mParams.mIsSingleChoice = true;
            return this;
        }

        private Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, OnClickListener listener) {
            this.mParams.mAdapter = adapter;
            this.mParams.mItemsListener = listener;
            this.mParams.mCheckedItem = checkedItem;
            this.mParams.mIsSingleChoice = true;
            return this;
        }

        /**
         * This listener is installed only when show or create builds a list.
         */
        private Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            this.mParams.mOnItemSelectedListener = listener;
            return this;
        }

        /**
         * The setView overloads replace each other. A layout id clears mView, a view resets the id
         * to 0, and only the five-argument form keeps spacing.
         */
        private Builder setView(int layoutResId) {
            this.mParams.mView = null;
            this.mParams.mViewLayoutResId = layoutResId;
            this.mParams.mViewSpacingSpecified = false;
            return this;
        }

        private Builder setView(View view) {
            this.mParams.mView = view;
            this.mParams.mViewLayoutResId = 0;
            this.mParams.mViewSpacingSpecified = false;
            return this;
        }

        /**
         * The spacing ends up as padding on the container that holds the view, not on the view
         * itself.
         */
        private Builder setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
            this.mParams.mView = view;
            this.mParams.mViewLayoutResId = 0;
            this.mParams.mViewSpacingSpecified = true;
            this.mParams.mViewSpacingLeft = viewSpacingLeft;
            this.mParams.mViewSpacingTop = viewSpacingTop;
            this.mParams.mViewSpacingRight = viewSpacingRight;
            this.mParams.mViewSpacingBottom = viewSpacingBottom;
            return this;
        }

        /**
         * A value of -1 leaves the window's animations unchanged. Any other value is passed to
         * setWindowAnimations when the dialog is built.
         */
        private Builder setWindowAnimations(int windowAnimations) {
            this.mParams.mWindowAnimations = windowAnimations;
            return this;
        }

        /**
         * Builds the dialog the same way create does and then shows it, which runs onCreate. The
         * returned dialog is already on screen.
         */
        private AlertDialog show() {
            // The stored theme is resolved again by this constructor.
            AlertDialog dialog = new AlertDialog(this.mParams.mContext, this.mTheme);
            AlertController.AlertParams alertParams = this.mParams;
            AlertController alertController = dialog.mAlert;
            // The setText and image calls guarded by view checks only matter if the controller
            // already holds those views. onCreate reads the fields either way.
            if (alertParams.mCustomTitleView != null) {
                alertController.mCustomTitleView = alertParams.mCustomTitleView;
            } else {
                if (alertParams.mTitle != null) {
                    alertController.mTitle = alertParams.mTitle;
                    if (alertController.mTitleView != null) {
                        alertController.mTitleView.setText(alertParams.mTitle);
                    }
                }
                // Icon fields are applied in a fixed order, and the URI branch runs last and nulls
                // mIcon and mIconId. So a URI overrides a drawable or resource id on the
                // controller: a drawable plus a URI leaves only mIconUri set.
                if (alertParams.mIcon != null) {
                    alertController.mIcon = alertParams.mIcon;
                    alertController.mIconId = 0;
                    alertController.mIconUri = null;
                    if (alertController.mIconView != null) {
                        if (alertParams.mIcon != null) {
                            alertController.mIconView.setImageDrawable(alertParams.mIcon);
                        } else {
                            alertController.mIconView.setVisibility(8);
                        }
                    }
                }
                if (alertParams.mIconId != 0) {
                    alertController.setIcon(alertParams.mIconId);
                }
                // The attribute is resolved against the controller context's theme at build time,
                // and the resulting resource id goes through setIcon.
                if (alertParams.mIconAttrId != 0) {
                    int iconAttrId = alertParams.mIconAttrId;
                    TypedValue out = new TypedValue();
                    alertController.mContext.getTheme().resolveAttribute(iconAttrId, out, true);
                    alertController.setIcon(out.resourceId);
                }
                if (alertParams.mIconUri != null) {
                    alertController.mIcon = null;
                    alertController.mIconId = 0;
                    alertController.mIconUri = alertParams.mIconUri;
                    if (alertController.mIconView != null) {
                        if (alertParams.mIconUri != null) {
                            alertController.mIconView.bindUri(alertParams.mIconUri);
                        } else {
                            alertController.mIconView.setVisibility(8);
                        }
                    }
                }
            }
            if (alertParams.mMessage != null) {
                alertController.mMessage = alertParams.mMessage;
                if (alertController.mMessageView != null) {
                    alertController.mMessageView.setText(alertParams.mMessage);
                }
            }
            // Each text button is registered with the which value paired with it here, only when
            // its text is non-null. An empty string still registers, but onCreate hides that
            // button.
            if (alertParams.mPositiveButtonText != null) {
                alertController.setButton(-1, alertParams.mPositiveButtonText, alertParams.mPositiveButtonListener, alertParams.mPositiveButtonStyle, null);
            }
            if (alertParams.mNegativeButtonText != null) {
                alertController.setButton(-2, alertParams.mNegativeButtonText, alertParams.mNegativeButtonListener, alertParams.mNegativeButtonStyle, null);
            }
            if (alertParams.mNeutralButtonText != null) {
                alertController.setButton(-3, alertParams.mNeutralButtonText, alertParams.mNeutralButtonListener, alertParams.mNeutralButtonStyle, null);
            }
            // The close control is registered with empty text whenever a close style has been set.
            if (alertParams.mCloseButtonStyle != 0) {
                alertController.setButton(-4, "", alertParams.mCloseButtonListener, alertParams.mCloseButtonStyle, null);
            }
            // A list is built when any of items, cursor or adapter is present. It is inflated from
            // the controller's list layout with no parent.
            if (!(alertParams.mItems == null && alertParams.mCursor == null && alertParams.mAdapter == null)) {
                ListAdapter choiceAdapter;
                ListView listView = (ListView) alertParams.mInflater.inflate(alertController.mListLayout, null);
                // Multi-choice uses the cursor when one is set and mItems otherwise. A plain
                // adapter is not consulted in this mode.
                if (alertParams.mIsMultiChoice) {
                    choiceAdapter = alertParams.mCursor == null
                            ? new ArrayAdapter<CharSequence>(alertParams.mContext, alertController.mMultiChoiceItemLayout, alertParams.mItems) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View itemView = super.getView(position, convertView, parent);
                                    // Rows are checked as they are drawn. This code only ever sets
                                    // a row to checked, so unchecking is left to the list view's
                                    // own click handling.
                                    if (alertParams.mCheckedItems != null && alertParams.mCheckedItems[position]) {
                                        listView.setItemChecked(position, true);
                                    }
                                    return itemView;
                                }
                            }
                            : new CursorAdapter(alertParams.mContext, alertParams.mCursor, false) {
                                // Column indices are resolved once, when the adapter is created,
                                // and reused on every bind.
                                private final int mLabelIndex = alertParams.mCursor.getColumnIndexOrThrow(alertParams.mLabelColumn);
                                private final int mIsCheckedIndex = alertParams.mCursor.getColumnIndexOrThrow(alertParams.mIsCheckedColumn);

                                @Override
                                public void bindView(View view, Context context, Cursor cursor) {
                                    TextView text = (TextView) view.findViewById(android.R.id.text1);
                                    text.setText(cursor.getString(mLabelIndex));
                                    // The checked state is read from the cursor on every bind,
                                    // with 1 meaning checked.
                                    listView.setItemChecked(cursor.getPosition(), cursor.getInt(mIsCheckedIndex) == 1);
                                }

                                @Override
                                public View newView(Context context, Cursor cursor, ViewGroup parent) {
                                    return alertParams.mInflater.inflate(alertController.mMultiChoiceItemLayout, parent, false);
                                }
                            };
                } else {
                    // Single choice picks the single-choice row layout and anything else picks the
                    // plain row layout. A cursor then wins over an adapter, which wins over mItems
                    // wrapped in a ChoiceAdapter.
                    int itemLayout = alertParams.mIsSingleChoice ? alertController.mSingleChoiceItemLayout : alertController.mListItemLayout;
                    choiceAdapter = alertParams.mCursor == null ? alertParams.mAdapter != null ? alertParams.mAdapter : new AlertController.ChoiceAdapter(alertParams.mContext, itemLayout, alertParams.mItems) : new SimpleCursorAdapter(alertParams.mContext, itemLayout, alertParams.mCursor, new String[]{alertParams.mLabelColumn}, new int[]{16908308});
                }
                // The adapter and the checked index are stored for onCreate, which attaches the
                // adapter and applies the index.
                alertController.mListAdapter = choiceAdapter;
                alertController.mCheckedItem = alertParams.mCheckedItem;
                // mItemsListener takes priority, so the checkbox listener is wired only when there
                // is no items listener.
                if (alertParams.mItemsListener != null) {
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            alertParams.mItemsListener.onClick(alertController.mDialog, position);
                            // Plain and adapter lists dismiss right after reporting the click.
                            // Single-choice lists stay open after each pick.
                            if (!alertParams.mIsSingleChoice) {
                                alertController.mDialog.dismiss();
                            }
                        }
                    });
                } else if (alertParams.mOnCheckboxClickListener != null) {
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // By the time this runs, the list view has already toggled the row.
                            // Its checked state is copied into the caller's array, and the
                            // listener then receives the same value.
                            if (alertParams.mCheckedItems != null) {
                                alertParams.mCheckedItems[position] = listView.isItemChecked(position);
                            }
                            alertParams.mOnCheckboxClickListener.onClick(alertController.mDialog, position, listView.isItemChecked(position));
                        }
                    });
                }
                if (alertParams.mOnItemSelectedListener != null) {
                    listView.setOnItemSelectedListener(alertParams.mOnItemSelectedListener);
                }
                // Choice mode 1 is used for single choice and 2 for multi-choice. Plain lists keep
                // the list view's default mode.
                if (alertParams.mIsSingleChoice) {
                    listView.setChoiceMode(1);
                } else if (alertParams.mIsMultiChoice) {
                    listView.setChoiceMode(2);
                }
                // Assigned last, once the list is fully set up. onCreate uses a non-null mListView
                // to put the list in place of an absent message.
                alertController.mListView = listView;
            }
            // A view wins over a layout id, and the spacing values are copied only when they were
            // specified.
            if (alertParams.mView != null) {
                if (alertParams.mViewSpacingSpecified) {
                    View view = alertParams.mView;
                    int viewSpacingLeft = alertParams.mViewSpacingLeft;
                    int viewSpacingTop = alertParams.mViewSpacingTop;
                    int viewSpacingRight = alertParams.mViewSpacingRight;
                    int viewSpacingBottom = alertParams.mViewSpacingBottom;
                    alertController.mView = view;
                    alertController.mViewLayoutResId = 0;
                    alertController.mViewSpacingSpecified = true;
                    alertController.mViewSpacingLeft = viewSpacingLeft;
                    alertController.mViewSpacingTop = viewSpacingTop;
                    alertController.mViewSpacingRight = viewSpacingRight;
                    alertController.mViewSpacingBottom = viewSpacingBottom;
                } else {
                    alertController.mView = alertParams.mView;
                    alertController.mViewLayoutResId = 0;
                    alertController.mViewSpacingSpecified = false;
                }
            } else if (alertParams.mViewLayoutResId != 0) {
                alertController.mView = null;
                alertController.mViewLayoutResId = alertParams.mViewLayoutResId;
                alertController.mViewSpacingSpecified = false;
            }
            // 1 is passed through and every other requested value becomes 0.
            if (alertParams.mOrientation != 1) {
                alertController.setOrientation(0);
            } else {
                alertController.setOrientation(1);
            }
            if (alertParams.mWindowAnimations != -1) {
                alertController.mWindow.setWindowAnimations(alertParams.mWindowAnimations);
            }
            // The cancel and dismiss listeners are always set, even to null.
            dialog.setCancelable(this.mParams.mCancelable);
            if (this.mParams.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(this.mParams.mOnCancelListener);
            dialog.setOnDismissListener(this.mParams.mOnDismissListener);
            if (this.mParams.mOnKeyListener != null) {
                dialog.setOnKeyListener(this.mParams.mOnKeyListener);
            }
            // Showing runs onCreate, which reads all the controller fields written above.
            dialog.show();
            return dialog;
        }

        /**
         * Repeats the construction steps of show but returns the dialog without showing it.
         * onCreate runs only when the caller later shows it.
         */
        private AlertDialog create() {
            AlertDialog dialog = new AlertDialog(this.mParams.mContext, this.mTheme);
            AlertController.AlertParams alertParams = this.mParams;
            AlertController alertController = dialog.mAlert;
            // A custom title here also bypasses all icon handling, matching show.
            if (alertParams.mCustomTitleView != null) {
                alertController.mCustomTitleView = alertParams.mCustomTitleView;
            } else {
                if (alertParams.mTitle != null) {
                    alertController.mTitle = alertParams.mTitle;
                    if (alertController.mTitleView != null) {
                        alertController.mTitleView.setText(alertParams.mTitle);
                    }
                }
                if (alertParams.mIcon != null) {
                    alertController.mIcon = alertParams.mIcon;
                    alertController.mIconId = 0;
                    alertController.mIconUri = null;
                    if (alertController.mIconView != null) {
                        if (alertParams.mIcon != null) {
                            alertController.mIconView.setImageDrawable(alertParams.mIcon);
                        } else {
                            alertController.mIconView.setVisibility(8);
                        }
                    }
                }
                if (alertParams.mIconId != 0) {
                    alertController.setIcon(alertParams.mIconId);
                }
                if (alertParams.mIconAttrId != 0) {
                    int iconAttrId = alertParams.mIconAttrId;
                    TypedValue out = new TypedValue();
                    alertController.mContext.getTheme().resolveAttribute(iconAttrId, out, true);
                    alertController.setIcon(out.resourceId);
                }
                if (alertParams.mIconUri != null) {
                    alertController.mIcon = null;
                    alertController.mIconId = 0;
                    alertController.mIconUri = alertParams.mIconUri;
                    if (alertController.mIconView != null) {
                        if (alertParams.mIconUri != null) {
                            alertController.mIconView.bindUri(alertParams.mIconUri);
                        } else {
                            alertController.mIconView.setVisibility(8);
                        }
                    }
                }
            }
            if (alertParams.mMessage != null) {
                alertController.mMessage = alertParams.mMessage;
                if (alertController.mMessageView != null) {
                    alertController.mMessageView.setText(alertParams.mMessage);
                }
            }
            // Null text skips a button entirely, while empty text reaches the controller and is
            // hidden by onCreate.
            if (alertParams.mPositiveButtonText != null) {
                alertController.setButton(-1, alertParams.mPositiveButtonText, alertParams.mPositiveButtonListener, alertParams.mPositiveButtonStyle, null);
            }
            if (alertParams.mNegativeButtonText != null) {
                alertController.setButton(-2, alertParams.mNegativeButtonText, alertParams.mNegativeButtonListener, alertParams.mNegativeButtonStyle, null);
            }
            if (alertParams.mNeutralButtonText != null) {
                alertController.setButton(-3, alertParams.mNeutralButtonText, alertParams.mNeutralButtonListener, alertParams.mNeutralButtonStyle, null);
            }
            if (alertParams.mCloseButtonStyle != 0) {
                alertController.setButton(-4, "", alertParams.mCloseButtonListener, alertParams.mCloseButtonStyle, null);
            }
            // The list path matches show: the adapter is chosen from flags and sources, and the
            // click listeners keep reading this Builder's params.
            if (!(alertParams.mItems == null && alertParams.mCursor == null && alertParams.mAdapter == null)) {
                ListAdapter choiceAdapter;
                ListView listView = (ListView) alertParams.mInflater.inflate(alertController.mListLayout, null);
                if (alertParams.mIsMultiChoice) {
                    choiceAdapter = alertParams.mCursor == null
                            ? new ArrayAdapter<CharSequence>(alertParams.mContext, alertController.mMultiChoiceItemLayout, alertParams.mItems) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View itemView = super.getView(position, convertView, parent);
                                    if (alertParams.mCheckedItems != null && alertParams.mCheckedItems[position]) {
                                        listView.setItemChecked(position, true);
                                    }
                                    return itemView;
                                }
                            }
                            : new CursorAdapter(alertParams.mContext, alertParams.mCursor, false) {
                                private final int mLabelIndex = alertParams.mCursor.getColumnIndexOrThrow(alertParams.mLabelColumn);
                                private final int mIsCheckedIndex = alertParams.mCursor.getColumnIndexOrThrow(alertParams.mIsCheckedColumn);

                                @Override
                                public void bindView(View view, Context context, Cursor cursor) {
                                    TextView text = (TextView) view.findViewById(android.R.id.text1);
                                    text.setText(cursor.getString(mLabelIndex));
                                    listView.setItemChecked(cursor.getPosition(), cursor.getInt(mIsCheckedIndex) == 1);
                                }

                                @Override
                                public View newView(Context context, Cursor cursor, ViewGroup parent) {
                                    return alertParams.mInflater.inflate(alertController.mMultiChoiceItemLayout, parent, false);
                                }
                            };
                } else {
                    int itemLayout = alertParams.mIsSingleChoice ? alertController.mSingleChoiceItemLayout : alertController.mListItemLayout;
                    choiceAdapter = alertParams.mCursor == null ? alertParams.mAdapter != null ? alertParams.mAdapter : new AlertController.ChoiceAdapter(alertParams.mContext, itemLayout, alertParams.mItems) : new SimpleCursorAdapter(alertParams.mContext, itemLayout, alertParams.mCursor, new String[]{alertParams.mLabelColumn}, new int[]{16908308});
                }
                alertController.mListAdapter = choiceAdapter;
                alertController.mCheckedItem = alertParams.mCheckedItem;
                // In multi-choice mode without an items listener, clicks update the caller's
                // boolean array before the checkbox listener runs.
                if (alertParams.mItemsListener != null) {
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            alertParams.mItemsListener.onClick(alertController.mDialog, position);
                            if (!alertParams.mIsSingleChoice) {
                                alertController.mDialog.dismiss();
                            }
                        }
                    });
                } else if (alertParams.mOnCheckboxClickListener != null) {
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (alertParams.mCheckedItems != null) {
                                alertParams.mCheckedItems[position] = listView.isItemChecked(position);
                            }
                            alertParams.mOnCheckboxClickListener.onClick(alertController.mDialog, position, listView.isItemChecked(position));
                        }
                    });
                }
                if (alertParams.mOnItemSelectedListener != null) {
                    listView.setOnItemSelectedListener(alertParams.mOnItemSelectedListener);
                }
                if (alertParams.mIsSingleChoice) {
                    listView.setChoiceMode(1);
                } else if (alertParams.mIsMultiChoice) {
                    listView.setChoiceMode(2);
                }
                alertController.mListView = listView;
            }
            // Only one custom content source reaches the controller: a view, or else a layout id.
            if (alertParams.mView != null) {
                if (alertParams.mViewSpacingSpecified) {
                    View view = alertParams.mView;
                    int viewSpacingLeft = alertParams.mViewSpacingLeft;
                    int viewSpacingTop = alertParams.mViewSpacingTop;
                    int viewSpacingRight = alertParams.mViewSpacingRight;
                    int viewSpacingBottom = alertParams.mViewSpacingBottom;
                    alertController.mView = view;
                    alertController.mViewLayoutResId = 0;
                    alertController.mViewSpacingSpecified = true;
                    alertController.mViewSpacingLeft = viewSpacingLeft;
                    alertController.mViewSpacingTop = viewSpacingTop;
                    alertController.mViewSpacingRight = viewSpacingRight;
                    alertController.mViewSpacingBottom = viewSpacingBottom;
                } else {
                    alertController.mView = alertParams.mView;
                    alertController.mViewLayoutResId = 0;
                    alertController.mViewSpacingSpecified = false;
                }
            } else if (alertParams.mViewLayoutResId != 0) {
                alertController.mView = null;
                alertController.mViewLayoutResId = alertParams.mViewLayoutResId;
                alertController.mViewSpacingSpecified = false;
            }
            // The controller receives 1 only for an explicit 1, so any other stored orientation
            // keeps the side-by-side button row unless all three text buttons are visible.
            if (alertParams.mOrientation != 1) {
                alertController.setOrientation(0);
            } else {
                alertController.setOrientation(1);
            }
            if (alertParams.mWindowAnimations != -1) {
                alertController.mWindow.setWindowAnimations(alertParams.mWindowAnimations);
            }
            // Cancelable dialogs also cancel on a touch outside the window.
            dialog.setCancelable(this.mParams.mCancelable);
            if (this.mParams.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(this.mParams.mOnCancelListener);
            dialog.setOnDismissListener(this.mParams.mOnDismissListener);
            if (this.mParams.mOnKeyListener != null) {
                dialog.setOnKeyListener(this.mParams.mOnKeyListener);
            }
            // Nothing is displayed yet and onCreate has not run, so the dialog's views are not
            // bound at this point.
            return dialog;
        }
    }
}
