/*
 * Runs the SSO flow for three platform strings from start to end under Robolectric and checks what
 * the observable from requestCode emits. "KUAI_SHOU" should emit a value starting with "kwai-",
 * "QQ" a value starting with "qq-", and "WECHAT" an AuthException of type FAIL. Robolectric
 * records started activities without launching them, so runSso builds each one by hand from its
 * recorded intent. It then feeds the SSO screen's result back into the proxy.
 */
package com.kwai.relation.thirdpart.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.relation.thirdpart.a.AuthException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class SsoProviderTest {

    /**
     * Runs one SSO request the way the app does: the provider starts the proxy, the proxy starts
     * the SSO screen, and the screen's result goes back through the proxy to the provider.
     */
    private static TestObserver<String> runSso(String platform, long waitMs) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // test() subscribes at once, so the observer is in place before the proxy or the SSO
        // screen exists.
        TestObserver<String> observer = SsoProviderFactory.create(host, platform).requestCode().test();

        Intent proxyIntent = shadowOf(host).getNextStartedActivity();
        Activity proxy = Robolectric.buildActivity(ActivityStarter.ProxyActivity.class, proxyIntent).setup().get();
        // During setup the proxy starts the SSO screen for a result, which Robolectric records
        // here.
        ShadowActivity.IntentForResult ssoStart = shadowOf(proxy).getNextStartedActivityForResult();
        Activity sso = Robolectric.buildActivity(classOf(ssoStart.intent), ssoStart.intent).setup().get();
        // Advances the main looper 100 ms at a time until the screen finishes or waitMs runs out.
        // The WECHAT case is given 2000 ms, the others 1000 ms.
        for (long t = 0; t <= waitMs && !sso.isFinishing(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(sso.isFinishing());
        // Hands the screen's result code and intent to the proxy, as the system would; the proxy
        // then passes it on toward the observer.
        shadowOf(proxy).receiveResult(ssoStart.intent, shadowOf(sso).getResultCode(), shadowOf(sso).getResultIntent());
        return observer;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            // The screen's class comes from the intent's component name. An unknown class fails
            // the test with an AssertionError.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void kwaiLoginHandsBackTheCode() {
        TestObserver<String> observer = runSso("KUAI_SHOU", 1000);

        observer.assertNoErrors();
        observer.assertValueCount(1);
        assertTrue(observer.values().get(0).startsWith("kwai-"));
    }

    @Test
    public void qqLoginHandsBackTheAccessToken() {
        TestObserver<String> observer = runSso("QQ", 1000);

        observer.assertNoErrors();
        assertTrue(observer.values().get(0).startsWith("qq-"));
    }

    @Test
    public void weChatMissingEndsInFailure() {
        TestObserver<String> observer = runSso("WECHAT", 2000);

        observer.assertNoValues();
        // Only the first error is checked; it must be an AuthException of type FAIL.
        assertEquals(AuthException.ErrorType.FAIL,
                ((AuthException) observer.errors().get(0)).getErrorType());
    }
}
