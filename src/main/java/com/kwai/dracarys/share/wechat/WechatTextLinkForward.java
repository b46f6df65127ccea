/*
 * Shares a photo model to WeChat as a text message. The session flag picks the forward platform
 * and, through it, the icon. execute builds the text message, sends it through shareMessage with
 * an empty tag and passes the result through ForwardTransformers.transformer. Every build and send
 * method hands this object to ShareMessageBuilder, whose static initialize call runs once when the
 * class loads, before any instance exists.
 */
package com.kwai.dracarys.share.wechat;

import com.kwai.dracarys.share.ForwardOperation;
import com.kwai.dracarys.share.ForwardTransformers;
import com.kwai.dracarys.share.KwaiOperator;
import com.kwai.dracarys.share.SharePlatformData;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.velbeno.gifshow.share.ForwardPlatform;
import com.velbeno.gifshow.share.OperationModel;
import com.velbeno.gifshow.share.platform.ShareMessageBuilder;
import com.velbeno.gifshow.share.platform.ShareSessionProvider;

import io.reactivex.Observable;

public final class WechatTextLinkForward extends ForwardOperation implements ShareSessionProvider {

    /**
     * Returned by getSession; with the one-argument constructor it also selects the platform
     * through ShareSessionProvider.Platforms.fromSession.
     */
    private final boolean session;
    private final ForwardPlatform forward;

    /**
     * Comes from forward.getIconResId() unless the three-argument constructor is given another id.
     */
    private final int iconResId;

    private WechatTextLinkForward(boolean session,
            ForwardPlatform forward,
            int iconResId) {
        super(forward);
        this.session = session;
        this.forward = forward;
        this.iconResId = iconResId;
    }

    private WechatTextLinkForward(boolean session,
            ForwardPlatform forward) {
        this(session, forward, forward.getIconResId());
    }

    private WechatTextLinkForward(boolean session) {
        this(session, ShareSessionProvider.Platforms.fromSession(session));
    }

    static {
        // Runs once at class load, so ShareMessageBuilder is set up before any of its methods
        // below are called.
        ShareMessageBuilder.initialize();
    }

    @Override
    public final boolean getSession() {
        return session;
    }

    @Override
    public final ForwardPlatform getForward() {
        return forward;
    }

    @Override
    public Observable<OperationModel> execute(KwaiOperator operator) {
        OperationModel model = operator.getModel();
        // The message is built before the type check, so it is created even for model types that
        // then throw.
        WXMediaMessage message = ShareMessageBuilder.createTextMessage(this, model);
        switch (model.getType()) {
            case PHOTO:
                return shareMessage(message, operator, "")
                        .compose(ForwardTransformers.transformer(operator, (ForwardPlatform) this));
            default:
                // Only PHOTO models are supported; any other type ends in a RuntimeException
                // rather than an empty Observable.
                throw new RuntimeException();
        }
    }

    @Override
    public int getIconResId()
    {
        return iconResId;
    }

    /**
     * Mirrors execute's type rule: an empty caption for PHOTO and a RuntimeException for every
     * other type.
     */
    private static String getCaption(OperationModel model) {
        switch (model.getType()) {
            case PHOTO:
                return "";
            default:
                throw new RuntimeException();
        }
    }

    @Override
    public final Observable shareMessage(WXMediaMessage message, KwaiOperator operator, String tag) {
        return ShareMessageBuilder.shareMessage(this, message, operator, tag);
    }

    @Override
    public final int getShareType() {
        return 3;
    }

    @Override
    public final WXMediaMessage createMediaMessage(OperationModel model) {
        return ShareMessageBuilder.createMediaMessage(this, model);
    }

    @Override
    public final WXMediaMessage createTextMessage(OperationModel model) {
        return ShareMessageBuilder.createTextMessage(this, model);
    }

    @Override
    public final WXMediaMessage createLinkMessage(OperationModel model) {
        return ShareMessageBuilder.createLinkMessage(this, model);
    }

    @Override
    public final SharePlatformData.Item createPlatformData(OperationModel model) {
        return ShareMessageBuilder.createPlatformData(this, model);
    }
}
