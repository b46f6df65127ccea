/*
 * Checks that running the user-token init module for a user who is already logged in replaces both
 * the session token and the pass token. It also checks that the run posts one LoginEvent on the
 * default EventBus and sends a broadcast carrying the new session token. The test logs in through
 * ProfileTests first and records both tokens before the module runs.
 */
package com.kwai.dracarys.passport;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.init.module.UserTokenInitModule;
import com.kwai.dracarys.passport.event.LoginEvent;
import com.kwai.dracarys.profile.ProfileTests;
import com.kwai.middleware.login.model.TokenInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A start with a stored login renews its session token with the stored pass token. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
  /**
   * Counts the LoginEvent posts received after registration; the test expects exactly one.
   */
  private int logins;

  @Subscribe
  public void onLogin(LoginEvent event) {
    logins++;
  }

  @Test
  public void theNextStartGetsANewSessionTokenAndTellsTheApp() throws Exception {
    ProfileTests.start();
    ProfileTests.login("13800000005");
    String first = KwaiApp.currentUser.getToken();
    String passToken = PassportHelper.getRefreshToken();
    // Registered only after the login, so events the login itself may post are not counted in
    // logins.
    EventBus.getDefault().register(this);
    Application app = RuntimeEnvironment.getApplication();

    new UserTokenInitModule().onApplicationCreate(app);
    // The token changes asynchronously; await keeps idling the main looper until it differs from
    // the one recorded before the module ran.
    await(() -> !first.equals(KwaiApp.currentUser.getToken()));

    assertEquals("1005", KwaiApp.currentUser.userId);
    assertNotEquals(passToken, PassportHelper.getRefreshToken());
    assertEquals(1, logins);
    List<Intent> sent = shadowOf(app).getBroadcastIntents();
    // Only the most recent broadcast is checked, so it must be the one the refresh sent.
    Intent refresh = sent.get(sent.size() - 1);
    assertEquals("com.zhongnice.android.agravity.REFRESH_TOKEN", refresh.getAction());
    assertEquals(KwaiApp.currentUser.getToken(), ((TokenInfo) refresh.getSerializableExtra("token")).getToken());
  }
}
