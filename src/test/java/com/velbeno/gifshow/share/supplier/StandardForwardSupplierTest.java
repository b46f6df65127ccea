/*
 * Opens the share panel for a photo in a Robolectric activity, clicks its share_wechat entry and
 * checks the launched intent and the toast. The target app's package is first registered with the
 * shadow package manager. The photo fields set here are the ones the assertions later look for in
 * the intent extras: the id inside the link and the caption as the description.
 */
package com.velbeno.gifshow.share.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.about.AboutActivity;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.Photo;
import com.kwai.dracarys.data.video.model.PhotoVideoInfo;
import com.kwai.dracarys.share.FeedShareMapper;
import com.kwai.dracarys.share.KwaiOperator;
import com.kwai.dracarys.share.OperationItem;
import com.kwai.dracarys.share.OperationListener;
import com.kwai.dracarys.share.OperationModelUtil;
import com.kwai.dracarys.share.PhotoSectionForwardFactory;
import com.velbeno.gifshow.share.OperationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class StandardForwardSupplierTest {

    /** The share panel's WeChat entry hands the photo's share link to WeChat through the OpenSDK. */
    @Test
    public void weChatEntrySendsThePhotoLinkToWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Makes the package manager report the target package as installed before the panel is
        // built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        FeedInfo feed = new FeedInfo();
        feed.photo = new Photo();
        feed.photo.photoId = "p7";
        feed.photo.authorId = "1002";
        feed.photo.caption = "Evening tide";
        feed.photo.video = new PhotoVideoInfo();
        // What the detail page's share button builds.
        OperationModel.Builder builder = new OperationModel.Builder();
        builder.type = OperationModel.Type.PHOTO;
        builder.feedInfo = feed;
        // The uri and the FeedShareMapper built from the same feed supply the share data. The
        // photo id must end up in the link.
        builder.uri = OperationModelUtil.getPhotoUri(feed.photo);
        builder.defaultConfigGetter = new FeedShareMapper(feed);
        new KwaiOperator(activity, builder.build(), KwaiOperator.Style.SECTION_LIGHT,
                new PhotoSectionForwardFactory(), null).show(new OperationListener() {
                    @Override public void onCancel() { }
                    @Override public Observable<OperationModel> getModelObservable() { return null; }
                    @Override public void onOperationClick(OperationItem operation) { }
                });
        Dialog panel = ShadowDialog.getLatestDialog();
        // Every touchable in the forward section is cast to TextView and matched by text against
        // the share_wechat string. contentEquals compares that String with the CharSequence text.
        for (View item : panel.findViewById(R.id.share_forward_section).getTouchables()) {
            if (activity.getString(R.string.share_wechat).contentEquals(((TextView) item).getText())) {
                item.performClick();
            }
        }
        // Drains the main looper so work queued by the click runs before the intent and the toast
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent toWeChat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The link must carry the photo id p7 set above. If it does not, the assertion message is
        // the link itself.
        String link = toWeChat.getStringExtra("_wxwebpageobject_webpageUrl");
        assertTrue(link, link.contains("photoId=p7"));
        assertEquals("Evening tide", toWeChat.getStringExtra("_wxobject_description"));
        assertEquals(activity.getString(R.string.forward_successfully), ShadowToast.getTextOfLatestToast());
    }
}
