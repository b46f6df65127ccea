/*
 * Connects LoginFragment's bound fields to the views of its inflated layout and clears them again.
 * The constructor looks up each of the ten views by id and assigns it to the matching fragment
 * field, using the typed lookup where the field needs a concrete class. unbind sets target and all
 * ten fields to null, and it can succeed only once.
 */
package com.kwai.cosmicvideo.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.widget.ScrollViewEx;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * Every lookup is required: a missing id throws, with the quoted field name in the message.
     * The root passed in must therefore be the inflated login layout.
     */
    public LoginFragment_ViewBinding(LoginFragment loginFragment, View view) {
        this.target = loginFragment;
        loginFragment.logoIcon = Utils.findRequiredView(view, R.id.logo_icon, "field 'logoIcon'");
        loginFragment.phoneNumInputEdit = Utils.findRequiredViewAsType(view, R.id.phone_num_input_edit, "field 'phoneNumInputEdit'", EditText.class);
        loginFragment.phoneNumInputEditSpitLine = Utils.findRequiredView(view, R.id.phone_num_input_edit_spit_line, "field 'phoneNumInputEditSpitLine'");
        loginFragment.loginButton = Utils.findRequiredViewAsType(view, R.id.login_button, "field 'loginButton'", TextView.class);
        loginFragment.agreeTextView = Utils.findRequiredViewAsType(view, R.id.agree_text_view, "field 'agreeTextView'", TextView.class);
        loginFragment.thirdLoginLayout = Utils.findRequiredViewAsType(view, R.id.third_login_layout, "field 'thirdLoginLayout'", LinearLayout.class);
        loginFragment.closeButton = Utils.findRequiredView(view, R.id.close_button, "field 'closeButton'");
        loginFragment.adjustWrapper = Utils.findRequiredViewAsType(view, R.id.adjust_wrapper, "field 'adjustWrapper'", ScrollViewEx.class);
        loginFragment.inputClearView = Utils.findRequiredView(view, R.id.input_delete_view, "field 'inputClearView'");
        loginFragment.inputLayout = Utils.findRequiredViewAsType(view, R.id.input_layout, "field 'inputLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LoginFragment loginFragment = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (loginFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so the guard above catches any later call.
        this.target = null;
        loginFragment.logoIcon = null;
        loginFragment.phoneNumInputEdit = null;
        loginFragment.phoneNumInputEditSpitLine = null;
        loginFragment.loginButton = null;
        loginFragment.agreeTextView = null;
        loginFragment.thirdLoginLayout = null;
        loginFragment.closeButton = null;
        loginFragment.adjustWrapper = null;
        loginFragment.inputClearView = null;
        loginFragment.inputLayout = null;
    }
}
