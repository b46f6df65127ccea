/*
 * Title bar with an optional left button, right button and title text, bound from the inflated
 * children in onFinishInflate. The left button calls either the activity's back handling or a left
 * listener, chosen at click time by useActivityBack. The right button forwards to
 * rightClickListener. After the first layout, a one-shot listener sets the title margins to
 * balance the two button widths. Setters return this so calls chain, and a tap on the title root
 * hides the keyboard when the attribute allows it.
 */
package com.kwai.cosmicvideo.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.cosmicvideo.AppResources;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;

public class KwaiActionBar extends RelativeLayout {
    @BindView(R.id.left_btn)
    View mLeftButton;

    @BindView(R.id.right_btn)
    View mRightButton;

    @BindView(R.id.title_tv)
    TextView mTitleTextView;

    /**
     * Read when the right button is clicked, so it can be assigned or replaced at any time;
     * setRightButtonResource clears it when it hides the button.
     */
    public View.OnClickListener rightClickListener;

    /**
     * Comes from styled attributes with a default of false. When true, the left button calls
     * onBackPressed and ignores leftClickListener; setLeftClickListener turns it off.
     */
    boolean useActivityBack;
    OnClickListener leftClickListener;
    /**
     * Defaults to true, in which case taps on the title root hide the soft keyboard.
     */
    private boolean hideKeyboardOnClick;

    /**
     * When false, the title margins are left as laid out.
     */
    boolean enableDynamicAdjustTitleSize = true;

    public KwaiActionBar(Context context) {
        this(context, null, 0);
    }

