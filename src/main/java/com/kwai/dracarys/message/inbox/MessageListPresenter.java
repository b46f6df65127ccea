/*
 * Loads inbox messages page by page and reports them for analytics. onCreateRequest asks the API
 * for ten messages after the latest page's cursor, switches to the main scheduler and passes each
 * page to handleResponse through ResponseHandler. In like mode, handleResponse marks the newest
 * message read and inserts "new" and "read" separator items into the page. Each non-empty page
 * then replaces items and, subject to the firstLoad and tab check, is reported by reportShown.
 * refresh resets the marker flags so the next load can insert separators again.
 */
package com.kwai.dracarys.message.inbox;

import android.os.Bundle;

import com.kwai.async.SchedulerProvider;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.json.JsonHelper;
import com.kwai.kanas.Kanas;
import com.velbeno.gifshow.page.PageList;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of inbox messages.
 */
public final class MessageListPresenter extends PageList<MessagePage, MessageItem> {
    /**
     * Set when the "new" separator is inserted; the "read" separator is looked for only while this
     * is true.
     */
    boolean hasNewMarker;
    /**
     * Prevents a second "read" separator on later pages until refresh clears it.
     */
    boolean hasReadMarker;

    /**
     * True until the first report from the matching tab; after that, every later page is reported.
     */
    boolean firstLoad = true;
    boolean likeMode = false;

    /**
     * Holds only the latest page's messages, markers included; each response replaces it rather
     * than appending.
     */
    List<MessageItem> items = new ArrayList<>();
    int tabIndex;

    public MessageListPresenter(boolean likeMode, int tabIndex) {
        this.likeMode = likeMode;
        this.tabIndex = tabIndex;
    }

    @Override
    protected final Observable<MessagePage> onCreateRequest() {
        // The first page, or a missing previous page, sends an empty cursor. The list type is 1 in
        // like mode and 2 otherwise, the page size is 10, and handling runs on the main scheduler.
        return KwaiApp.getApiService()
                .getMessageList(isFirstPage() || getLatestPage() == null ? "" : getLatestPage().pcursor,
                        likeMode ? 1 : 2, 10)
                .map(new ResponseMapper<MessagePage>())
                .observeOn(SchedulerProvider.MAIN)
                .doOnNext(new ResponseHandler(this));
    }

    // Marks the newest message read and inserts the "new" / "read" separators
    void handleResponse(MessagePage response) throws Exception {
        // The mark-read and marker steps run only in like mode and only for a page whose first
        // message is non-null.
        if (response != null && likeMode && !com.velbeno.utility.CollectionUtils.isEmpty(response.messages) && response.messages.get(0) != null) {
            long mostRecentId = response.messages.get(0).id;
            // An id of 0 skips the server call, and the call's result is discarded by the no-op
            // consumer.
            if (mostRecentId != 0) {
                MarkReadRequest readRequest = new MarkReadRequest();
                readRequest.id = mostRecentId;
                readRequest.type = likeMode ? 1 : 2;
                KwaiApp.getApiService()
                        .markMessagesRead(readRequest)
                        .subscribe(NoOpConsumer.IGNORE_CONSUMER);
            }

            // The "new" marker goes at index 0 only on the first page, and only if the newest
            // message is unread.
            if (isFirstPage() && !response.messages.get(0).read) {
                MessageItem marker = new MessageItem();
                marker.text = KwaiApp.getAppContext().getString(R.string.new_message);
                marker.type = MessageItem.TYPE_MARKER;
                response.messages.add(0, marker);
                hasNewMarker = true;
            }
            if (hasNewMarker && !hasReadMarker) {
                // Inserts the "read" marker before the first read message and stops there.
                // Example: unread, unread, read becomes new-marker, unread, unread, read-marker,
                // read. The new marker is never matched because its read flag is false.
                for (int i = 0; i < response.messages.size(); i++) {
                    if (response.messages.get(i).read) {
                        MessageItem marker = new MessageItem();
                        marker.text = KwaiApp.getAppContext().getString(R.string.read_already);
                        marker.type = MessageItem.TYPE_MARKER;
                        response.messages.add(i, marker);
                        hasReadMarker = true;
                        break;
                    }
                }
            }
        }

        // A null or empty page leaves items and the report state unchanged.
        if (response != null && !com.velbeno.utility.CollectionUtils.isEmpty(response.messages)) {
            items.clear();
            items.addAll(response.messages);
            if (firstLoad) {
                // && binds tighter than ||, so the first report fires only for tab 0 outside like
                // mode or tab 1 in like mode. Other first loads keep firstLoad true.
                if (tabIndex == 0 && !likeMode || tabIndex == 1 && likeMode) {
                    reportShown();
                    firstLoad = false;
                }
            } else {
                reportShown();
            }
        }
    }

