/*
 * Wraps an inflated RadioButton in a LinearLayout and forwards text, text size, color, scale and
 * check state to it. initView runs from every constructor: it reads styled attributes, inflates
 * the layout and wires clicks. A tap on the container calls the radio button's performClick, whose
 * listener reports the click to the stored clickListener with the container as the source. Scale
 * setters and getters act on the inner button, not the container. Saving and restoring state
 * copies check state, scale, text and text size through the nested SavedState parcel.
 */
package com.kwai.cosmicvideo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.kwai.cosmicvideo.AppResources;
import com.kwai.cosmicvideo.R;

public class IconifyRadioButton extends LinearLayout {
    /**
     * Receives clicks from the inner radio button, passed this container as the clicked view; it
     * is set through setOnClickListener instead of being attached to the layout itself.
     */
    OnClickListener clickListener;

    /**
     * Pixel sizes read from styled attributes; maxTextSize becomes the radio button's starting
     * text size, while minTextSize is only returned by getMinTextSize in this class.
     */
    private float maxTextSize;
    private float minTextSize;

    RadioButton radioButton;

    public IconifyRadioButton(Context context) {
        super(context);
        initView(context, null);
    }

    public IconifyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public IconifyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setText(CharSequence text) {
        this.radioButton.setText(text);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attributes are read by index, and the values are copied to locals so the array can be
        // recycled before inflation.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.IconifyRadioButton);
        this.maxTextSize = (float) typedArray.getDimensionPixelSize(1, 0);
        this.minTextSize = (float) typedArray.getDimensionPixelSize(2, 0);
        CharSequence text = typedArray.getText(0);
        ColorStateList colorStateList = typedArray.getColorStateList(4);
        typedArray.recycle();

        // attachToRoot is true, so the inflated radio button becomes a child of this layout and
        // findViewById on the next line can find it.
        LayoutInflater.from(getContext()).inflate(R.layout.iconify_radio_btn, this, true);
        this.radioButton = findViewById(R.id.irb_radioButton);
        if (colorStateList != null) {
            this.radioButton.setTextColor(colorStateList);
        }
        setText(text);
        // Unit 0 is pixels, matching getDimensionPixelSize; with no such attribute the default is
        // 0.
        this.radioButton.setTextSize(0, this.maxTextSize);
        this.radioButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(IconifyRadioButton.this);
                }
            }
        });
        this.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean z) {
            }
        });
        // Calls super directly because this class's setOnClickListener only stores the listener. A
        // tap on the container becomes radioButton.performClick, which checks the radio and runs
        // the listener above, so callers get one click report whichever view was tapped.
        super.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                radioButton.performClick();
            }
        });

        // Lets a radio button scaled above 1 by setScaleX or setScaleY draw past its own bounds
        // without being clipped by this layout.
        setClipChildren(false);
    }

    public float getMaxTextSize() {
        return this.maxTextSize;
    }

    public float getMinTextSize() {
        return this.minTextSize;
    }

    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * Scaling goes to the inner radio button only, and the getters below read it back from there,
     * so these calls leave the container's own scale as it was.
     */
    public void setScaleY(float scaleY) {
        this.radioButton.setScaleY(scaleY);
    }

    public void setScaleX(float scaleX) {
        this.radioButton.setScaleX(scaleX);
    }

    public float getScaleY() {
        return this.radioButton.getScaleY();
    }

    public float getScaleX() {
        return this.radioButton.getScaleX();
    }

    public void setTextColor(int color) {
        this.radioButton.setTextColor(color);
    }

    public void setChecked(boolean checked) {
        this.radioButton.setChecked(checked);
    }

    public TextPaint getTextPaint() {
        return this.radioButton != null ? this.radioButton.getPaint() : null;
    }

    public String getText() {
        // Returns an empty string, never null, when there is no button or no text.
        return (this.radioButton == null || this.radioButton.getText() == null) ? "" : this.radioButton.getText().toString();
    }

    public float getTextSize() {
        return this.radioButton != null ? this.radioButton.getTextSize() : 0.0f;
    }

    /**
     * The same listener is set on the radio button and on the container, so it can receive events
     * from either view.
     */
    public void setOnTouchListener(OnTouchListener l) {
        this.radioButton.setOnTouchListener(l);
        super.setOnTouchListener(l);
    }

    /**
     * textSize is in pixels, the unit getTextSize returns, so a saved size restores unchanged.
     */
    public void setTextSize(float textSize) {
        if (radioButton != null) {
            this.radioButton.setTextSize(0, textSize);
        }
    }

    // Restores only this view's own state; children are restored via SavedState.
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        super.dispatchThawSelfOnly(container);
    }

    protected Parcelable onSaveInstanceState() {
        // Check state is stored as 1 or 0; if the radio button is missing, the fields keep their
        // defaults, including null text.
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        int i = 0;
        if (this.radioButton != null) {
            if (this.radioButton.isChecked()) {
                i = 1;
            }
            savedState.checkedState = i;
            savedState.scaleX = this.radioButton.getScaleX();
            savedState.scaleY = this.radioButton.getScaleY();
            savedState.text = this.radioButton.getText() != null ? this.radioButton.getText().toString() : "";
            savedState.textSize = this.radioButton.getTextSize();
        }
        return savedState;
    }

    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState above.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (this.radioButton != null) {
            this.radioButton.setChecked(savedState.checkedState > 0);
            this.radioButton.setScaleX(savedState.scaleX);
            this.radioButton.setScaleY(savedState.scaleY);
            this.radioButton.setText(savedState.text);
            // Goes through setTextSize, which applies the value as pixels.
            setTextSize(savedState.textSize);
        }
    }

    /**
     * Parcel payload; writeToParcel and the Parcel constructor must handle the fields in the same
     * order (text, scaleX, scaleY, checkedState, textSize), or values load into the wrong fields.
     */
    static final class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        String text;
        float scaleX;
        float scaleY;
        int checkedState;
        float textSize;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            text = in.readString();
            scaleX = in.readFloat();
            scaleY = in.readFloat();
            checkedState = in.readInt();
            textSize = in.readFloat();
        }

        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(text);
            dest.writeFloat(scaleX);
            dest.writeFloat(scaleY);
            dest.writeInt(checkedState);
            dest.writeFloat(textSize);
        }
    }
}
