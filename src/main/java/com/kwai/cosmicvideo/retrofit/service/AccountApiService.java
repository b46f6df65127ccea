/*
 * Retrofit declarations for the account endpoints: phone login with an SMS code, requesting that
 * code, logout, reading and writing the profile, refreshing a pass token, and third-party login by
 * access token or authorization code. Each call returns an RxJava Observable of the server's
 * HttpResponse wrapper around the endpoint's response model, and nothing is sent until it is
 * subscribed. Form-encoded methods put each @Field argument into the POST body under the quoted
 * key.
 */
package com.kwai.cosmicvideo.retrofit.service;

import com.kwai.cosmicvideo.model.response.ActionResponse;
import com.kwai.cosmicvideo.model.response.LoginResponse;
import com.kwai.cosmicvideo.model.response.SecurityResponse;
import com.kwai.cosmicvideo.model.response.UserResponse;
import com.velbeno.retrofit.model.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountApiService {
    /**
     * The number parameter goes out under the key phone, and the SMS code and captcha token travel
     * with the sid in the same form.
     */
    @FormUrlEncoded
    @POST("login/mobileCode")
    Observable<HttpResponse<LoginResponse>> login(@Field("sid") String sid, @Field("phone") String number,
                                         @Field("countryCode") String countryCode,
                                         @Field("smsCode") String smsCode,
                                         @Field("captchaToken") String captcha);

    @FormUrlEncoded
    @POST("sms/code")
    Observable<HttpResponse<ActionResponse>> getCaptcha(@Field("type") int type, @Field("countryCode") String countryCode,
                                               @Field("phone") String number,
                                               @Field("captchaToken") String captcha);

    @FormUrlEncoded
    @POST("logout")
    Observable<HttpResponse<ActionResponse>> logout(@Field("sid") String sid);

    @POST("profile/get")
    Observable<HttpResponse<UserResponse>> getProfile();

    /**
     * The whole profile is sent as one string under the key profile; its format is left to the
     * caller.
     */
    @FormUrlEncoded
    @POST("profile/set")
    Observable<HttpResponse<UserResponse>> updateProfile(@Field("profile") String profileStr);

    @FormUrlEncoded
    @POST("login/passToken")
    Observable<HttpResponse<SecurityResponse>> updateSecurity(@Field("sid") String sid, @Field("passToken") String passToken);

    @FormUrlEncoded
    @POST("sns/login/accessToken")
    Observable<HttpResponse<LoginResponse>> accessTokenLogin(@Field("sid") String sid, @Field("appId") String appId, @Field("accessToken")String accessToken);

    @FormUrlEncoded
    @POST("sns/login/code")
    Observable<HttpResponse<LoginResponse>> authorizationCodeLogin(@Field("sid") String sid, @Field("appId") String appId, @Field("code")String code);
}
