/*
 * Clicks HomeActivity's mine, search and message icons and reads the intent each click starts.
 * Signed out, the mine icon starts ActivityStarter.ProxyActivity, which is built here to show that
 * it starts LoginActivity. After ProfileTests.login the same icon opens MyProfileActivity
 * directly, and the message icon opens MessageActivity. The search icon, clicked while signed out,
 * opens SearchInputActivity.
 */
package com.kwai.dracarys.home.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.dracarys.message.ui.MessageActivity;
import com.kwai.dracarys.passport.login.LoginActivity;
import com.kwai.dracarys.profile.MyProfileActivity;
import com.kwai.dracarys.profile.ProfileTests;
import com.kwai.dracarys.search.ui.SearchInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomePresentersTest {

  @Test
  public void homeButtonsOpenLoginOrMyProfileSearchAndMessages() throws Exception {
    // ProfileTests.start brings up the StandInServer that the later login goes through.
    ProfileTests.start();
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    // Signed out, the login opens through the app's for-result starter.
    Intent proxy = click(home, R.id.home_mine_icon);
    assertEquals(ActivityStarter.ProxyActivity.class.getName(), proxy.getComponent().getClassName());
    Activity starter =
        Robolectric.buildActivity(ActivityStarter.ProxyActivity.class, proxy).create().get();
    assertEquals(LoginActivity.class.getName(),
        shadowOf(starter).getNextStartedActivity().getComponent().getClassName());
    assertEquals(SearchInputActivity.class.getName(),
        click(home, R.id.home_search_icon).getComponent().getClassName());

    ProfileTests.login("13800000005");
    // One second of looper time lets the sign-in take effect before the mine icon is clicked
    // again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(MyProfileActivity.class.getName(),
        click(home, R.id.home_mine_icon).getComponent().getClassName());
    assertEquals(MessageActivity.class.getName(),
        click(home, R.id.home_msg_icon).getComponent().getClassName());
  }

  /** The intent a click on the Home view starts. */
  private static Intent click(Activity home, int id) {
    // The click's handler may post work, so the looper is idled before reading the result.
    home.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // getNextStartedActivity removes the intent it returns, so each click reads only its own
    // intent, or null if it started nothing.
    return shadowOf(home).getNextStartedActivity();
  }
}
