/*
 * Looks up twelve views of an EditProfileFragment by id inside a source view, stores them in the
 * fragment's fields, and later sets those fields back to null. The constructor does all the
 * lookups and casts each view to its field's type. unbind() clears the fields and the stored
 * target. Construction must come before unbind, and a second unbind on the same object throws.
 */
package com.kwai.cosmicvideo.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.view.CustomTextView;
import com.kwai.cosmicvideo.widget.ScrollViewEx;

public class EditProfileFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were filled. unbind sets it to null, which marks this binding as
     * used up.
     */
    private EditProfileFragment target;

    public EditProfileFragment_ViewBinding(EditProfileFragment editProfileFragment, View source) {
        this.target = editProfileFragment;
        // Each description string names the field it fills. ButterKnife puts it in the error it
        // raises when the id is missing or the view is not of the requested class.
        editProfileFragment.mUserAvatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'mUserAvatarView'", KwaiImageView.class);
        editProfileFragment.mSetUserAvatarDes = Utils.findRequiredViewAsType(source, R.id.set_user_avatar_des, "field 'mSetUserAvatarDes'", CustomTextView.class);
        editProfileFragment.mMaleSelectorView = Utils.findRequiredViewAsType(source, R.id.male_selector_view, "field 'mMaleSelectorView'", CustomTextView.class);
        editProfileFragment.mFemaleSelectorView = Utils.findRequiredViewAsType(source, R.id.female_selector_view, "field 'mFemaleSelectorView'", CustomTextView.class);
        editProfileFragment.mGenderSelectorLayout = Utils.findRequiredViewAsType(source, R.id.gender_selector_layout, "field 'mGenderSelectorLayout'", LinearLayout.class);
        editProfileFragment.mInputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'mInputEdit'", EditText.class);
        // Fields declared as plain View are looked up without a type cast.
        editProfileFragment.mInputDeleteView = Utils.findRequiredView(source, R.id.input_delete_view, "field 'mInputDeleteView'");
        editProfileFragment.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'mInputLayout'", RelativeLayout.class);
        editProfileFragment.mInputEditSpitLine = Utils.findRequiredView(source, R.id.input_edit_spit_line, "field 'mInputEditSpitLine'");
        editProfileFragment.mEnterHomeButton = Utils.findRequiredViewAsType(source, R.id.enter_home_button, "field 'mEnterHomeButton'", CustomTextView.class);
        editProfileFragment.mCloseButton = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton'");
        editProfileFragment.mAdjustWrapper = Utils.findRequiredViewAsType(source, R.id.adjust_wrapper, "field 'mAdjustWrapper'", ScrollViewEx.class);
    }

    @Override
    public void unbind() {
        EditProfileFragment editProfileFragment = this.target;
        // A null target means unbind already ran, so calling it twice fails instead of doing
        // nothing.
        if (editProfileFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first, then each of the twelve bound fields is nulled so the
        // fragment keeps no views after its layout is gone.
        this.target = null;
        editProfileFragment.mUserAvatarView = null;
        editProfileFragment.mSetUserAvatarDes = null;
        editProfileFragment.mMaleSelectorView = null;
        editProfileFragment.mFemaleSelectorView = null;
        editProfileFragment.mGenderSelectorLayout = null;
        editProfileFragment.mInputEdit = null;
        editProfileFragment.mInputDeleteView = null;
        editProfileFragment.mInputLayout = null;
        editProfileFragment.mInputEditSpitLine = null;
        editProfileFragment.mEnterHomeButton = null;
        editProfileFragment.mCloseButton = null;
        editProfileFragment.mAdjustWrapper = null;
    }
}
