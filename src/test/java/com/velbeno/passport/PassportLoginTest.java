/*
 * Runs a Robolectric SMS login through Passport, its Retrofit service and PassportLoginCallback.
 * Config supplies the service id, device id, profile class and a Gson that carries a
 * LoginInfoTypeAdapter for that id. The test sets Passport's fields and calls init(), then swaps
 * in a Retrofit client before the service is built. It requests a code, logs in and pushes the
 * account into the callback, then checks that PassportTicket holds the token. It then re-inits and
 * refreshes with the stored pass token, and finally clears the account with null.
 */
package com.velbeno.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.kwai.middleware.login.base.LoginCallback;
import com.kwai.middleware.login.model.LoginInfo;
import com.kwai.middleware.login.model.LoginInfoTypeAdapter;
import com.kwai.middleware.login.model.UserProfile;
import com.velbeno.passport.api.PassportLoggerImpl;
import com.velbeno.passport.api.PassportRetrofitManager;
import com.velbeno.passport.api.PassportService;
import com.velbeno.retrofit.RetrofitClientBase;
import com.velbeno.retrofit.function.ResponseMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PassportLoginTest {
    /**
     * The same id goes to the Gson adapter, the config and every request, so all of them name one
     * service.
     */
    static final String SID = "dracarys.api";

    /**
     * getUserProfileClass returns this class, and the test casts login.getExtra() to it to read
     * nickname.
     */
    public static class Profile extends UserProfile {
        String nickname;
    }

    static final class Config implements PassportInitConfig {
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public String getDeviceID() { return "did-test"; }
        /**
         * A lambda can serve as PassportUrlConfig, which makes it a single-method interface; its
         * path matches the one at the end of the base URL set below.
         */
        @Override public PassportUrlConfig getUrlConfig() { return () -> "/pass/dracarys"; }
        @Override public Class<? extends UserProfile> getUserProfileClass() { return Profile.class; }
        @Override public boolean hasLoginInfo() { return false; }
        @Override public GsonBuilder getGson() {
            return new GsonBuilder().registerTypeAdapter(LoginInfo.class, new LoginInfoTypeAdapter(SID));
        }
        @Override public String getLoginServiceID() { return SID; }
        @Override public String getRedirectUrl() { return null; }
        @Override public int getNotLoginErrorCode() { return -401; }
        @Override public int getLogLevel() { return 1; }
        @Override public int getRetryCount() { return 3; }
    }

    @Test
    public void smsLoginStoresTheSessionAndTheRefreshRenewsIt() throws Exception {
        StandInServer.start();
        Passport passport = Passport.getInstance();
        // The Passport singleton gets its logger, config and Gson builder directly, all before
        // init() runs.
        passport.logger = new PassportLoggerImpl();
        passport.initConfig = new Config();
        passport.gsonBuilder = passport.initConfig.getGson();
        passport.init();
        // The callback wraps the same Passport, so account changes pushed into it show up in
        // passport.getAccount and PassportTicket.
        LoginCallback callback = new PassportLoginCallback(passport);
        // The client must be replaced before getApi() below, so that the service is built on it;
        // its Gson comes from the callback, so answers are parsed with the SID adapter.
        PassportRetrofitManager.getInstance().client = () -> new RetrofitClientBase(Schedulers.io()) {
            @Override
            public String buildBaseUrl() {
                return "https://api.dracarys.example/pass/dracarys/";
            }

            @Override
            public com.google.gson.Gson buildGson() {
                return callback.getGson().create();
            }
        };
        PassportService api = PassportRetrofitManager.getInstance().getApi();
        // The test blocks the main thread on each call, so the answers stay on the calling thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());

        // ResponseMapper unwraps each response; a server error would fail blockingFirst and end
        // the test there.
        api.requestSmsCode(288, "+86", "13800000001").map(new ResponseMapper<>()).blockingFirst();
        LoginInfo login = api.loginByPhoneCode(SID, "+86", "13800000001", "246810").map(new ResponseMapper<>()).blockingFirst();
        // Until the callback gets the account, nothing is stored; the ticket check below depends
        // on this call.
        callback.onAccountChanged(SID, login.getAccount());
        assertEquals("1001", login.getAccount().getUserId());
        assertEquals("Ada Lane", ((Profile) login.getExtra()).nickname);
        String token = login.getAccount().getToken();
        assertEquals(token, PassportTicket.getInstance().toString());

        // A new start reads the stored account back; its pass token gets a new service token.
        passport.init();
        // The pass token is read from what Passport stored after the second init(), not from the
        // login object.
        LoginInfo refreshed = api.refreshToken(SID, passport.getAccount(SID).getPassToken()).map(new ResponseMapper<>()).blockingFirst();
        callback.onAccountChanged(SID, refreshed.getTokenInfo());
        assertNotEquals(token, refreshed.getTokenInfo().getToken());
        assertEquals(refreshed.getTokenInfo().getToken(), PassportTicket.getInstance().toString());
        // The refresh answer's pass token replaces the stored one.
        assertEquals(refreshed.getTokenInfo().getPassToken(), passport.getAccount(SID).getPassToken());

        // A null account clears both the stored account and the ticket.
        callback.onAccountChanged(SID, null);
        assertNull(passport.getAccount(SID));
        assertEquals("", PassportTicket.getInstance().toString());
    }
}
