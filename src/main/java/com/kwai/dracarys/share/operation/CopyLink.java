/*
 * A share-panel operation that copies a share URL for the model's photo to the system clipboard.
 * FAKE_COPYLINK_FORWARD acts as the platform for this operation, and its share id "share_copylink"
 * is the first argument given to PhotoShareUrlBuilder. execute emits the operator's model once and
 * does the copying in doOnNext, then posts ClipboardNoticeRunnable to show a toast. The public
 * constructors resolve icon and text resources through a defaults bitmask before reaching the
 * private two-argument constructor.
 */
package com.kwai.dracarys.share.operation;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.Photo;
import com.kwai.dracarys.share.ShareOperationType;
import com.kwai.dracarys.share.KwaiOperator;
import com.kwai.dracarys.share.Operation;
import com.kwai.dracarys.share.PhotoShareUrlBuilder;
import com.velbeno.gifshow.share.ForwardPlatform;
import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import kotlin.NoWhenBranchMatchedException;

public final class CopyLink implements Operation {
    /**
     * These hold the final resource ids, already resolved through the defaults mask.
     */
    private final int iconResId;
    private final int textResId;
    /**
     * Companion only forwards to the static getter; its byte constructor argument is ignored.
     */
    public static final Companion Companion = new Companion((byte)0);
    // Placeholder platform whose share id is used when building the copied link.
    static final ForwardPlatform FAKE_COPYLINK_FORWARD = new ForwardPlatform() {
        // checked and selected are never assigned, so isChecked and isSelected always return
        // false.
        private boolean checked;
        private boolean selected;
        private final String eventKey;
        private final String logKey;
        private final String platformKey;
        private final String shareIdKey;
        private final ShareOperationType shareType;
        private final boolean visible;
        private final int iconResId;
        private final int textResId;

        {
            // The instance initializer fixes every key. shareIdKey is what getShareId returns, and
            // execute uses it to build the URL.
            this.visible = true;
            this.textResId = R.string.copylink;
            this.shareType = ShareOperationType.COPY_LINK;
            this.eventKey = "copy_link";
            this.platformKey = "copylink";
            this.shareIdKey = "share_copylink";
            this.logKey = "copylink";
            this.iconResId = R.drawable.share_btn_copylink;
        }

        @Override
        public final boolean isVisible() {
            return this.visible;
        }

        @Override
        public final int getTextResId() {
            return this.textResId;
        }

        // The display text comes from the interface defaults, not from textResId.
        @Override
        public final String getText() {
            return ForwardPlatform.DefaultImpls.getDefaultText();
        }

        @Override
        public final String getTextKey() {
            return ForwardPlatform.DefaultImpls.getDefaultTextKey();
        }

        @Override
        public final ShareOperationType getShareType() {
            return this.shareType;
        }

        @Override
        public final boolean isSelected() {
            return this.selected;
        }

        @Override
        public final boolean isChecked() {
            return this.checked;
        }

        // Both forward flags are false, so this platform never counts as a forwarding target.
        @Override
        public final boolean isForward() {
            return false;
        }

        @Override
        public final boolean isFakeForward() {
            return false;
        }

        @Override
        public final String getEventKey() {
            return this.eventKey;
        }

        @Override
        public final String getPlatformKey() {
            return this.platformKey;
        }

        @Override
        public final String getShareId() {
            return this.shareIdKey;
        }

        @Override
        public final String getLogKey() {
            return this.logKey;
        }

        // Returns null because no app package is tied to this platform.
        @Override
        public final String getPackageName() {
            return null;
        }

        @Override
        public final int getIconResId() {
            return this.iconResId;
        }
    };

    public static final ForwardPlatform getFAKE_COPYLINK_FORWARD() {
        return FAKE_COPYLINK_FORWARD;
    }

    @Override
    public final String getTextKey() {
        return Operation.DefaultImpls.getDefaultTextKey();
    }

    @Override
    public final String getText() {
        return Operation.DefaultImpls.getDefaultText();
    }

    @Override
    public final int getIconResId() {
        return this.iconResId;
    }

