/*
 * Builds the WeChat friend and moments share operations: the session flag picks the platform, and
 * supply() hands out a WechatForward. Its execute() packs the share link, title and subtitle into
 * a web page message and sends it through the WeChat SDK. The stream emits the model once WeChat
 * takes the request, fails if it does not, and passes through PhotoForwardTransformer.
 */
package com.velbeno.gifshow.share.supplier;

import com.kwai.dracarys.share.DefaultSharePlatformConfig;
import com.kwai.dracarys.share.ForwardOperation;
import com.kwai.dracarys.share.ForwardOperationSupplier;
import com.kwai.dracarys.share.KwaiOperator;
import com.kwai.dracarys.share.Operation;
import com.kwai.dracarys.share.PhotoForwardTransformer;
import com.kwai.dracarys.share.SharePlatformData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbeno.gifshow.share.ForwardPlatform;
import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.Observable;

/** The WeChat entry of the panel: to a friend ({@code session}) or to the moments. */
public final class StandardForwardSupplier extends ForwardOperationSupplier {
  private final boolean session;

  public StandardForwardSupplier(boolean session, OperationModel model) {
    super(model, session ? ForwardPlatforms.WECHAT : ForwardPlatforms.WECHAT_MOMENTS, 0, 0, 12);
    this.session = session;
  }

  @Override
  public Operation supply() {
    return new WechatForward(getForward(), session);
  }

  /** Sends the model's share link as a web page card through the WeChat SDK. */
  static final class WechatForward extends ForwardOperation {
    private final boolean session;

    WechatForward(ForwardPlatform forward, boolean session) {
      super(forward);
      this.session = session;
    }

    @Override
    public Observable<OperationModel> execute(KwaiOperator operator) {
      OperationModel model = operator.getModel();
      // fromCallable runs the send on subscription and turns the exception below into onError; it
      // does not wait for the user to finish in WeChat.
      return Observable.fromCallable(() -> {
        SharePlatformData.ShareConfig config = model.getConfig(getForward());
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = config.shareUrl;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = config.mTitle;
        message.description = config.subTitle;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // The same flag that chose the platform in the constructor chooses the scene, so platform
        // and scene stay matched.
        req.scene = session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        if (!WXAPIFactory.createWXAPI(operator.getActivity(), new DefaultSharePlatformConfig().getWxAppId(), false)
            .sendReq(req)) {
          throw new IllegalStateException("WeChat did not take the share");
        }
        return model;
      }).compose(new PhotoForwardTransformer(operator, getForward()));
    }
  }
}
