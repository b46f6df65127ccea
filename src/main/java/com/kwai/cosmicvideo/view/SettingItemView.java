/*
 * Builds a settings row from XML attributes. The constructor reads the icon, name, optional note,
 * two colors and a divider flag from the styleable, then recycles the array. Next it inflates the
 * row layout into itself, binds the children and applies the values. setNote switches between
 * showing the note text and showing the arrow icon, and can be called again later.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.cosmicvideo.AppResources;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.util.ScreenUtils;

public class SettingItemView extends RelativeLayout {
    @BindView(R.id.icon_view)
    View iconView;
    @BindView(R.id.name)
    CustomTextView nameView;
    @BindView(R.id.arrow_icon)
    View arrowIcon;
    @BindView(R.id.note)
    CustomTextView noteView;
    @BindView(R.id.spit_line)
    View spitLine;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attribute indices follow the order of the SettingItemView styleable
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.SettingItemView, defStyleAttr, 0);
        // -1 stands for no icon; the check below uses it to hide the icon view and pick the wider
        // margin.
        final int iconResId = typedArray.getResourceId(0, -1);
        // The name is read as a string resource id and resolved at once, so a literal string in
        // XML has no id and falls back to R.string.app_name.
        final String name = getResources().getString(typedArray.getResourceId(1, R.string.app_name));
        String note = null;
        // note stays null when the attribute is unset, which setNote treats as empty, so the arrow
        // shows.
        if (typedArray.hasValue(2)) {
            note = typedArray.getString(2);
        }

        // The -1 default is 0xFFFFFFFF as an ARGB int, so an unset color gives opaque white text.
        final int noteColor = typedArray.getColor(3, -1);
        final int nameColor = typedArray.getColor(4, -1);
        // The divider is shown unless the attribute is explicitly false.
        final boolean spitLineShow = typedArray.getBoolean(5, true);

        // All values are already copied into locals, so the array can be recycled before
        // inflation.
        typedArray.recycle();

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.setting_item_view, this, true);
        ButterKnife.bind(this);
        spitLine.setVisibility(spitLineShow ? VISIBLE : GONE);
        nameView.setText(name);
        // setNote touches noteView and arrowIcon, so it must come after ButterKnife.bind.
        setNote(note);
        nameView.setTextColor(nameColor);
        noteView.setTextColor(noteColor);

        RelativeLayout.LayoutParams params = (LayoutParams) nameView.getLayoutParams();

        // The name's left margin depends on the icon: 24 dp when there is no icon, 16.75 dp beside
        // one.
        if (iconResId == -1) {
            iconView.setVisibility(GONE);
            params.leftMargin = ScreenUtils.dpToPx(24.0f);
        } else {
            params.leftMargin = ScreenUtils.dpToPx(16.75f);
            iconView.setVisibility(VISIBLE);
            iconView.setBackgroundResource(iconResId);
        }
        // The edited params are set back so the new margin takes effect.
        nameView.setLayoutParams(params);
    }


    public void setNote(String note) {
        // TextUtils.isEmpty is true for both null and "", so either one shows the arrow and hides
        // the note.
        if (TextUtils.isEmpty(note)) {
            arrowIcon.setVisibility(VISIBLE);
            noteView.setVisibility(GONE);
        } else {
            arrowIcon.setVisibility(GONE);
            noteView.setVisibility(VISIBLE);
            noteView.setText(note);
        }
    }
}
