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
        activity.findViewById(R.id.female_selector_view).performClick();
        activity.findViewById(R.id.enter_home_button).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("Ada F.", server().user("1005").get("nickname").getAsString());
        assertEquals("F", server().user("1005").get("gender").getAsString());
        assertEquals("Ada F.", CosmicVideoApp.currentUser.getNickName());
    }
}
