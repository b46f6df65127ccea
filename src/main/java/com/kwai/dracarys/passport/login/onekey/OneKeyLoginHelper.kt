/*
 * Wraps the AuthnHelper one-tap authentication SDK in RxJava Observables and exchanges its token
 * for a passport login. performCMCCLogin asks the SDK for a login token and emits it only when the
 * callback's resultCode matches the success constant. It then flatMaps the token into
 * requestLogin, which posts it to the mobileQuick login endpoint and passes the response through
 * PassportHelper's login consumer and flat-mapper. getCMCCPhoneInfo follows the same
 * callback-to-emitter pattern but emits the securityphone field instead of a token. The object
 * holds only constants, so calls share no mutable state.
 */
package com.kwai.dracarys.passport.login.onekey

import android.content.Context
import android.text.TextUtils
import com.cmic.sso.sdk.auth.AuthnHelper
import com.cmic.sso.sdk.auth.TokenListener
import com.kuaishou.android.security.KSecurity
import com.kwai.dracarys.base.BaseAppContext
import com.kwai.dracarys.passport.PassportHelper
import com.kwai.dracarys.passport.profile.model.LoginPhoneInfo
import com.velbeno.retrofit.function.ResponseMapper
import com.velbeno.passport.DefaultPassportUrlConfig
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.json.JSONObject

object OneKeyLoginHelper {

    private const val KEY_PREGET_PHONE_RESULT_CODE = "resultCode"
    private const val KEY_ONE_KEY_LOGIN_TOKEN = "token"
    private const val KEY_ONE_KEY_LOGIN_PHONE = "securityphone"
    private const val VALUE_PREGET_PHONE_RESULT_CODE_SUCCESS = "103000"

    private const val CMCC_APP_ID = "YOUR_CMCC_APP_ID"
    private const val CMCC_APP_KEY = 1

    private const val ONE_KEY_LOGIN_APP_ID = "YOUR_ONE_KEY_LOGIN_APP_ID"

    @JvmStatic
    fun performCMCCLogin(context: Context): Observable<LoginPhoneInfo> {
        // The SDK call starts inside subscribe, so nothing is requested until the returned
        // Observable is subscribed, and each subscription issues a new loginAuth request.
        return Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>) {
                // The app key is obtained at runtime from KSecurity by passing CMCC_APP_KEY, not
                // written out as a literal here.
                AuthnHelper.getInstance(context).loginAuth(CMCC_APP_ID, KSecurity.getSecurityValue(CMCC_APP_KEY), object : TokenListener {
                    override fun onGetTokenComplete(jsonObject: JSONObject?) {
                        val token = parseLoginAuth(jsonObject)
                        // A null response, a non-success resultCode, or a missing token field
                        // (optString yields an empty string) all take the error branch. As a
                        // result, downstream only ever sees a non-empty token.
                        if (!TextUtils.isEmpty(token)) {
                            emitter.onNext(token!!)
                        } else {
                            emitter.onError(Exception("Get CMCC token error " + jsonObject))
                        }
                        emitter.onComplete()
                    }
                })
            }
        }).flatMap { requestLogin(it) }
    }

    @JvmStatic
    fun getCMCCPhoneInfo(context: Context): Observable<String> {
        return Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>) {
                AuthnHelper.getInstance(context).getPhoneInfo(CMCC_APP_ID, KSecurity.getSecurityValue(CMCC_APP_KEY), object : TokenListener {
                    override fun onGetTokenComplete(jsonObject: JSONObject?) {
                        val phoneInfo = parsePhoneInfo(jsonObject)
                        // Same rule as the login path: only a non-empty securityphone value from a
                        // success response is emitted.
                        if (!TextUtils.isEmpty(phoneInfo)) {
                            emitter.onNext(phoneInfo!!)
                        } else {
                            emitter.onError(Exception("Get CMCC phone info error " + jsonObject))
                        }
                        emitter.onComplete()
                    }
                })
            }
        })
    }

    /**
     * Returns null unless resultCode equals the success constant; for example, a response with a
     * different resultCode yields null even if it carries a token field.
     */
    private fun parseLoginAuth(jsonObject: JSONObject?): String? {
        return if (jsonObject != null
                && VALUE_PREGET_PHONE_RESULT_CODE_SUCCESS == jsonObject.optString(KEY_PREGET_PHONE_RESULT_CODE)) {
            jsonObject.optString(KEY_ONE_KEY_LOGIN_TOKEN)
        } else null
    }

    private fun parsePhoneInfo(jsonObject: JSONObject?): String? {
        return if (jsonObject != null
                && VALUE_PREGET_PHONE_RESULT_CODE_SUCCESS == jsonObject.optString(KEY_PREGET_PHONE_RESULT_CODE)) {
            jsonObject.optString(KEY_ONE_KEY_LOGIN_PHONE)
        } else null
    }

    private fun requestLogin(token: String): Observable<LoginPhoneInfo> {
        val apiRetrofitService: PassportOneKeyLoginApiService = OneKeyLoginManager.getApiRetrofitService()
        // With the default URL config the path is its configured prefix plus /login/mobileQuick;
        // any other config falls back to /pass/ followed by APP_NAME and /login/mobileQuick.
        val path: String = if (PassportHelper.getUrlConfig() is DefaultPassportUrlConfig) {
            (PassportHelper.getUrlConfig() as DefaultPassportUrlConfig).getUrlPathPrefix() + "/login/mobileQuick"
        } else {
            "/pass/" + BaseAppContext.APP_NAME + "/login/mobileQuick"
        }

        // The raw response is mapped with ResponseMapper, and LoginConsumer runs on each result as
        // a side effect. LoginFlatMapper then produces the LoginPhoneInfo stream that this method
        // returns.
        return apiRetrofitService.oneKeyLogin(path, ONE_KEY_LOGIN_APP_ID, "dracarys.api", token)
                .map(ResponseMapper())
                .doOnNext(PassportHelper.LoginConsumer)
                .flatMap(PassportHelper.LoginFlatMapper)

    }
}
