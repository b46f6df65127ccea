package com.kwai.dracarys.profile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.PassportHelper;
import com.kwai.dracarys.passport.login.PhoneLoginCodePresenter;



import java.util.function.BooleanSupplier;

import standin.ProfileRoutes;
import standin.StandInServer;

/** The start the profile tests share: the server stand-in and the app's init modules they use. */
public final class ProfileTests {
  private ProfileTests() {
  }

  public static StandInServer start() throws Exception {
    ProfileRoutes.register();
    StandInServer.start();
    SoLoader.setInTestMode();
    // The app fetched its configs at start, before the server was up; the middleware host
    // (follows) comes with them.
    com.kwai.middleware.azeroth.config.SdkConfigManager.getInstance().fetchConfigs();
    await(() -> !com.kwai.middleware.azeroth.network.KanasManager.getInstance().getHost().isEmpty());
    return StandInServer.current();
  }

  /** Logs the phone's user in through the app's SMS code login. */
  public static void login(String phone) {
    boolean[] sent = {false};
    PassportHelper.sendVerifyCode(288, "+86", phone).subscribe(response -> sent[0] = true);
    await(() -> sent[0]);
    new PhoneLoginCodePresenter().submitPhoneCode(phone, StandInServer.current().data.get("smsCode").getAsString());
    await(() -> KwaiApp.currentUser.isLogin());
  }

  public static void await(BooleanSupplier done) {
    for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    assertTrue(done.getAsBoolean());
  }

  /** The first visible view showing the text, or null. */
  public static TextView findText(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = findText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
