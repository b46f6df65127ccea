/*
 * Relays a share to the Weibo client. The caller starts this activity with Parcelable text,
 * imageShare or webpage extras, and onCreate packs them into a request sent through the Weibo SDK.
 * The reply comes back through onNewIntent or a recreated onCreate; both pass it to
 * handleWeiboResponse, which calls onResponse to set the activity result and finish. firstResume
 * lets the first onResume after a fresh start pass, so a later resume with no response ends the
 * activity with an error result. The static builders make the text and webpage objects that
 * callers put into those extras.
 */
package com.kwai.cosmicvideo.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.activity.BaseActivity;
import com.kwai.cosmicvideo.util.BitmapUtil;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.velbeno.utility.io.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class WeiboShareProxyActivity extends BaseActivity implements IWeiboHandler.Response {

    IWeiboShareAPI shareApi;

    /**
     * True only from a fresh onCreate until the first onResume; a recreated activity leaves it
     * false.
     */
    private boolean firstResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.shareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        this.shareApi.registerApp();

        // On recreation no new share is sent; the intent is handed to the SDK for any response it
        // carries.
        if (savedInstanceState != null) {
            this.shareApi.handleWeiboResponse(getIntent(), this);
            return;
        } else {
            this.firstResume = true;
        }

        // If no supporting client is present, or none of the three extras is set, control falls to
        // finish() without setting a result.
        if (this.shareApi.isWeiboAppSupportAPI() && (getIntent().hasExtra("text") || getIntent().hasExtra("imageShare") || getIntent().hasExtra("webpage"))) {
            // clients from API level 10351 on take a multi message
            if (this.shareApi.getWeiboAppSupportAPI() >= 10351) {
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                if (getIntent().hasExtra("text")) {
                    weiboMessage.textObject = (TextObject) getIntent().getParcelableExtra("text");
                }
                if (getIntent().hasExtra("imageShare")) {
                    weiboMessage.imageObject = (ImageObject) getIntent().getParcelableExtra("imageShare");
                }
                if (getIntent().hasExtra("webpage")) {
                    weiboMessage.mediaObject = (BaseMediaObject) getIntent().getParcelableExtra("webpage");
                }
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // The current time in milliseconds serves as the request's transaction id.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                this.shareApi.sendRequest(this, request);
                return;
            }
            // Older clients take a single media object, so each present extra overwrites the one
            // before: webpage wins over text, and text wins over image.
            WeiboMessage weiboMessage2 = new WeiboMessage();
            if (getIntent().hasExtra("imageShare")) {
                weiboMessage2.mediaObject = (BaseMediaObject) getIntent().getParcelableExtra("imageShare");
            }
            if (getIntent().hasExtra("text")) {
                weiboMessage2.mediaObject = (BaseMediaObject) getIntent().getParcelableExtra("text");
            }
            if (getIntent().hasExtra("webpage")) {
                weiboMessage2.mediaObject = (BaseMediaObject) getIntent().getParcelableExtra("webpage");
            }
            SendMessageToWeiboRequest request2 = new SendMessageToWeiboRequest();
            request2.transaction = String.valueOf(System.currentTimeMillis());
            request2.message = weiboMessage2;
            this.shareApi.sendRequest(this, request2);
            return;
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.shareApi.handleWeiboResponse(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
            return;
        }
        // A second resume while the activity is still open reports failure as result code 2, with
        // the share_err text in the result extra.
        setResult(2, new Intent().putExtra("result", getString(R.string.share_err)));
        finish();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            // The SDK's error code becomes the activity result code and its message goes in the
            // result extra; a null response leaves the activity open.
            setResult(baseResponse.errCode, new Intent().putExtra("result", baseResponse.errMsg));
            finish();
        }
    }

    public static TextObject buildTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.identify = Utility.generateGUID();
        textObject.text = text;
        return textObject;
    }

    public static WebpageObject buildWebpageObject(String title, String desc, String webLink, String thumbImagePath) {
        // An empty title or description falls back to the share string resource, and the title
        // also serves as defaultText.
        if (TextUtils.isEmpty(title)) {
            title = CosmicVideoApp.getAppContext().getString(R.string.share);
        }
        if (TextUtils.isEmpty(desc)) {
            desc = CosmicVideoApp.getAppContext().getString(R.string.share);
        }

        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = title;
        webpageObject.description = desc;
        webpageObject.actionUrl = webLink;
        webpageObject.defaultText = title;
        try {
            File imageFile = new File(thumbImagePath);
            // The thumbnail file is compressed first, then read whole into thumbData; on an
            // IOException the object is returned without thumbnail data.
            BitmapUtil.compressFile(imageFile);
            webpageObject.thumbData = StreamUtil.toByteArray(new FileInputStream(imageFile));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return webpageObject;
    }

}