    // Bit 1 of defaultsMask selects the default icon, bit 2 the default text.
    public CopyLink(int iconResId, int textResId, int defaultsMask) {
        // Example: CopyLink() passes mask 3, so it gets share_btn_copylink and copylink in place
        // of 0 and 0. CopyLink(icon) passes mask 2, so it keeps the given icon and takes the
        // default text.
        this((defaultsMask & 1) != 0 ? R.drawable.share_btn_copylink : iconResId,
                (defaultsMask & 2) != 0 ? R.string.copylink : textResId);
    }

    @Override
    public final int getTextResId() {
        return this.textResId;
    }

    @Override
    public final ForwardPlatform getPlatform() {
        return FAKE_COPYLINK_FORWARD;
    }

    @Override
    public final ShareOperationType getKwaiOp() {
        return ShareOperationType.COPY_LINK;
    }

    @Override
    public final boolean available(OperationModel operationModel) {
        // Returns true for PHOTO. Any other model type throws NoWhenBranchMatchedException rather
        // than returning false, so callers must only ask about photo models.
        switch (operationModel.getType()) {
            case PHOTO: {
                return true;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final Observable<OperationModel> execute(KwaiOperator operator) {
        // Nothing is copied until something subscribes; the side effect runs once, on the
        // subscribing thread, for the single emitted model.
        Observable<OperationModel> observable = Observable.just(operator.getModel()).doOnNext(new Consumer<OperationModel>(){

            @Override
            public final void accept(OperationModel operationModel) {
                ForwardPlatform forwardPlatform = FAKE_COPYLINK_FORWARD;
                Object obj = operator.getActivity().getSystemService("clipboard");
                // The instanceof guard leaves clipboardManager null if the service is missing or
                // of another type; the clip is then built but never set.
                ClipboardManager clipboardManager = obj instanceof ClipboardManager ? (ClipboardManager)obj : null;
                CharSequence charSequence = "";
                // link stays null when the model has no feed info or photo, and that null is what
                // goes into the clip.
                String link = null;
                FeedInfo feedInfo = operator.getModel().getFeedInfo();
                if (feedInfo != null) {
                    Photo photo = feedInfo.photo;
                    if (photo != null) {
                        if (forwardPlatform != null) {
                            link = forwardPlatform.getShareId();
                        }
                        // Example: with a photo present, the call is
                        // buildShareUrl("share_copylink", photo).
                        link = PhotoShareUrlBuilder.buildShareUrl(link, photo);
                    }
                }
                // The clip label is the empty charSequence; only the link is meaningful.
                ClipData clipData = ClipData.newPlainText(charSequence, link);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }
                // Posting through the activity handler runs the toast on that handler's thread. It
                // is posted even when the clipboard could not be set.
                operator.getActivity().handler.post(ClipboardNoticeRunnable.INSTANCE);
            }
        });
        return observable;
    }

    /**
     * Mask 3 sets both bits, so the icon and text resources are always the copy-link defaults.
     */
    public CopyLink() {
        this(0, 0, 3);
    }

    private CopyLink(int iconResId) {
        // Mask 2 replaces only the text; the given icon is kept.
        this(iconResId, 0, 2);
    }

    @Override
    public final boolean isForward() {
        return false;
    }

    @Override
    public final boolean isCopyLink() {
        return true;
    }

    @Override
    public final int getRealtimePlatform() {
        // A fixed platform code that is constant for every CopyLink.
        return 6;
    }

    @Override
    public final boolean isRealtimeEnabled() {
        return false;
    }

    /**
     * The only constructor that assigns fields; every other constructor funnels into it.
     */
    private CopyLink(int iconResId, int textResId) {
        this.iconResId = iconResId;
        this.textResId = textResId;
    }

    public static final class Companion {
        private Companion() {
        }

        private static ForwardPlatform getFAKE_COPYLINK_FORWARD() {
            return CopyLink.getFAKE_COPYLINK_FORWARD();
        }

        public Companion(byte by) {
            this();
        }
    }

}
