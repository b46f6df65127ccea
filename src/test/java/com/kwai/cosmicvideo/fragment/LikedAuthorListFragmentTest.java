/*
 * Checks the liked-authors list, the second fragment of the home screen, in three cases. Likes
 * made while logged out are stored under the device id and move to the account at login. A like
 * and then an unlike on the author's page appear in the list and then leave it. An unlike from a
 * card's more menu takes effect once confirmed. The tests reuse AuthorDetailActivityTest.open and
 * likedCount, and poll the test server's like sets together with the list's adapter.
 */
package com.kwai.cosmicvideo.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.kwai.cosmicvideo.CosmicTestSupport;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.activity.AuthorDetailActivityTest;
import com.kwai.cosmicvideo.activity.HomeActivity;
import com.kwai.cosmicvideo.view.AuthorCardView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LikedAuthorListFragmentTest extends CosmicTestSupport {
    @Test
    public void guestLikesShowUnderTheLoginHeaderAndBecomeTheAccountsAtLogin() throws Exception {
        // Liked while logged out on the author's page: kept on the device and counted once.
        AuthorDetailActivityTest.open("5002").findViewById(R.id.like_button).performClick();
        // Logged out, the server files the like under "did:" followed by the device id.
        waitUntil(() -> server().has("cvAuthorLikes", "did:" + CosmicVideoApp.DEVICE_ID, "1002"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The fragment is taken by its position, index 1, in the manager's fragment list.
        LikedAuthorListFragment likes = (LikedAuthorListFragment) home.getSupportFragmentManager().getFragments().get(1);
        // The recycler view and its adapter only exist once the fragment's view has been built.
        waitUntil(() -> likes.mAuthorRecyclerView != null && likes.mAuthorRecyclerView.getAdapter() != null);
        RecyclerView list = likes.mAuthorRecyclerView;
        // The login header, Bo Chen's card, the footer.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Logging in as account 1004 moves the device's like to that account.
        CosmicVideoApp.currentUser.login(login("13800000004"));
        // The login sends the device's like to the account: the list now comes from the server.
        waitUntil(() -> server().has("cvAuthorLikes", "1004", "1002") && list.getAdapter().getItemCount() == 2);
        // Still counted once after the move.
        assertEquals(1, AuthorDetailActivityTest.likedCount("1002"));
        // Waits for the first row to be laid out as a card before reading its name.
        waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0) instanceof AuthorCardView);
        assertEquals("Bo Chen", ((AuthorCardView) list.getChildAt(0)).mNameView.getText().toString());
    }

    @Test
    public void aLikeOnTheAuthorsPageShowsInTheListAtOnceAndAnUnlikeTakesItOut() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LikedAuthorListFragment likes = (LikedAuthorListFragment) home.getSupportFragmentManager().getFragments().get(1);
        waitUntil(() -> likes.mAuthorRecyclerView != null && likes.mAuthorRecyclerView.getAdapter() != null);
        // The author page opens after the home screen, so the list is already live when the like
        // happens.
        android.view.View like = AuthorDetailActivityTest.open("5002").findViewById(R.id.like_button);
        like.performClick();
        // The login header, Bo Chen's card, the footer.
        waitUntil(() -> likes.mAuthorRecyclerView.getAdapter().getItemCount() == 3);
        // Lets the first like settle before the second click, which unlikes.
        idle(500);
        like.performClick();
        // With nothing liked, the empty layout shows instead of the list.
        waitUntil(() -> likes.mEmptyLayout.getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void moreButtonUnlikesAnAuthorOnceConfirmed() throws Exception {
        CosmicVideoApp.currentUser.login(login("13800000001"));
        synchronized (server().lock) {
            // Seeds one liked author for the account, so the list's first row is that author's
            // card.
            server().set("cvAuthorLikes", "1001", "1003", true);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LikedAuthorListFragment likes = (LikedAuthorListFragment) home.getSupportFragmentManager().getFragments().get(1);
        waitUntil(() -> likes.mAuthorRecyclerView != null && likes.mAuthorRecyclerView.getAdapter() != null
                && likes.mAuthorRecyclerView.getChildAt(0) instanceof AuthorCardView);
        ((AuthorCardView) likes.mAuthorRecyclerView.getChildAt(0)).findViewById(R.id.more_button).performClick();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog unlikes; the wait checks both the server set and the empty layout.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !server().has("cvAuthorLikes", "1001", "1003") && likes.mEmptyLayout.getVisibility() == android.view.View.VISIBLE);
    }
}
