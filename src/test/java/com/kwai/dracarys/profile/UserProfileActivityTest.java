package com.kwai.dracarys.profile;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.push.UriIntentResolver;
import com.velbeno.utility.singleton.SingletonFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Another user's profile from a dracarys://profile link: the works, follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
  @Test
  public void theLinkOpensTheUsersWorksAndTheButtonFollowsAndUnfollows() throws Exception {
    StandInServer server = ProfileTests.start();
    ProfileTests.login("13800000002");
    UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
        SingletonFactory.get(UriIntentResolver.class).resolveIntent(RuntimeEnvironment.getApplication(),
            Uri.parse("dracarys://profile?uid=1003"), false)).setup().get();
    TextView follow = profile.findViewById(R.id.profile_header_button);
    // The label is set asynchronously, so waiting for Follow also means the profile has loaded.
    await(() -> "Follow".contentEquals(follow.getText()));
    assertEquals("Cleo Park", ((TextView) profile.findViewById(R.id.profile_header_name)).getText().toString());
    // The header and the two works.
    assertEquals(3, ((RecyclerView) profile.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

    follow.performClick();
    await(() -> "Following".contentEquals(follow.getText()));
    // server.has looks in the follows data for follower 1002 and followed user 1003.
    assertTrue(server.has("follows", "1002", "1003"));

    follow.performClick();
    // Waiting on the label before reading the server means the unfollow request has completed.
    await(() -> "Follow".contentEquals(follow.getText()));
    assertFalse(server.has("follows", "1002", "1003"));
  }
}
