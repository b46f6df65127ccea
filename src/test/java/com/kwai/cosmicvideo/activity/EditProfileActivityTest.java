/*
 * Checks the profile editor against the test server. Saving pushes the nickname and gender both to
 * the server and to the in-app current user. A long stored nickname is shown cut short, and a
 * picked picture is uploaded and becomes the avatar. Each test logs in first so the editor opens
 * with that account's profile, then waits for the activity to finish before reading server state.
 */
package com.kwai.cosmicvideo.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.kwai.cosmicvideo.CosmicTestSupport;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EditProfileActivityTest extends CosmicTestSupport {
    @Test
    public void savesTheNewNicknameAndGender() throws Exception {
        CosmicVideoApp.currentUser.login(login("13800000005"));
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.input_edit);
        assertEquals("Ada Fox", name.getText().toString());
        name.setText("Ada F.");
        // Tapping the female selector is what is stored as gender "F".
        activity.findViewById(R.id.female_selector_view).performClick();
        activity.findViewById(R.id.enter_home_button).performClick();
        // Finishing is the signal that the save round trip is over.
        waitUntil(activity::isFinishing);
        assertEquals("Ada F.", server().user("1005").get("nickname").getAsString());
        assertEquals("F", server().user("1005").get("gender").getAsString());
        assertEquals("Ada F.", CosmicVideoApp.currentUser.getNickName());
    }

    @Test
    public void aNameOverThirtyTwoUnitsShowsCut() throws Exception {
        // The server's data is shared with the thread handling requests, so edits are made under
        // its lock.
        synchronized (server().lock) {
            server().user("1005").addProperty("nickname", "Ada Fox of the Seven Seas and Skies");
        }
        CosmicVideoApp.currentUser.login(login("13800000005"));
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The stored name is 35 characters; the field keeps the first 32, which end at "Sk".
        assertEquals("Ada Fox of the Seven Seas and Sk", ((EditText) activity.findViewById(R.id.input_edit)).getText().toString());
    }

    @Test
    public void aPickedAvatarIsUploadedAndBecomesTheProfilesIcon() throws Exception {
        CosmicVideoApp.currentUser.login(login("13800000004"));
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        java.io.File picture = new java.io.File(activity.getFilesDir(), "me.png");
        // The picture only needs to exist with some bytes; the test never checks its content.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The album picker answers with the picture's path.
        activity.getSupportFragmentManager().getFragments().get(0).onActivityResult(
                com.kwai.cosmicvideo.mvp.presenter.AvatarSourceClickListener.REQUEST_GALLERY, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse(picture.getAbsolutePath())));
        // Saving is the step that uploads the chosen picture.
        activity.findViewById(R.id.enter_home_button).performClick();
        waitUntil(activity::isFinishing);
        // Uploaded files get an upload_ prefix, so this shows the avatar came from the upload and
        // not from the old value.
        assertEquals(true, server().user("1004").get("avatar").getAsString().startsWith("upload_"));
        assertEquals(true, CosmicVideoApp.currentUser.getAvatar().contains("upload_"));
    }
}
