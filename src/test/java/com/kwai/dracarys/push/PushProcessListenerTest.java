/*
 * Feeds push payloads to the vendor receiver's onPushMsg as UTF-8 bytes. It then reads the posted
 * notification back through the NotificationManager shadow, under the id "m-1".hashCode(). The tap
 * intent saved in the notification's PendingIntent is checked for its target, extras and flags.
 * One test turns on the stranger-message drop preference, and one starts the router activity
 * directly with id and uri extras. A StandInServer is started before each test.
 */
package com.kwai.dracarys.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.dracarys.home.VideoPlayActivity;
import com.kwai.dracarys.message.ui.MessageActivity;
import com.velbeno.gifshow.push.huawei.HuaweiPushReceiver;
import com.velbeno.gifshow.push.oppo.ActionRouterActivity;
import com.kwai.dracarys.preference.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/** Push messages as the vendor SDKs hand them to the app, through the push init's PushProcessListener. */
@RunWith(RobolectricTestRunner.class)
public class PushProcessListenerTest {
    private static final String LIKE = "{\"id\":\"m-1\",\"title\":\"New like\",\"body\":\"on your video\","
            + "\"uri\":\"dracarys://detail?photoId=p7&backUri=dracarys%253A%252F%252Fhome\","
            + "\"server_key\":\"{\\\"push_type\\\":\\\"like\\\",\\\"event_type\\\":{}}\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    private Notification receive(String message) {
        new HuaweiPushReceiver().onPushMsg(app, message.getBytes(StandardCharsets.UTF_8), new Bundle());
        // Only messages whose id is "m-1" are found here; if no notification was posted, this
        // returns null.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("m-1".hashCode());
    }

    @Test
    public void notificationTapOpensTheMessageTarget() {
        Notification notification = receive(LIKE);
        assertEquals("New like", shadowOf(notification).getContentTitle());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideoPlayActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("p7", tap.getBundleExtra("data_loader_args").getString("photo_id"));
        // The flags must be exactly NEW_TASK, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, tap.getFlags());
        assertTrue(tap.getBooleanExtra("dracarys_from_push", false));
        assertEquals("dracarys://home", tap.getStringExtra("backUri"));
        assertEquals("like", tap.getStringExtra("push_params_push_type"));
        // The empty event_type object comes through as an empty string.
        assertEquals("", tap.getStringExtra("push_params_event_type"));
    }

    @Test
    public void aBackUriWithABarePercentStillOpensTheTarget() {
        Notification notification = receive(LIKE.replace("dracarys%253A%252F%252Fhome",
                "dracarys%3A%2F%2Fsearch%3Fkeyword%3D100%25"));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideoPlayActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void strangerMessagesAreDroppedWhenTheUserSaysSo() {
        // commit() writes synchronously, so the option is in place before the message arrives;
        // with option 1 no notification is posted and receive returns null.
        PreferenceHelper.getDefaultPreferences().edit().putInt("stranger_msg_drop_option", 1).commit();
        assertNull(receive(LIKE));
    }

    @Test
    public void oppoTapOpensTheTargetAtOnce() {
        Intent fromOppo = new Intent(app, ActionRouterActivity.class).putExtra("id", "m-2")
                .putExtra("uri", "dracarys://messagelist?tab=follow");
        // Only create() is needed, because the router starts the target and finishes during
        // onCreate.
        ActionRouterActivity router = Robolectric.buildActivity(ActionRouterActivity.class, fromOppo).create().get();
        Intent started = shadowOf(router).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        // tab=follow gives page type 0, where tab=mine gives 1.
        assertEquals(0, started.getIntExtra(MessageActivity.PAGE_TYPE_KEY, -1));
        assertTrue(router.isFinishing());
    }
}
