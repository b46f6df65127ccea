/*
 * Checks LoginHelper.checkLogin from a bare host activity in three rounds. While logged out, the
 * call starts a proxy that starts the login screen for a result. Closing that screen runs the
 * cancel action, and logging in by SMS code runs the login action. Once the user is logged in, a
 * further call runs its action straight away without a prompt, so a null cancel action is passed
 * there.
 */
package com.kwai.dracarys.passport.loginguard;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.dracarys.passport.login.LoginActivity;
import com.kwai.dracarys.profile.ProfileTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** An action that needs a signed-in user prompts for the login and runs once someone logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {
  /**
   * Each action appends a word, so the final string shows which actions ran and in what order.
   */
  private final StringBuilder ran = new StringBuilder();

  @Before
  public void setUp() throws Exception {
    ProfileTests.start();
  }

  @Test
  public void theActionRunsAfterTheLoginAndTheFallbackWhenItIsClosed() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    LoginHelper.checkLogin(host, () -> ran.append("login "), () -> ran.append("cancel "), "FOLLOW");
    LoginActivity closed = prompt(host);
    closed.findViewById(R.id.login_close).performClick();
    // The closed screen's result is handed to the proxy, after which only the cancel action has
    // run.
    answer(closed);
    assertEquals("cancel ", ran.toString());

    LoginHelper.checkLogin(host, () -> ran.append("login "), () -> ran.append("cancel "), "FOLLOW");
    LoginActivity login = prompt(host);
    ((EditText) login.findViewById(R.id.login_phone_input)).setText("13800000004");
    login.findViewById(R.id.login_next).performClick();
    await(() -> login.findViewById(R.id.sms_code_input) != null);
    ((EditText) login.findViewById(R.id.sms_code_input)).setText("246810");
    login.findViewById(R.id.sms_confirm).performClick();
    await(login::isFinishing);
    answer(login);
    // The second round appends after the first, giving "cancel login ".
    assertEquals("cancel login ", ran.toString());

    // Signed in, the action runs at once.
    LoginHelper.checkLogin(host, () -> ran.append("now"), null, "FOLLOW");
    assertEquals("cancel login now", ran.toString());
  }

  /**
   * Set by prompt and read by answer, so each answer call must follow the prompt call it matches.
   */
  private Activity proxy;
  private ShadowActivity.IntentForResult loginStart;

  /**
   * Builds the proxy from the intent the host started last and keeps the proxy and the request it
   * started for a result. It then builds the login screen from a copy of that request, so the
   * original request can still be matched when the result comes back.
   */
  private LoginActivity prompt(Activity host) {
    proxy = Robolectric.buildActivity(ActivityStarter.ProxyActivity.class,
        shadowOf(host).getNextStartedActivity()).setup().get();
    loginStart = shadowOf(proxy).getNextStartedActivityForResult();
    return Robolectric.buildActivity(LoginActivity.class, new Intent(loginStart.intent)).setup().get();
  }

  private void answer(LoginActivity login) {
    // Returns the login screen's result code and data to the proxy under the same request intent.
    shadowOf(proxy).receiveResult(loginStart.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
  }
}