    /**
     * Skips markers. Like, pick, comment and take-photo items get a photo package, and such an
     * item is dropped if its payload, photo or author is missing. The index is the item's position
     * in items, with markers counted.
     */
    public final void reportShown() {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        final ArrayList<ParamsBuilder.MapValue> messages = new ArrayList<>();
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).type == MessageItem.TYPE_MARKER) {
                continue;
            }

            if (isTrackedType(items.get(i).type)) {
                final MessageItem.PhotoPayload payload =
                        (MessageItem.PhotoPayload) items.get(i).parsePayload();
                if (payload != null && payload.photo != null && payload.author != null) {
                    // The position index is also used as the vertical value, and horizontal is
                    // fixed at "0".
                    PhotoPackage photoPackage = new PhotoPackage(payload.photo.photoId, payload.author.userId, String.valueOf(i), "0");
                    String photoPkgJsonStr = JsonHelper.GSON.toJson(photoPackage);

                    ParamsBuilder.MapValue message = new ParamsBuilder.Builder()
                            .put("type", typeName(items.get(i).type))
                            .put("index", String.valueOf(i))
                            .put("identity_id", String.valueOf(items.get(i).id))
                            .put("photo_package", photoPkgJsonStr)
                            .build();
                    messages.add(message);
                }

            } else {
                ParamsBuilder.MapValue message = new ParamsBuilder.Builder()
                        .put("type", typeName(items.get(i).type))
                        .put("index", String.valueOf(i))
                        .put("identity_id", String.valueOf(items.get(i).id))
                        .build();
                messages.add(message);
            }
        }
        Bundle bundle = new ParamsBuilder()
                .putList("message_package", messages)
                .toBundle();
        // One SHOW_NEWS event is sent even when every item was skipped, in which case
        // message_package is an empty list.
        Kanas.get().addElementShowEvent("SHOW_NEWS", bundle);
    }

    /**
     * These types parse to PhotoPayload or its subclass CommentPayload, which is what the cast in
     * reportShown relies on.
     */
    private static boolean isTrackedType(int type) {
        switch (type) {
            case MessageItem.TYPE_LIKE:
            case MessageItem.TYPE_PICK:
            case MessageItem.TYPE_COMMENT:
            case MessageItem.TYPE_TAKE_PHOTO:
                return true;
            default:
                return false;
        }
    }

    /**
     * Unlisted types, including the system types and markers, map to an empty name.
     */
    private static String typeName(int type) {
        switch (type) {
            case MessageItem.TYPE_LIKE:
                return "like";

            case MessageItem.TYPE_FOLLOW:
                return "follow";

            case MessageItem.TYPE_PICK:
                return "pick";

            case MessageItem.TYPE_COMMENT:
                return "comment";

            case MessageItem.TYPE_TAKE_PHOTO:
                return "take_photo";

            default:
                return "";
        }
    }

    /**
     * Sends the same request as handleResponse and skips an id of 0.
     */
    private void markRead(long id) {
        if (id == 0) {
            return;
        }

        MarkReadRequest readRequest = new MarkReadRequest();
        readRequest.id = id;
        readRequest.type = likeMode ? 1 : 2;
        KwaiApp.getApiService()
                .markMessagesRead(readRequest)
                .subscribe(NoOpConsumer.IGNORE_CONSUMER);
    }

    // Result of the mark-read request is ignored
    static void noOp() throws Exception {
    }

    /**
     * The marker flags are reset after the parent refresh, so the next first page can insert
     * separators again.
     */
    @Override
    public final void refresh() {
        super.refresh();
        hasNewMarker = false;
        hasReadMarker = false;
    }

    /**
     * Also empties items, so reportShown has nothing to send after a clear.
     */
    @Override
    public final void clear() {
        super.clear();
        items.clear();
    }

}
