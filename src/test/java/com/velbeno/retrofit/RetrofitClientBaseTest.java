/*
 * Tests RetrofitClientBase against StandInServer with one client built in @BeforeClass and shared
 * by both tests. The first test creates a form-posting service through RetrofitFactory and checks
 * two outcomes: a wrong SMS code surfaces as a ServerException carrying the server's code and
 * message, and ResponseMapper unwraps a good login to its data. The second test creates a service
 * with client.create and walks the comment list with a cursor, one item per page.
 */
package com.velbeno.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.velbeno.net.error.ServerException;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.ApiResponse;

import org.junit.BeforeClass;
import org.junit.Test;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import standin.StandInServer;

public class RetrofitClientBaseTest {
    /**
     * Paths are relative to the root base URL set below, so each one carries its full prefix.
     */
    interface Passport {
        @FormUrlEncoded
        @POST("pass/dracarys/sms/code")
        Observable<ApiResponse<JsonObject>> requestCode(@Field("type") int type, @Field("phone") String phone);

        @FormUrlEncoded
        @POST("pass/dracarys/login/mobileCode")
        Observable<ApiResponse<JsonObject>> login(@Field("sid") String sid, @Field("phone") String phone,
                                                  @Field("smsCode") String code);
    }

    /**
     * This service returns the raw JsonObject rather than an ApiResponse, so its calls are not
     * mapped through ResponseMapper.
     */
    interface Comments {
        @GET("rest/zt/comment/list")
        Observable<JsonObject> list(@Query("photoId") String photoId, @Query("pcursor") String cursor,
                                    @Query("count") int count);
    }

    static RetrofitClientBase client;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
        // No Android main looper in this plain test: the client's answers stay on the calling thread.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Neither test overrides buildGson, so the client's own Gson parses both services.
        client = new RetrofitClientBase(Schedulers.io(), 3) {
            @Override
            public String buildBaseUrl() {
                return "https://api.dracarys.example/";
            }
        };
    }

    @Test
    public void serverErrorBecomesServerExceptionAndSuccessIsUnwrapped() {
        Passport passport = RetrofitFactory.create(client, Passport.class);
        // A code is requested first, so the failing login below is rejected for its wrong code.
        passport.requestCode(29, "13912345678").map(new ResponseMapper<>()).blockingFirst();
        try {
            passport.login("dracarys.api", "13912345678", "000000").map(new ResponseMapper<>()).blockingFirst();
            fail("wrong code accepted");
        } catch (RuntimeException e) {
            // blockingFirst wraps a checked error in a RuntimeException, so the ServerException is
            // the cause.
            ServerException error = (ServerException) e.getCause();
            assertEquals(100110, error.mErrorCode);
            assertEquals("wrong SMS code", error.getMessage());
        }
        // The response of this second code request is ignored, so it is not unwrapped.
        passport.requestCode(29, "13912345678").blockingFirst();
        JsonObject login = passport.login("dracarys.api", "13912345678", "246810").map(new ResponseMapper<>()).blockingFirst();
        // The service token comes back under the sid followed by "_st".
        assertFalse(login.get("dracarys.api_st").getAsString().isEmpty());
        // The server's stored user, looked up by the returned userId, carries the phone number
        // used to log in.
        assertEquals("13912345678", StandInServer.current().user(login.get("userId").getAsString()).get("phone").getAsString());
    }

    @Test
    public void cursorPagesThroughAllItems() {
        Comments comments = client.create(Comments.class);
        // An empty cursor asks for the first page; a count of 1 gives one comment per page.
        JsonObject first = comments.list("2001", "", 1).blockingFirst();
        assertEquals(1, first.getAsJsonArray("comments").size());
        assertEquals(1, first.getAsJsonArray("comments").get(0).getAsJsonObject().getAsJsonArray("subComments").size());
        // The returned cursor is passed back unchanged to fetch the next page.
        assertEquals("1", first.get("pcursor").getAsString());
        JsonObject next = comments.list("2001", first.get("pcursor").getAsString(), 1).blockingFirst();
        assertEquals("Where is this?", next.getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
        // "no_more" as the cursor marks the last page.
        assertEquals("no_more", next.get("pcursor").getAsString());
    }
}
