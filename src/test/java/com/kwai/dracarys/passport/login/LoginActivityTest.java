/*
 * Drives the SMS-code login screen by entering a phone number, pressing next, then trying a wrong
 * code and then the right one. The wrong code must leave the user logged out, keep the screen open
 * and show a toast. The right code must log in user 1002, finish the screen with RESULT_OK and
 * post one AccountChangeEvent to the subscriber registered in setUp.
 */
package com.kwai.dracarys.passport.login;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.event.AccountChangeEvent;
import com.kwai.dracarys.profile.ProfileTests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
  /**
   * Counts the AccountChangeEvent posts on the default EventBus after setUp registered this
   * instance.
   */
  private int accountChanges;

  @Subscribe
  public void onAccountChanged(AccountChangeEvent event) {
    accountChanges++;
  }

  @Before
  public void setUp() throws Exception {
    ProfileTests.start();
    // Registering after start means only account changes made during the test reach
    // accountChanges.
    EventBus.getDefault().register(this);
  }

  @Test
  public void aWrongSmsCodeIsRefusedAndTheRightOneLogsIn() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
        LoginActivity.buildIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
    ((EditText) login.findViewById(R.id.login_phone_input)).setText("13800000002");
    login.findViewById(R.id.login_next).performClick();
    // The code input appears only after the next step completes asynchronously, so the test waits
    // for the view instead of looking it up at once.
    await(() -> login.findViewById(R.id.sms_code_input) != null);

    EditText code = login.findViewById(R.id.sms_code_input);
    code.setText("135790");
    login.findViewById(R.id.sms_confirm).performClick();
    // The refusal is seen only through the text of the latest toast.
    await(() -> "wrong SMS code".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(KwaiApp.currentUser.isLogin());
    assertFalse(login.isFinishing());

    code.setText("246810");
    login.findViewById(R.id.sms_confirm).performClick();
    // The activity finishing is the signal that the right code was accepted.
    await(login::isFinishing);
    assertTrue(KwaiApp.currentUser.isLogin());
    assertEquals("1002", KwaiApp.currentUser.userId);
    assertEquals("Bo Chen", KwaiApp.currentUser.name);
    assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    assertEquals(1, accountChanges);
  }
}
