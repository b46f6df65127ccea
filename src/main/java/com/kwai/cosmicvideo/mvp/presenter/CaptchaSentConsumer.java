/*
 * Runs once a login code request succeeds. It stores the phone number, stops the spinner and puts
 * the code entry page for that number in the container. The phone page stays on the back stack, so
 * back returns to it.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import android.support.v4.app.FragmentActivity;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.fragment.LoginCaptchaFragment;
import com.kwai.cosmicvideo.util.AccountUtil;

import io.reactivex.functions.Consumer;

/** The code is on its way: the number is remembered and the code page opens over the phone page. */
public final class CaptchaSentConsumer implements Consumer<Object> {
    private final LoginPresenter presenter;
    private final String phoneNumber;

    public CaptchaSentConsumer(LoginPresenter presenter, String phoneNumber) {
        this.presenter = presenter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void accept(Object response) {
        // Saved before the view check, so the number is kept even when the page has already
        // closed.
        AccountUtil.setLastPhoneNumber(phoneNumber);
        if (presenter.view == null) {
            return;
        }
        // The view's context must be a FragmentActivity whose layout has R.id.container.
        presenter.view.hideLoading();
        ((FragmentActivity) presenter.view.getContext()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, LoginCaptchaFragment.newInstance(phoneNumber)).addToBackStack(null).commit();
    }
}
