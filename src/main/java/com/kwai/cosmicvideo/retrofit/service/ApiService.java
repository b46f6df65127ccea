/*
 * Retrofit declarations for the app's content endpoints: update check, startup, feed and series
 * lists, likes for series and authors (logged in, logged out and batch), author info, upload token
 * and file upload, the liked-author list and series detail. Each method returns an RxJava
 * Observable of the HttpResponse wrapper, so the request runs only on subscription and errors
 * arrive through the stream. All methods except startup and uploadFile send form-encoded fields,
 * and uploadFile sends multipart parts. Paths are relative and resolve against the base URL of the
 * Retrofit instance that creates this service.
 */
package com.kwai.cosmicvideo.retrofit.service;

import com.kwai.cosmicvideo.model.SimpleSeriesFeed;
import com.kwai.cosmicvideo.model.response.ActionResponse;
import com.kwai.cosmicvideo.model.response.AuthorInfoResponse;
import com.kwai.cosmicvideo.model.response.HomeFeedListResponse;
import com.kwai.cosmicvideo.model.response.LikedAuthorListResponse;
import com.kwai.cosmicvideo.model.response.SeriesDetailResponse;
import com.kwai.cosmicvideo.model.response.SeriesListResponse;
import com.kwai.cosmicvideo.model.response.StartupResponse;
import com.kwai.cosmicvideo.model.response.UpdateResponse;
import com.kwai.cosmicvideo.model.response.UploadTokenResponse;
import com.velbeno.retrofit.model.HttpResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {
    /**
     * The form keys differ from the parameter names: markYear is sent as mark, markDay as data and
     * markSDK as sdk.
     */
    @FormUrlEncoded
    @POST("cv/checkupdate")
    Observable<HttpResponse<UpdateResponse>> checkUpdate(@Field("app") int app, @Field("mark") String markYear,
                                                 @Field("data") String markDay, @Field("sdk") String markSDK);

    @POST("cv/system/startUp")
    Observable<HttpResponse<StartupResponse>> startup();

    /**
     * This method shares its path with getSeriesList; the two differ only in the coldStart field
     * and in the response type the body is parsed into.
     */
    @FormUrlEncoded
    @POST("cv/series/feed/list")
    Observable<HttpResponse<HomeFeedListResponse>> getHomeFeedList(@Field("type") int feedType,
                                                          @Field("page") int page,
                                                          @Field("count") int count,
                                                          @Field("coldStart") boolean coldStart);

    /**
     * This method posts to the same path as cancelSeriesLike. It also sends count, while
     * cancelSeriesLike sends only seriesId and cancel.
     */
    @FormUrlEncoded
    @POST("cv/series/like")
    Observable<HttpResponse<ActionResponse>> seriesLike(@Field("seriesId") String seriesId,
                                               @Field("count") int count,
                                               @Field("cancel") int cancel);

    @FormUrlEncoded
    @POST("cv/series/like")
    Observable<HttpResponse<ActionResponse>> cancelSeriesLike(@Field("seriesId") String seriesId,
                                                             @Field("cancel") int cancel);

    /**
     * The logged-out variant has its own path and sends no cancel field.
     */
    @FormUrlEncoded
    @POST("cv/series/like/unLogin")
    Observable<HttpResponse<ActionResponse>> unLoginSeriesLike(@Field("seriesId") String seriesId,
            @Field("count") int count);

    /**
     * All series ids travel in one string field; how they are joined is left to the caller.
     */
    @FormUrlEncoded
    @POST("cv/series/like/batch")
    Observable<HttpResponse<ActionResponse>> batchLikeSeries(@Field("seriesIds") String seriesIds);


    @FormUrlEncoded
    @POST("cv/series/feed/list")
    Observable<HttpResponse<SeriesListResponse>> getSeriesList(@Field("type") int type,
                                                      @Field("page") int page,
                                                      @Field("count") int count);

    @FormUrlEncoded
    @POST("cv/series/similar")
    Observable<HttpResponse<SeriesListResponse>> getSimilarSeriesList(@Field("seriesId") String seriesId,
                                                             @Field("count") int pageSize);

    /**
     * As in getSimilarSeriesList and getLikedAuthorList, the page size goes out under the key
     * count.
     */
    @FormUrlEncoded
    @POST("cv/user/seriesList")
    Observable<HttpResponse<SeriesListResponse>> getAuthorSeriesList(@Field("userId") String userId,
                                                            @Field("page") int page,
                                                            @Field("count") int pageSize);

    @FormUrlEncoded
    @POST("cv/user/simple")
    Observable<HttpResponse<AuthorInfoResponse>> getAuthorInfo(@Field("userId") String userId);

    /**
     * One endpoint both likes and unlikes an author; the int cancel field chooses which, and
     * callers supply its values.
     */
    @FormUrlEncoded
    @POST("cv/user/like")
    Observable<HttpResponse<ActionResponse>> changeAuthorLikeStatus(@Field("userId") String userId,
                                                           @Field("cancel") int cancel);

    @FormUrlEncoded
    @POST("cv/user/like/unLogin")
    Observable<HttpResponse<ActionResponse>> unLoginLikeAuthor(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("cv/user/like/batch")
    Observable<HttpResponse<ActionResponse>> batchLikeAuthors(@Field("userIds") String userIds);

    @FormUrlEncoded
    @POST("cv/upload/getToken")
    Observable<HttpResponse<UploadTokenResponse>> getUploadToken(@Field("fileExtend") String fileExtend);

    /**
     * Multipart request: the token and the file each become a separate part, and the caller builds
     * the file part with its own name and content headers.
     */
    @Multipart
    @POST("cv/upload/file")
    Observable<HttpResponse<ActionResponse>> uploadFile(@Part("uploadToken") String uploadToken,
                                               @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("cv/user/myLikedList")
    Observable<HttpResponse<LikedAuthorListResponse>> getLikedAuthorList(@Field("page") int page,
                                                                @Field("count") int pageSize);

    /**
     * Detail comes from a path outside the cv/series group, while getSimpleSeriesFeed parses its
     * body straight into the SimpleSeriesFeed model rather than a response class.
     */
    @FormUrlEncoded
    @POST("cv/wd/series/info")
    Observable<HttpResponse<SeriesDetailResponse>> getSeriesDetail(@Field("seriesId") String seriesId);

    @FormUrlEncoded
    @POST("cv/series/simple")
    Observable<HttpResponse<SimpleSeriesFeed>> getSimpleSeriesFeed(@Field("seriesId") String seriesId);
}
