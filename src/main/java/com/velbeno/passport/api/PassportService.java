/*
 * Declares the passport endpoints as Retrofit calls: SMS code request, sign-in by phone code, by
 * third-party code or by access token, token refresh, logout, and profile read and write. All but
 * getProfile post form fields, and each yields an Observable of the wrapped answer, which
 * ResponseMapper can unwrap into its data or a ServerException.
 */
package com.velbeno.passport.api;

import com.kwai.middleware.login.model.EmptyResponse;
import com.kwai.middleware.login.model.LoginInfo;
import com.kwai.middleware.login.model.UserProfile;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The passport server, relative to the passport base url (".../pass/<app>/").
 */
public interface PassportService {
    /**
     * Paths have no leading slash, so they resolve below the base url's prefix: "sms/code" becomes
     * ".../pass/dracarys/sms/code".
     */
    @FormUrlEncoded
    @POST("sms/code")
    Observable<ApiResponse<EmptyResponse>> requestSmsCode(@Field("type") int type, @Field("countryCode") String countryCode,
                                                          @Field("phone") String phone);

    @FormUrlEncoded
    @POST("login/mobileCode")
    Observable<ApiResponse<LoginInfo>> loginByPhoneCode(@Field("sid") String sid, @Field("countryCode") String countryCode,
                                                        @Field("phone") String phone, @Field("smsCode") String smsCode);

    @FormUrlEncoded
    @POST("sns/login/code")
    Observable<ApiResponse<LoginInfo>> loginByCode(@Field("grantType") String grantType, @Field("clientInfo") String clientInfo,
                                                   @Field("appId") String appId, @Field("code") String code);

    @FormUrlEncoded
    @POST("sns/login/accessToken")
    Observable<ApiResponse<LoginInfo>> loginByToken(@Field("grantType") String grantType, @Field("clientInfo") String clientInfo,
                                                    @Field("appId") String appId, @Field("accessToken") String accessToken);

    /**
     * Posts sid and passToken and answers with LoginInfo, like the sign-in calls.
     */
    @FormUrlEncoded
    @POST("login/passToken")
    Observable<ApiResponse<LoginInfo>> refreshToken(@Field("sid") String sid, @Field("passToken") String passToken);

    @FormUrlEncoded
    @POST("logout")
    Observable<ApiResponse<EmptyResponse>> logout(@Field("sid") String sid);

    @POST("profile/get")
    Observable<ApiResponse<UserProfile>> getProfile();

    @FormUrlEncoded
    @POST("profile/set")
    Observable<ApiResponse<UserProfile>> setProfile(@Field("profile") String profile);
}