    public KwaiActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context, attrs);
    }

    public KwaiActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KwaiActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.KwaiTheme);
        this.hideKeyboardOnClick = a.getBoolean(3, true);
        this.useActivityBack = a.getBoolean(2, false);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the view fields and the title-root click handler; before this runs the view fields
        // are null, so the null-checking setters below do nothing.
        ButterKnife.bind(this, this);

        if (mLeftButton != null) {
            mLeftButton.setVisibility(View.VISIBLE);
            mLeftButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (useActivityBack) {
                        // If the context is not an Activity, the cast throws, the exception is
                        // swallowed and the click does nothing.
                        try {
                            ((Activity) getContext()).onBackPressed();
                        } catch (Throwable e) {
                        }
                    } else if (leftClickListener != null) {
                        leftClickListener.onClick(v);
                    }
                }
            });
        }

        if (mRightButton != null) {
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (rightClickListener != null) {
                        rightClickListener.onClick(v);
                    }
                }
            });
        }

        if (mTitleTextView != null) {
            mTitleTextView.setVisibility(View.VISIBLE);
            // Balances the title's margins so it stays centered between the side buttons.
            mTitleTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    int rightButtonWidth = 0;
                    int leftButtonWidth = 0;
                    // Removed on the first call, so the margins are set once after the first
                    // layout and not on every pass.
                    mTitleTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (enableDynamicAdjustTitleSize) {
                        if (mRightButton != null) {
                            // Distance from the right button's left edge to the bar's right edge.
                            rightButtonWidth = getMeasuredWidth() - mRightButton.getLeft();
                        }
                        if (mLeftButton != null) {
                            leftButtonWidth = mLeftButton.getRight();
                        }
                        // Pads the narrower side so the title is centered on the bar. With a
                        // 1080px bar, a left button ending at 120 and a right button starting at
                        // 1000, the left width is 120 and the right width 80, so rightMargin is 40
                        // and leftMargin 0. Skipped unless the title is a direct child, because
                        // only then are its params this layout's LayoutParams.
                        if (mTitleTextView.getParent() == KwaiActionBar.this) {
                            ((LayoutParams) mTitleTextView.getLayoutParams()).rightMargin = rightButtonWidth < leftButtonWidth ? leftButtonWidth - rightButtonWidth : 0;
                            ((LayoutParams) mTitleTextView.getLayoutParams()).leftMargin = leftButtonWidth < rightButtonWidth ? rightButtonWidth - leftButtonWidth : 0;
                            // Needed for the changed margins to take effect.
                            mTitleTextView.requestLayout();
                        }
                    }
                }
            });
        }
    }

    public void setEnableDynamicAdjustTitleSize(boolean enableDynamicAdjustTitleSize) {
        this.enableDynamicAdjustTitleSize = enableDynamicAdjustTitleSize;
    }

    public final KwaiActionBar setRightButtonAndTitle(int rightResource, int title) {
        // Always resets the left button to the back icon first.
        KwaiActionBar kwaiActionBar = setLeftButtonResource(R.drawable.nav_btn_back_black).setRightButtonResource(rightResource);
        if (kwaiActionBar.mTitleTextView != null) {
            // title is a string resource id; 0 or below hides the title.
            if (title > 0) {
                kwaiActionBar.mTitleTextView.setText(title);
                kwaiActionBar.mTitleTextView.setVisibility(View.VISIBLE);
            } else {
                kwaiActionBar.mTitleTextView.setVisibility(View.INVISIBLE);
            }
        }
        return kwaiActionBar;
    }

    public final KwaiActionBar setRightButtonAndTitleText(int rightResource, CharSequence title) {
        return setLeftButtonResource(R.drawable.nav_btn_back_black).setRightButtonResource(rightResource).setTitle(title);
    }

    /**
     * TextViews get the resource as text and ImageViews as background; other view types are only
     * made visible. INVISIBLE keeps the button's space, so the title centering still counts it.
     */
    public final KwaiActionBar setLeftButtonResource(int resourceId) {
        if (mLeftButton != null) {
            if (resourceId > 0) {
                if (mLeftButton instanceof TextView) {
                    ((TextView) mLeftButton).setText(resourceId);
                } else if (mLeftButton instanceof ImageView) {
                    mLeftButton.setBackgroundResource(resourceId);
                }
                mLeftButton.setVisibility(View.VISIBLE);
            } else {
                mLeftButton.setVisibility(View.INVISIBLE);
                // Hiding also drops the left listener, so showing the button again later leaves it
                // without a listener until one is set.
                this.leftClickListener = null;
            }
        }
        return this;
    }

    private KwaiActionBar setRightButtonResource(int resourceId) {
        if (mRightButton != null) {
            if (resourceId > 0) {
                if (mRightButton instanceof TextView) {
                    ((TextView) mRightButton).setText(resourceId);
                } else if (mRightButton instanceof ImageView) {
                    mRightButton.setBackgroundResource(resourceId);
                }
                mRightButton.setVisibility(View.VISIBLE);
                return this;
            }
            mRightButton.setVisibility(View.INVISIBLE);
            this.rightClickListener = null;
        }
        return this;
    }

    public final KwaiActionBar setTitle(CharSequence title) {
        if (mTitleTextView != null) {
            // An empty or null title hides the view but keeps its old text.
            if (!TextUtils.isEmpty(title)) {
                mTitleTextView.setText(title);
                mTitleTextView.setVisibility(View.VISIBLE);
            } else {
                mTitleTextView.setVisibility(View.INVISIBLE);
            }
        }
        return this;
    }

    public final KwaiActionBar setLeftClickListener(OnClickListener listener) {
        // Turns off the activity-back behavior so that this listener is the one called.
        this.useActivityBack = false;
        this.leftClickListener = listener;
        return this;
    }

    @OnClick({R.id.title_root})
    void onActionBarClick(View v) {
        if (this.hideKeyboardOnClick) {
            // Uses the app's current activity, not this view's context, to find the window whose
            // keyboard is hidden.
            Activity activity = CosmicVideoApp.getCurrentActivity();
            if (activity != null) {
                KeyboardHelper.hideKeyboard(activity.getWindow().getDecorView());
            }
        }
    }

    public View getLeftButton() {
        return this.mLeftButton;
    }

    public View getRightButton() {
        return this.mRightButton;
    }
}
