/*
 * Checks, against the local HTTP server that StandInServer.start returns, that following a user
 * through Artorias gives a relation back. It also checks that the refreshed contact lists and a
 * single-contact query then show the server's data. The test logs in over plain OkHttp to get a
 * token and puts it in the passport session. It then sets the middleware's static HTTP config and
 * bridge, and drives follow, refresh, paged loading and query in that order. The helpers pump
 * Robolectric's main looper, where the middleware's callbacks are delivered.
 */
package com.kwai.middleware.artorias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.middleware.artorias.callback.ResultCallback;
import com.kwai.middleware.artorias.db.entity.ContactEntity;
import com.kwai.middleware.artorias.loader.PagedLoader;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.util.ResponseCallback;
import com.kwai.middleware.bridge.MiddlewareBridge;
import com.kwai.middleware.http.HttpConfig;
import com.kwai.middleware.http.MiddlewareHttp;
import com.kwai.middleware.relation.model.FollowResponse;
import com.velbeno.passport.PassportManager;
import com.velbeno.retrofit.interceptor.ClientInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ArtoriasTest {

    /**
     * Two calls: the first asks for an SMS code and is closed unread, and the second posts the
     * phone with the fixed code. The method returns the "dracarys.api_st" string from the "data"
     * object of the login answer's JSON.
     */
    private static String login(String baseUrl, String phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        http.newCall(new Request.Builder().url(baseUrl + "pass/dracarys/sms/code")
                .post(new FormBody.Builder().add("phone", phone).build()).build()).execute().close();
        try (Response response = http.newCall(new Request.Builder().url(baseUrl + "pass/dracarys/login/mobileCode")
                .post(new FormBody.Builder().add("phone", phone).add("smsCode", "246810").build()).build()).execute()) {
            JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
            return data.get("dracarys.api_st").getAsString();
        }
    }

    /** Runs the main looper until the answer is in (the middleware's callbacks run there). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The loop polls at most 3000 times with 10 ms sleeps, about 30 s in all. It returns even
        // if done is still false, so the caller's assertion is what reports a timeout.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            // Each idle runs the tasks queued on Robolectric's paused main looper, which is where
            // the callbacks wait.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Requests one page: the first page of count items when first is true, otherwise the next
     * page. The items come back as "targetId:relation:name" strings. The list fills only if the
     * loader calls back before returning, so an answer that arrives later leaves it empty; this is
     * why the test polls by calling it again.
     */
    private static List<String> ids(PagedLoader<ContactEntity> loader, boolean first, int count) {
        List<String> ids = new ArrayList<>();
        ResultCallback<List<ContactEntity>> callback = new ResultCallback<List<ContactEntity>>() {
            @Override
            public void onSuccess(List<ContactEntity> result) {
                for (ContactEntity contact : result) {
                    ids.add(contact.getTargetId() + ":" + contact.getRelation() + ":" + contact.profile.name);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Throwing here makes a failed page load fail the test instead of looking like an
                // empty page.
                throw new AssertionError(message);
            }
        };
        if (first) {
            loader.loadFirst(count, callback);
        } else {
            loader.loadMore(callback);
        }
        return ids;
    }

    @Test
    public void followRefreshesTheContactListsOfTheSignedInUser() throws Exception {
        String server = StandInServer.start();
        Azeroth.get().mContext = RuntimeEnvironment.getApplication();
        // MiddlewareHttp reads this static config for every request, so it must be set before
        // Artorias makes any call.
        MiddlewareHttp.config = new HttpConfig() {
            @Override public String buildBaseUrl() { return "https://middleware.dracarys.example"; }
            @Override public okhttp3.Interceptor buildInterceptor() { return new ClientInterceptor(); }
            @Override public String getSecurityToken() { return ""; }
            @Override public String getServiceId() { return "dracarys.api"; }
            @Override public String getProductName() { return "DRACARYS"; }
        };
        MiddlewareBridge.handler = new MiddlewareHttp.BridgeHandler();
        // The session token from the login is stored before the first Artorias call, so the calls
        // below run as that signed-in phone's user.
        PassportManager.getInstance().getSessionStore().setToken(login(server, "13800000001"));
        Artorias artorias = Artorias.get("");

        AtomicReference<FollowResponse> followed = new AtomicReference<>();
        artorias.follow("1004", 0, "", "", "", null, new ResponseCallback<FollowResponse>() {
            @Override public void onSuccess(FollowResponse result) { followed.set(result); }
            @Override public void onFailure(Throwable throwable) { throw new AssertionError(throwable); }
        });
        await(() -> followed.get() != null);
        // After following target "1004", the answer's relation must be 1.
        assertEquals(1, followed.get().relation);

        artorias.refresh();
        ArtoriasClient client = ArtoriasClient.getInstance("");
        PagedLoader<ContactEntity> following = client.getContactList(1);
        // The contact list may not be loaded yet after refresh, so the first page is requested
        // again and again until it has an item.
        await(() -> !ids(following, true, 1).isEmpty());
        assertEquals("[1002:2:Bo Chen]", ids(following, true, 1).toString());
        // A page size of 1 leaves more contacts, so the loader must not be on its last page yet.
        assertFalse(following.isLastPage());
        // loadMore returns the single remaining contact, which makes 2 contacts in list 1; after
        // it the loader reports the last page.
        assertEquals(1, ids(following, false, 0).size());
        assertTrue(following.isLastPage());
        // List 3 requested with a page size of 20 holds exactly 3 contacts.
        assertEquals(3, ids(client.getContactList(3), true, 20).size());

        AtomicReference<ContactEntity> queried = new AtomicReference<>();
        ContactEntity probe = new ContactEntity();
        probe.setTargetId("1003");
        probe.setRelation(1);
        // The asserts come right after query with no wait, so query must call back before it
        // returns. The probe carries relation 1, but the result has 0, which comes from the stored
        // contact and not from the probe.
        artorias.query(probe, new ResponseCallback<ContactEntity>() {
            @Override public void onSuccess(ContactEntity result) { queried.set(result); }
            @Override public void onFailure(Throwable throwable) { throw new AssertionError(throwable); }
        });
        assertEquals(0, queried.get().getRelation());
        assertEquals("Cleo Park", queried.get().profile.name);
    }
}
