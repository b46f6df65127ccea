/*
 * Checks that a WeChat OpenSDK auth response sent to this app reaches the callback registered in
 * WeChatCallbackRegistry, by way of WXEntryActivity. The test registers a callback for transaction
 * "t-1" and has MMessageActV2 start the answer intent. It checks that the intent's component is an
 * exported alias whose target is WXEntryActivity. It then creates that activity with the intent
 * and expects one successful result carrying the code, with the activity finishing.
 */
package com.kwai.relation.thirdpart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.kwai.relation.thirdpart.config.WeChatCallbackRegistry;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat answers through the OpenSDK's channel at <package>.wxapi.WXEntryActivity; the waiting request gets the answer. */
    @Test
    public void weChatAnswerReachesTheWaitingRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<WeChatCallbackRegistry.AuthResult> results = new ArrayList<>();
        // The callback is registered under the transaction id, so the response below must carry
        // that same id to be matched.
        WeChatCallbackRegistry.register("t-1", 0, "login", null, results::add);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = "t-1";
        resp.code = "wx-code";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The OpenSDK token key and value go into the bundle along with the response's own fields.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send returns true once it has started an activity; Robolectric records the intent
        // instead of launching it.
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        // The SDK's <package>.wxapi.WXEntryActivity is the manifest's exported alias of the entry.
        ActivityInfo alias = app.getPackageManager().getActivityInfo(answer.getComponent(), 0);
        assertEquals(WXEntryActivity.class.getName(), alias.targetActivity);
        assertTrue(alias.exported);

        // Creating the activity is enough for the test: the result is asserted straight after
        // create, with no looper pumping.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();

        assertEquals(1, results.size());
        assertTrue(results.get(0).success);
        assertEquals("wx-code", ((SendAuth.Resp) results.get(0).response).code);
        assertTrue(entry.isFinishing());
    }
}
