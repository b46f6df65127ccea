/*
 * Declares the server endpoints as a Retrofit interface; Retrofit generates the implementation,
 * and each method returns an RxJava Observable emitting the ApiResponse-wrapped model. @Query
 * values go on the URL, @Field values go into a form-encoded body, and @Body objects are
 * serialized by the client's converter. Relative paths resolve against the base URL's path, while
 * paths starting with / resolve from the host root. The base URL DracarysHttpClient uses has no
 * path, so both forms reach the same address.
 */
package com.kwai.dracarys.network;

import com.kwai.dracarys.message.inbox.MarkReadRequest;
import com.kwai.dracarys.message.inbox.MessagePage;
import com.kwai.dracarys.profile.model.UserInfo;
import com.kwai.dracarys.search.model.FeedInfoPage;
import com.kwai.dracarys.search.model.FeedTagStore;
import com.kwai.dracarys.search.model.SearchKeys;
import com.kwai.dracarys.search.model.SearchResponse;
import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.data.video.model.SingleFeedResponse;
import com.kwai.dracarys.passport.profile.model.UploadTokens;
import com.kwai.dracarys.publish.PublishResponse;
import com.kwai.dracarys.share.model.ShareBatch;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DracarysApi {

    /**
     * pCursor is sent under the lowercase name pcursor. Each value goes out under its annotation's
     * name, whatever the Java parameter is called.
     */
    @GET("api/v1/search/user/query")
    Observable<ApiResponse<SearchResponse>> searchUsers(@Query("query") String query,
                                                @Query("pcursor") String pCursor,
                                                @Query("count") int count);

    @GET("api/v1/feed/like")
    Observable<ApiResponse<FeedInfoResponse>> getLikeFeed(@Query("count") int count,
                                                  @Query("pcursor") String pcursor);

    /**
     * The leading slash makes this path resolve from the host root rather than under the base URL
     * path.
     */
    @GET("/api/v1/feed/profile")
    Observable<ApiResponse<FeedInfoResponse>> getProfileFeed(@Query("pcursor") String pcursor,
                                                     @Query("userId") String userId,
                                                     @Query("count") int count);

    /**
     * Sends only a count; no cursor is passed, so this call takes no paging position.
     */
    @GET("api/v1/feed/hot")
    Observable<ApiResponse<FeedInfoResponse>> getHotFeed(@Query("count") int count);

    /**
     * The same pcursor query name is used here as in the other paged feeds.
     */
    @GET("api/v1/feed/picker")
    Observable<ApiResponse<FeedInfoResponse>> getPickerFeed(@Query("count") int count, @Query("userId") String userId,
                                                    @Query("pcursor") String pcursor);

    @POST("api/v1/photo/publish")
    @FormUrlEncoded
    Observable<ApiResponse<PublishResponse>> publishPhoto(@Field("caption") String caption,
                                                  @Field("uploadToken") String token);

    // ====================== 上传
    @GET("api/v1/upload/tokens")
    Observable<ApiResponse<UploadTokens>> getUploadTokens();
    // ====================== 搜索
    @GET("api/v1/search/feeds")
    Observable<ApiResponse<FeedInfoPage>> searchFeeds(@Query("feedTag") int feedTag,
                                              @Query("cursor") String cursor);
    // ====================== 用户

    @GET("/api/v1/user/profile")
    Observable<ApiResponse<UserInfo>> getUserProfile(@Query("userId") String userId);

    // ======================== 配置
    @POST("api/v1/system/configs")
    Observable<ApiResponse<FeedTagStore>> fetchSystemConfigs(@Body SearchKeys eySplash);

    // ========================= 分享
    @POST("n/share/sharePhoto")
    @FormUrlEncoded
    Observable<ApiResponse<ShareBatch>> sharePhoto(@Field("photoId") String photoId);

    /**
     * Adding and cancelling a pick take the same photoId form field and return the same
     * ActionResponse.
     */
    @POST("api/v1/pick/add")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> addPick(@Field("photoId") String photoId);

    @POST("api/v1/pick/cancel")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> cancelPick(@Field("photoId") String photoId);

    // ======================= 消息
    @GET("/api/v1/msg/list")
    Observable<ApiResponse<MessagePage>> getMessageList(@Query("pcursor") String pcursor,
                                                @Query("type") int type,
                                                @Query("count") int count);

    @POST("api/v1/msg/read")
    Observable<ApiResponse<ActionResponse>> markMessagesRead(@Body MarkReadRequest request);

    /**
     * id is a long here, unlike the String photo ids elsewhere; Retrofit writes it as its decimal
     * text.
     */
    @POST("api/v1/msg/delete")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> deleteMessage(@Field("id") long id, @Field("type") int type);

    // ======================= 详情

    @GET("api/v1/photo/detail")
    Observable<ApiResponse<SingleFeedResponse>> getPhotoDetail(@Query("photoId") String photoId);

    /**
     * Leading slash: the path resolves from the host root.
     */
    @POST("/api/v1/photo/play")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> playPhoto(@Field("photoId") String photoId);

    /**
     * Form-encoded POST with a root-relative path, like playPhoto.
     */
    @POST("/api/v1/photo/delete")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> deletePhoto(@Field("photoId") String photoId);
}
