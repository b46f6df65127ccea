/*
 * With user 1002 logged in, opens that user's own profile and its edit screen, then changes the
 * nickname, the gender and the avatar. Each change is checked on the server record and on
 * KwaiApp.currentUser, and the name and avatar are also checked on the profile header, which stays
 * open throughout. Every sub-screen is built from the intent its parent started, and its result is
 * fed back with receiveResult. Native graphics mode lets the PNG written for the album be encoded
 * and then read back by the album and crop screens.
 */
package com.kwai.dracarys.profile.edit;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.post.AlbumActivity;
import com.kwai.dracarys.profile.AvatarPreviewActivity;
import com.kwai.dracarys.profile.ImageCropActivity;
import com.kwai.dracarys.profile.MyProfileActivity;
import com.kwai.dracarys.profile.ProfileTests;
import com.kwai.dracarys.user.User;
import com.velbeno.gifshow.image.KwaiImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/** Editing the signed-in user's profile from its edit button: the nickname, the gender and a new avatar from the album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileActivityTest {
  private StandInServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server = ProfileTests.start();
    ProfileTests.login("13800000002");
    app = RuntimeEnvironment.getApplication();
  }

  @Test
  public void nicknameGenderAndAvatarAreSavedOnTheServerAndTheUser() throws Exception {
    MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class,
        MyProfileActivity.buildIntent(app, KwaiApp.currentUser.getProfileUser())).setup().get();
    // The header button is clicked only once it is enabled.
    await(() -> profile.findViewById(R.id.profile_header_button).isEnabled());
    profile.findViewById(R.id.profile_header_button).performClick();
    EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
        shadowOf(app).getNextStartedActivity()).setup().get();
    await(() -> edit.findViewById(R.id.edit_profile_nickname_group) != null);

    edit.findViewById(R.id.edit_profile_nickname_group).performClick();
    Intent editText = shadowOf(app).getNextStartedActivity();
    // Built from a copy, so the started intent itself can be matched when the result is returned.
    TextEditActivity nickname = Robolectric.buildActivity(TextEditActivity.class, new Intent(editText)).setup().get();
    ((EditText) nickname.findViewById(R.id.content)).setText("  Bo Cooks ");
    nickname.findViewById(R.id.complete).performClick();
    shadowOf(edit).receiveResult(editText, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
    // The padded input must come back trimmed, both on the user and on the server.
    await(() -> "Bo Cooks".equals(KwaiApp.currentUser.name));
    assertEquals("Bo Cooks", server.user("1002").get("nickname").getAsString());
    assertEquals("Bo Cooks", ((TextView) profile.findViewById(R.id.profile_header_name)).getText().toString());

    edit.findViewById(R.id.edit_profile_female).performClick();
    await(() -> KwaiApp.currentUser.gender == User.Gender.FEMALE);
    // The server stores the female gender as F.
    assertEquals("F", server.user("1002").get("gender").getAsString());

    // The avatar: preview, change, a picture from the album, cropped, uploaded.
    File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    // mkdirs makes sure the public pictures folder exists before the 60 by 40 PNG that the album
    // lists is written into it.
    pictures.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(pictures, "beach.png"))) {
      Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // Granted before the avatar flow that leads to the album starts.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    edit.findViewById(R.id.edit_profile_avatar_group).performClick();
    AvatarPreviewActivity preview = Robolectric.buildActivity(AvatarPreviewActivity.class,
        shadowOf(app).getNextStartedActivity()).setup().get();
    // The change button must be visible on the preview of the user's own avatar.
    assertTrue(preview.findViewById(R.id.avatar_change).isShown());
    preview.findViewById(R.id.avatar_change).performClick();
    // Picks the album option in the dialog that the change button opened.
    clickInDialog(R.id.from_album);

    Intent pick = shadowOf(preview).getNextStartedActivityForResult().intent;
    // The pick intent is resolved through the package manager, which shows it reaches
    // AlbumActivity through the manifest.
    assertEquals(AlbumActivity.class.getName(),
        app.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
    AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, new Intent(pick)).setup().get();
    RecyclerView list = album.findViewById(R.id.album_list);
    // The list is measured and laid out by hand so that it has child views, letting the first
    // picture be clicked.
    list.measure(1080, 1920);
    list.layout(0, 0, 1080, 1920);
    list.getChildAt(0).performClick();
    shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());

    Intent crop = shadowOf(preview).getNextStartedActivityForResult().intent;
    ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, new Intent(crop)).setup().get();
    // Waits until the overlay has been laid out before confirming the crop.
    await(() -> cropper.findViewById(R.id.crop_overlay).getWidth() > 0);
    cropper.findViewById(R.id.action_bar_right_btn).performClick();
    await(cropper::isFinishing);
    shadowOf(preview).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

    // Waits until user 1002 has an avatar value and that same value names an entry in the server's
    // uploads.
    await(() -> server.user("1002").has("avatar")
        && server.data.getAsJsonObject("uploads") != null
        && server.data.getAsJsonObject("uploads").has(server.user("1002").get("avatar").getAsString()));
    String token = server.user("1002").get("avatar").getAsString();
    // The user's first avatar URL must contain the uploaded token.
    await(() -> KwaiApp.currentUser.avatars.get(0).mUrl.contains(token));
    // Back to the open My profile: its header shows the new avatar.
    preview.onBackPressed();
    edit.onBackPressed();
    assertTrue(preview.isFinishing() && edit.isFinishing());
    KwaiImageView header = profile.findViewById(R.id.profile_header_avatar);
    // The image view's controller string is used to see which URL it is loading.
    await(() -> String.valueOf(header.getController()).contains(token));
  }

  /**
   * Fails unless the latest dialog is showing, then clicks the view with the given id inside it.
   */
  private static void clickInDialog(int id) {
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.findViewById(id).performClick();
  }
}
