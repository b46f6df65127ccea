/*
 * Checks the UriIntentResolver singleton that SingletonFactory returns. Each link is parsed and
 * resolved with false as the third argument, and the resolve helper asserts which activity the
 * intent targets. Known hosts lead to home, the message list, video detail, another user's profile
 * or one's own profile. A web link with a nativeUrl parameter resolves the link inside it. Links
 * that lack their id, or that use an unknown host, fall back to home and keep the original link as
 * the intent's data.
 */
package com.kwai.dracarys.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.user.User;
import com.kwai.dracarys.home.VideoPlayActivity;
import com.kwai.dracarys.message.ui.MessageActivity;
import com.kwai.dracarys.profile.MyProfileActivity;
import com.kwai.dracarys.profile.UserProfileActivity;
import com.velbeno.utility.singleton.SingletonFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's link resolver, as registered at start, turns each dracarys link into its screen's intent. */
@RunWith(RobolectricTestRunner.class)
public class DefaultUriIntentResolverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built, after Robolectric has created the application.
     */
    private final UriIntentResolver resolver = SingletonFactory.get(UriIntentResolver.class);

    private Intent resolve(String link, Class<?> screen) {
        // Fails with a NullPointerException rather than an assertion if the resolver returns no
        // intent or an intent without a component.
        Intent intent = resolver.resolveIntent(app, Uri.parse(link), false);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachDeepLinkOpensItsScreen() {
        assertEquals("dracarys://home", resolve("dracarys://home", HomeActivity.class).getDataString());
        // tab=mine gives page type 1; the -1 default makes a missing extra fail.
        assertEquals(1, resolve("dracarys://messagelist?tab=mine", MessageActivity.class)
                .getIntExtra(MessageActivity.PAGE_TYPE_KEY, -1));
        // photoId and uid arrive as photo_id and user_id inside the "data_loader_args" bundle.
        Intent detail = resolve("dracarys://detail?photoId=p7&uid=1001", VideoPlayActivity.class);
        assertEquals("p7", detail.getBundleExtra("data_loader_args").getString("photo_id"));
        assertEquals("1001", detail.getBundleExtra("data_loader_args").getString("user_id"));
        // The profile intent wraps the User with Parceler under MyProfileActivity's key, even
        // though it targets UserProfileActivity.
        User user = Parcels.unwrap(resolve("dracarys://profile?uid=1002", UserProfileActivity.class)
                .getParcelableExtra(MyProfileActivity.USER_INFO_EXTRA_KEY));
        assertEquals("1002", user.userId);
        resolve("dracarys://mine", MyProfileActivity.class);
        // A web link carrying a nativeUrl opens the native screen instead.
        Intent nativeDetail = resolve("https://m.photoapp.example/share?nativeUrl="
                + Uri.encode("dracarys://detail?photoId=p8"), VideoPlayActivity.class);
        assertEquals("p8", nativeDetail.getBundleExtra("data_loader_args").getString("photo_id"));
    }

    @Test
    public void linksWithoutTheirIdOrUnknownGoHome() {
        // In each fallback the data string equals the input link exactly: detail without photoId,
        // profile with no uid, and an unknown host.
        assertEquals("dracarys://detail", resolve("dracarys://detail", HomeActivity.class).getDataString());
        assertEquals("dracarys://profile?x=1", resolve("dracarys://profile?x=1", HomeActivity.class).getDataString());
        assertEquals("dracarys://nowhere", resolve("dracarys://nowhere", HomeActivity.class).getDataString());
    }
}
