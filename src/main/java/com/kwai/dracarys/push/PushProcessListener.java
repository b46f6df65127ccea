/*
 * Tells the push library whether to drop a message, what Intent its notification opens, and how
 * the notification is set up. A local push is dropped when more than three messages are already
 * pending. A non-direct message is dropped when the stranger-message option is 1, and that option
 * also selects the low-priority channel. createIntent resolves the message URI through the
 * registered UriIntentResolver with no external handlers, falls back to this app's launcher, and
 * adds tracking extras read from the server JSON.
 */
package com.kwai.dracarys.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.dracarys.context.MessageSettings;
import com.kwai.logger.Logger;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushMessageManager;
import com.velbeno.gifshow.push.api.PushLogger;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.singleton.SingletonFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public final class PushProcessListener implements PushLogger<PushMessageData> {
    private final static String TAG = "DracarysPushProcessListener";

    private final static String HIGH_PRIORITY_CHANNEL_ID = "dracarys-push-high";
    private final static String LOW_PRIORITY_CHANNEL_ID = "dracarys-push-low";
    private final static String CHANNEL_NAME = "宇宙视频";
    private final static int MAX_PENDING_PUSH_COUNT = 3;

    @Override
    public boolean shouldDropMessage(Context context, PushChannel pushResourceType,
                     boolean jumpDirectly) {
        Logger.i(TAG, "processPushMessage msg from " + pushResourceType.mName + " isDirect2Jump " +
                jumpDirectly);

        // drop local pushes once too many of them are pending
        if (pushResourceType == PushChannel.LOCAL){
            PushMessageManager manager = PushMessageManager.getInstance(context);
            List<PushMessageData> messageDataList = manager.getPushMessages();
            // Strictly greater: with three stored messages a local push still shows, with four it
            // is dropped.
            if (messageDataList.size() > MAX_PENDING_PUSH_COUNT){
                return true;
            }
        }

        // Only messages not opened directly are subject to the stranger-message option.
        if (!jumpDirectly) {
            int strangerMsgDropOption = SingletonFactory.get(MessageSettings.class).getStrangerMsgDropOption();
            if (strangerMsgDropOption == 1) {
                Logger.i(TAG, "hit private msg drop");
                return true;
            }
        }
        return false;
    }

    @Override
    public Intent createIntent(PushMessageData pushMessageData) {
        Intent intent = null;
        Uri parsed = null;

        if (!StringUtils.isEmpty(pushMessageData.mUri)) {
            parsed = Uri.parse(pushMessageData.mUri);
            // A null result or an empty mUri leads to the launcher fallback below.
            intent = SingletonFactory.get(UriIntentResolver.class)
                    .resolveIntentNoExternal(
                            BaseAppContext.getInstance().getContext(), parsed);
        }
        if (intent == null) {
            // The fallback is a launcher intent limited to this app's package, so a tap opens the
            // app's entry activity with the raw URI as data.
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(BaseAppContext.getInstance().getAppInfo().mPackageName);

            if (!StringUtils.isEmpty(pushMessageData.mUri)) {
                intent.setData(Uri.parse(pushMessageData.mUri));
                if (parsed != null) {
                    intent.setData(parsed);
                }
            }
        }
        // setFlags replaces every flag the resolver set with NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (parsed != null) {
            try {
                String backUri = parsed.getQueryParameter("backUri");
                if (!StringUtils.isEmpty(backUri)) {
                    intent.putExtra("backUri", URLDecoder.decode(backUri, "utf-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("dracarys_from_push", true);

        //统计 push 参数
        String serverKey = pushMessageData.mServerKey;
        // Both extras are always set, as an empty string when serverKey or the field is missing.
        String pushType = getServerField(serverKey, "push_type");
        String eventType = getServerField(serverKey, "event_type");
        intent.putExtra("push_params_push_type", pushType);
        intent.putExtra("push_params_event_type", eventType);
        return intent;
    }

    /**
     * Parses serverKey as a JSON object on each call and returns the field as text only when it is
     * a primitive: {"push_type":3} gives "3", while a missing, null, object or array field gives
     * "".
     */
    private static String getServerField(String serverKey, String fieldName) {
        if (StringUtils.isEmpty(serverKey)) {
            return ("");
        }
        JsonObject rootElement = BaseAppContext.getInstance().getGson().fromJson(serverKey, JsonObject.class);
        JsonElement element = rootElement.get(fieldName);

        if (element instanceof JsonPrimitive) {
            return element.getAsString();
        }
        return ("");
    }

    @Override
    public String getMessageId(PushMessageData pushMessageData) {
        return pushMessageData.mPushId;
    }

    @Override
    public void configureNotification(@NonNull NotificationCompat.Builder notificationBuilder) {
        Logger.i(TAG, "show notification");

        int strangerMsgDropOption = SingletonFactory.get(MessageSettings.class).getStrangerMsgDropOption();
        // Any option value other than 1 means high priority; the channel id and the builder
        // priority for older Android follow the same choice.
        boolean isNeedHighPriority = (strangerMsgDropOption != 1);
        String CHANNEL_ID = isNeedHighPriority ? HIGH_PRIORITY_CHANNEL_ID : LOW_PRIORITY_CHANNEL_ID;
        Logger.i(TAG, "isNeedHighPriority " + isNeedHighPriority);

        notificationBuilder.setChannelId(CHANNEL_ID);
        notificationBuilder.setPriority(isNeedHighPriority?NotificationCompat.PRIORITY_HIGH:
                NotificationCompat.PRIORITY_LOW);

        NotificationManager notificationManager = (NotificationManager) (
                BaseAppContext.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE));
        if (notificationManager != null) {

            ensureNotificationChannel(notificationManager, isNeedHighPriority);
        }
    }

    /**
     * Channels exist only from Android O, so older versions rely on setPriority alone. Creating a
     * channel whose id already exists does not change its importance, so this can run for every
     * notification.
     */
    private static void ensureNotificationChannel(NotificationManager manager,
                                                  boolean isNeedHighPriority) {
        Logger.i(TAG, "createNotificationChannel isHigh = " + isNeedHighPriority);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = isNeedHighPriority ? HIGH_PRIORITY_CHANNEL_ID:LOW_PRIORITY_CHANNEL_ID;
            NotificationChannel channel = new NotificationChannel(channelId, CHANNEL_NAME,
                    isNeedHighPriority ? NotificationManager.IMPORTANCE_HIGH:
                                         NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
    }

    @Override
    public int getNotificationId(PushMessageData pushMessageData) {
        String id = getMessageId(pushMessageData);
        if (TextUtils.isEmpty(id)) {
            // A null or empty push id cannot yield a notification id and fails here.
            throw new IllegalArgumentException("push msg id cannot be null or empty");
        }
        // The same push id gives the same notification id, so a repeated push replaces its
        // notification; distinct ids with equal hashes also replace each other.
        return id.hashCode();
    }
}
