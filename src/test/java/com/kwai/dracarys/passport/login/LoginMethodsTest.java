/*
 * Covers two ways of logging in from the login screen without typing a phone number. For one-key
 * login, the test stores PHONE as the last login type, grants the phone-state permission and gives
 * the SIM a ready state and a line number. The one-key button then shows the masked number and
 * logs in that number's user. The QQ entry starts a proxy activity, which starts another activity
 * for a result; the test builds that activity, waits for it to finish and hands its result back to
 * the proxy. The login screen must then finish with a logged-in user whose server record has the
 * prefixed phone value.
 */
package com.kwai.dracarys.passport.login;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.dracarys.passport.config.LoginConfig;
import com.kwai.dracarys.profile.ProfileTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** The other ways into the login screen's account: the SIM's number and the QQ app. */
@RunWith(RobolectricTestRunner.class)
public class LoginMethodsTest {
  /**
   * Returned by ProfileTests.start; the second test reads the user record that the login created.
   */
  private StandInServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server = ProfileTests.start();
    app = RuntimeEnvironment.getApplication();
  }

  @Test
  public void oneKeyLoginLogsInTheSimsNumberAfterAPhoneLogin() {
    // This value and the permission and SIM state below are set before the activity is built and
    // set up, so the screen sees them from its first start.
    LoginConfig.saveLastLoginType("PHONE");
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
    shadowOf(telephony).setLine1Number("13800000003");

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
        LoginActivity.buildIntent(app, "test")).setup().get();
    TextView oneKey = login.findViewById(R.id.login_main_method);
    // The number is shown masked, 13800000003 becoming 138****0003, and the label may be filled in
    // asynchronously, so the test waits on a substring.
    await(() -> oneKey.getText().toString().contains("138****0003"));
    oneKey.performClick();
    await(login::isFinishing);
    assertEquals("1003", KwaiApp.currentUser.userId);
    assertEquals("Cleo Park", KwaiApp.currentUser.name);
  }

  @Test
  public void qqLoginSendsTheAppsTokenToThePassport() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
        LoginActivity.buildIntent(app, "test")).setup().get();
    ViewGroup others = login.findViewById(R.id.login_other_methods);
    // Scans the other-methods row and clicks every child whose content description is QQ.
    for (int i = 0; i < others.getChildCount(); i++) {
      if ("QQ".contentEquals(others.getChildAt(i).getContentDescription())) {
        others.getChildAt(i).performClick();
      }
    }
    // The relation SSO: a proxy starts the QQ screen, which answers as the QQ app would.
    Activity proxy = Robolectric.buildActivity(ActivityStarter.ProxyActivity.class,
        shadowOf(app).getNextStartedActivity()).setup().get();
    // The proxy starts the next screen for a result, and the component of that intent names the
    // class that start builds.
    ShadowActivity.IntentForResult qqStart = shadowOf(proxy).getNextStartedActivityForResult();
    Activity qq = start(qqStart.intent);
    await(qq::isFinishing);
    // The result is handed back to the proxy by hand, because Robolectric does not deliver results
    // between activities that are built separately.
    shadowOf(proxy).receiveResult(qqStart.intent, shadowOf(qq).getResultCode(), shadowOf(qq).getResultIntent());

    await(login::isFinishing);
    assertTrue(KwaiApp.currentUser.isLogin());
    // server.user returns the record for the new user id; its phone field must begin with the
    // exact sns prefix given here, followed by qq-.
    assertTrue(server.user(KwaiApp.currentUser.userId).get("phone").getAsString().startsWith("sns:YOUR_QQ_APP_ID:qq-"));
  }

  /**
   * Builds whichever Activity subclass the intent's component names, using a copy of the intent,
   * and turns a missing class into a test failure.
   */
  private static Activity start(Intent intent) {
    try {
      return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
          new Intent(intent)).setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }
}
