/*
 * Declares a Retrofit form-encoded POST that sends appId, sid and token to a URL given at each
 * call and emits the server's login info as an RxJava Observable.
 */
package com.kwai.dracarys.passport.login.onekey;

import com.velbeno.retrofit.model.ApiResponse;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public abstract interface PassportOneKeyLoginApiService {

    @FormUrlEncoded
    @POST
    public abstract io.reactivex.Observable<ApiResponse<com.kwai.middleware.login.model.LoginInfo>> oneKeyLogin(@Url
    java.lang.String url, @retrofit2.http.Field("appId")
    java.lang.String appId, @retrofit2.http.Field("sid")
    java.lang.String sid, @retrofit2.http.Field("token")
    java.lang.String token);
}
