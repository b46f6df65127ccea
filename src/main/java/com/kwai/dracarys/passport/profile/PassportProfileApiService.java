package com.kwai.dracarys.passport.profile;

import com.kwai.dracarys.passport.profile.model.PhoneInfo;
import com.kwai.dracarys.passport.profile.model.UserProfileResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The signed-in user's profile on the passport server, relative to its base url. Built lazily by
 * PassportProfileManager.getApiRetrofitService.
 */
public interface PassportProfileApiService {
    @POST("profile/get")
    Observable<ApiResponse<UserProfileResponse>> getProfile();

    /** profile: a JSON object of the fields to change (nickname, gender, introduction, avatar). */
    @FormUrlEncoded
    @POST("profile/set")
    Observable<ApiResponse<UserProfileResponse>> setProfile(@Field("profile") String profile);

    /** Binds the phone an SMS code was sent to, to the signed-in account. */
    @FormUrlEncoded
    @POST("phone/bind")
    Observable<ApiResponse<PhoneInfo>> bindPhone(@Field("countryCode") String countryCode, @Field("phone") String phone,
                                                 @Field("smsCode") String smsCode);
}
