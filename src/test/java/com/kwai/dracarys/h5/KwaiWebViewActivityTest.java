/*
 * Starts KwaiWebViewActivity with a URL extra and, in the intent data, an app link whose url
 * parameter names a second page. It then inspects the activity's WebView through its Robolectric
 * shadow. A trusted link is expected to replace the extra's page, register a JsInjector under the
 * bridge name and set the kpn and product_name cookies for the gateway host. An untrusted link is
 * expected to leave the extra's page loaded and set no gateway cookie.
 */
package com.kwai.dracarys.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.kwai.dracarys.h5.jsinject.JsInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's web screen: the page it loads, the "Dracarys" script object and the cookies of trusted pages. */
@RunWith(RobolectricTestRunner.class)
public class KwaiWebViewActivityTest {

    /**
     * The link URL is Uri.encode-d so that its own scheme separator, slashes and query survive as
     * one query value.
     */
    private static WebView open(String url, String linkUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KwaiWebViewActivity.class)
                .putExtra(KwaiWebViewActivity.IntentBuilder.URL_KEY, url)
                .setData(Uri.parse("dracarys://web?url=" + Uri.encode(linkUrl)));
        // setup drives the activity through create, start and resume, so the fragment's WebView
        // has already been asked to load.
        KwaiWebViewActivity activity = Robolectric.buildActivity(KwaiWebViewActivity.class, intent).setup().get();
        return activity.fragment.getWebView();
    }

    @Test
    public void trustedLinkLoadsWithTheBridgeAndSyncedCookies() {
        WebView webView = open("https://m.videoapp.example/start", "https://help.photoapp.example/faq");

        // The link's page, on the app's web host.
        assertEquals("/faq", Uri.parse(shadowOf(webView).getLastLoadedUrl()).getPath());
        assertEquals("https", Uri.parse(shadowOf(webView).getLastLoadedUrl()).getScheme());
        assertTrue(shadowOf(webView).getJavascriptInterface(WebConstants.BRIDGE_NAME) instanceof JsInjector);
        String cookies = CookieManager.getInstance().getCookie("https://www.gateway.example/");
        assertTrue(cookies, cookies.contains("kpn=DRACARYS"));
        assertTrue(cookies, cookies.contains("product_name=DRACARYS"));
    }

    @Test
    public void untrustedLinkNeitherReplacesThePageNorGetsCookies() {
        WebView webView = open("https://other.example/page", "https://evil.example/phish");

        assertEquals("https://other.example/page", shadowOf(webView).getLastLoadedUrl());
        // null means the cookie store holds no cookie at all for the gateway host.
        assertNull(CookieManager.getInstance().getCookie("https://www.gateway.example/"));
    }
}
