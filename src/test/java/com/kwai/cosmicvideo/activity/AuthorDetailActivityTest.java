/*
 * Exercises the author page's like button while logged out and while logged in, against the test
 * server. open builds the author intent from the server's feed entry for a series and waits for
 * the like button to appear. likedCount reads the author's liked count straight from the server's
 * user endpoint. The tests combine the two to check that a like changes the screen and the
 * server's count, and that a logged-out like also leaves a Realm record on the device.
 */
package com.kwai.cosmicvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.kwai.cosmicvideo.CosmicTestSupport;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.model.realm.AuthorRecord;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.realm.Realm;

public class AuthorDetailActivityTest extends CosmicTestSupport {
    /**
     * Fetches the series first because the author comes embedded in its feed entry; the wait
     * covers the like button being inflated only after the page's data arrives.
     */
    public static AuthorDetailActivity open(String seriesId) throws Exception {
        Author author = seriesFeed(seriesId).mAuthor;
        Intent intent = new Intent(CosmicVideoApp.getAppContext(), AuthorDetailActivity.class).putExtra("author", author);
        AuthorDetailActivity activity = Robolectric.buildActivity(AuthorDetailActivity.class, intent).setup().get();
        waitUntil(() -> activity.findViewById(R.id.like_button) != null);
        return activity;
    }

    /**
     * Posts userId to cv/user/simple and reads userInfo.likedCount from the JSON reply; a missing
     * key fails with an exception rather than returning a default.
     */
    public static int likedCount(String authorId) throws Exception {
        return post("cv/user/simple", "userId", authorId).getAsJsonObject("userInfo").get("likedCount").getAsInt();
    }

    @Test
    public void showsTheAuthorsSeriesAndLikeWhileLoggedOutIsKeptOnTheDevice() throws Exception {
        AuthorDetailActivity activity = open("5001");
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.detail_recycler_view);
        // Ada Lane's page: her card, then her series (5001 and five more), then the footer.
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
        activity.findViewById(R.id.like_button).performClick();
        idle(200);
        assertTrue(showsText(activity.getWindow().getDecorView(), activity.getString(R.string.liked)));
        // The server call throws checked exceptions, which the polling lambda cannot throw, so
        // they are rethrown unchecked.
        waitUntil(() -> {
            try {
                return likedCount("1001") == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // A logged-out like is also stored locally; the record is found by the author's id field
        // and must come back marked as a local like.
        AuthorRecord record = Realm.getDefaultInstance().where(AuthorRecord.class).equalTo("mId", "1001").findFirst();
        assertTrue(record.toAuthor().mIsLocalLike);
    }

    @Test
    public void likeWhileLoggedInGoesToTheAccount() throws Exception {
        CosmicVideoApp.currentUser.login(login("13800000002"));
        AuthorDetailActivity activity = open("5001");
        activity.findViewById(R.id.like_button).performClick();
        // Logged in, the like lands in the server's cvAuthorLikes set keyed by account id 1002 and
        // author id 1001.
        waitUntil(() -> server().has("cvAuthorLikes", "1002", "1001"));
        assertEquals(1, likedCount("1001"));
    }
}
