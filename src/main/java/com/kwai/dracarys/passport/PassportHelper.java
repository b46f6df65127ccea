package com.kwai.dracarys.passport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.dracarys.passport.profile.PassportProfileManager;
import com.kwai.dracarys.passport.profile.model.Credentials;
import com.kwai.dracarys.passport.profile.model.LoginPhoneInfo;
import com.kwai.dracarys.passport.profile.model.UpdateResult;
import com.kwai.middleware.login.base.LoginCallback;
import com.kwai.middleware.login.model.EmptyResponse;
import com.kwai.middleware.login.model.LoginAccount;
import com.kwai.middleware.login.model.LoginInfo;
import com.velbeno.passport.Passport;
import com.velbeno.passport.PassportInitConfig;
import com.velbeno.passport.PassportUrlConfig;
import com.velbeno.passport.api.PassportRetrofitManager;
import com.velbeno.passport.api.PassportService;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * The app's side of the passport: SMS codes, the session a login or a token refresh brings
 * (handed to {@link #loginCallback}, which stores the account and sets the session token), the
 * client info of third-party logins, and the profile and upload credentials of the signed-in user.
 * PassportInitModule sets loginCallback, config and gsonBuilder.
 */
public final class PassportHelper {
    public static final PassportHelper instance = new PassportHelper();
    public static final PassportHelper INSTANCE = instance;
    /** Stores the account of a login and sets the session token before the login goes on. */
    public static final Consumer<LoginInfo> LoginConsumer = SaveTokenAction.INSTANCE;
    /** Turns the passport's answer into the login the screens finish with. */
    public static final Function<LoginInfo, Observable<LoginPhoneInfo>> LoginFlatMapper = ParseResponseAction.INSTANCE;

    public LoginCallback loginCallback;
    public PassportInitConfig config;
    public GsonBuilder gsonBuilder;

    private PassportHelper() {
    }

    public static PassportHelper getInstance() {
        return instance;
    }

    public static PassportInitConfig getConfig() {
        return instance.config;
    }

    public static PassportUrlConfig getUrlConfig() {
        return getConfig().getUrlConfig();
    }

    public static SsoConfig getSsoConfig() {
        return SsoConfig.INSTANCE;
    }

    /** The device, as the passport's third-party logins take it: {"did":..,"app":..}. */
    public static String getClientInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("did", BaseAppContext.DEVICE_ID);
        info.addProperty("app", BaseAppContext.APP_NAME);
        return info.toString();
    }

    /** The refresh token of the stored account, or null when no one is signed in. */
    public static String getRefreshToken() {
        LoginAccount account = Passport.getInstance().getAccount(getConfig().getLoginServiceID());
        return account == null ? null : account.getPassToken();
    }

    public static Observable<EmptyResponse> sendVerifyCode(int type, String countryCode, String phone) {
        return INSTANCE.requestSmsCode(type, countryCode, phone);
    }

    /** Asks the passport to send an SMS code of the given type to the phone. */
    public Observable<EmptyResponse> requestSmsCode(int type, String countryCode, String phone) {
        return api().requestSmsCode(type, countryCode, phone).map(new ResponseMapper<>());
    }

    /** Logs the session out on the server; the local state is the caller's. */
    public Observable<EmptyResponse> logout() {
        return api().logout(getConfig().getLoginServiceID()).map(new ResponseMapper<>());
    }

    /** An upload token from the API server for one avatar upload. */
    public Observable<Credentials> requestCredentials() {
        return KwaiApp.getApiService().getUploadTokens().map(new ResponseMapper<>())
                .map(tokens -> new Credentials(tokens.uploadToken));
    }

    public static Observable<Credentials> prepareUpload() {
        return INSTANCE.requestCredentials();
    }

    /**
     * Changes the signed-in user's profile on the passport server; null fields stay as they are.
     * avatar is the upload token of an uploaded image.
     */
    public Observable<UpdateResult> updateProfile(String avatar, String nickname, String gender, String introduction,
                                                  String birthday, String locale) {
        JsonObject profile = new JsonObject();
        profile.addProperty("avatar", avatar);
        profile.addProperty("nickname", nickname);
        profile.addProperty("gender", gender);
        profile.addProperty("introduction", introduction);
        profile.addProperty("birthday", birthday);
        profile.addProperty("locale", locale);
        // Gson leaves the null fields out.
        return PassportProfileManager.getApiRetrofitService().setProfile(new Gson().toJson(profile))
                .map(new ResponseMapper<>()).map(response -> new UpdateResult(response.profile));
    }

    private static PassportService api() {
        return PassportRetrofitManager.getInstance().getPassportService();
    }

    /** The grant types of the passport's third-party logins. */
    public static final class SsoConfig {
        static final SsoConfig INSTANCE = new SsoConfig();

        public String getCodeGrantType() {
            return "code";
        }

        public String getTokenGrantType() {
            return "token";
        }
    }

    /** Stores the login's account; the passport then uses its token for the session. */
    public static final class SaveTokenAction implements Consumer<LoginInfo> {
        public static final SaveTokenAction INSTANCE = new SaveTokenAction();

        @Override
        public void accept(LoginInfo info) {
            instance.loginCallback.onAccountChanged(getConfig().getLoginServiceID(), info.getAccount());
        }
    }

    /** A third-party login stores its account the same way. */
    public static final class SaveSnsTokenAction {
        public static final SaveTokenAction INSTANCE = SaveTokenAction.INSTANCE;
    }

    /** A refreshed token replaces the stored account. */
    public static final class LoginTokenSetter {
        public static final SaveTokenAction INSTANCE = SaveTokenAction.INSTANCE;
    }

    public static final class ParseResponseAction implements Function<LoginInfo, Observable<LoginPhoneInfo>> {
        public static final ParseResponseAction INSTANCE = new ParseResponseAction();

        @Override
        public Observable<LoginPhoneInfo> apply(LoginInfo info) {
            return Observable.just(new LoginPhoneInfo(info, null));
        }
    }

    public static final class ParseSnsAction {
        public static final ParseResponseAction INSTANCE = ParseResponseAction.INSTANCE;
    }
}
