package com.kwai.dracarys.share;

import com.velbeno.gifshow.share.ForwardPlatform;
import com.velbeno.gifshow.share.OperationModel;

/**
 * A panel entry that sends the model to a platform. Icon and texts default to the platform's
 * (bits 2, 4, 8 and 16 of the mask pick the defaults for icon, text, text and text key).
 */
public abstract class ForwardOperation implements Operation {
    private final ForwardPlatform forward;
    private final int iconResId;
    private final int textResId;
    private final String text;
    private final String textKey;

    public ForwardOperation(ForwardPlatform forward) {
        this(forward, 0, 0, null, null, 62);
    }

    public ForwardOperation(ForwardPlatform forward, int iconResId, int textResId, String text, String textKey,
            int defaultMask) {
        this.forward = forward;
        this.iconResId = (defaultMask & 2) != 0 ? forward.getIconResId() : iconResId;
        this.textResId = (defaultMask & 4) != 0 ? forward.getTextResId() : textResId;
        this.text = (defaultMask & 8) != 0 ? forward.getText() : text;
        this.textKey = (defaultMask & 16) != 0 ? forward.getTextKey() : textKey;
    }

    public ForwardPlatform getForward() {
        return forward;
    }

    @Override
    public ForwardPlatform getPlatform() {
        return getForward();
    }

    @Override
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public int getTextResId() {
        return textResId;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getTextKey() {
        return textKey;
    }

    @Override
    public ShareOperationType getKwaiOp() {
        return getForward().getShareType();
    }

    @Override
    public boolean isForward() {
        return true;
    }

    @Override
    public boolean available(OperationModel model) {
        return getForward().isAvailable() && model.forwardAvailable(getKwaiOp());
    }

    /** The kind of message the forward sends (0: a link card). */
    public int getShareType() {
        return 0;
    }

    /** This forward's platform data for the model: its platform key and share id, sent as a card. */
    public SharePlatformData getShareConfig() {
        SharePlatformData data = new SharePlatformData();
        data.sharePlatform = getForward().getPlatformKey();
        data.shareId = getForward().getShareId();
        data.shareMethod = SharePlatformData.ShareMethod.CARD;
        return data;
    }
}
