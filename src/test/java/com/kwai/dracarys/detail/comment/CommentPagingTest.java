/*
 * Tests the comment list of photo 2005 against StandInServer. setUp adds comments to the server's
 * shared "comments" array; the test then drives CommentLoaderPageList through refresh, loadMore
 * and a second refresh, polling the main looper until each load ends. The checks cover the first
 * page of 20 top-level comments, a total count that includes the replies, and a reply-to-a-reply
 * kept under its top-level comment. They also check a last page of 5 and a second refresh that
 * goes back to a single page.
 */
package com.kwai.dracarys.detail.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.kwai.dracarys.init.module.AzerothInitModule;
import com.kwai.middleware.comment.CommentRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CommentPagingTest {
  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    StandInServer.start();
    // current() is only read after start(); addComment writes into this server's data.
    server = StandInServer.current();
    // Middleware requests go out through Azeroth once it is set up.
    new AzerothInitModule().onApplicationCreate(RuntimeEnvironment.getApplication());
    // Photo 2005 gets 25 top-level comments; the first one gets two replies.
    for (int i = 0; i < 25; i++) {
      // Ids run 5000 to 5024 with replyTo 0, giving 25 comments with no parent; time is a fixed
      // base plus the id, so a higher id has a later time.
      addComment(5000 + i, "comment " + i, 0);
    }
    addComment(6000, "reply one", 5000);
    // 6001 answers 6000 rather than 5000, so the test can see a deeper reply still grouped under
    // comment 5000.
    addComment(6001, "reply two", 6000);
  }

  @Test
  public void commentsComePageByPageWithTheirReplies() {
    CommentLoaderPageList comments = new CommentLoaderPageList(
        new CommentDataSource<>(CommentRequest.forBiz("video").withPhotoId("2005")));

    comments.refresh();
    await(() -> !comments.isLoading() && !comments.isEmpty());
    // The items hold top-level comments only, so the first page is 20 of the 25.
    assertEquals(20, comments.getItems().size());
    // getCount counts every seeded comment: 25 top-level plus 2 replies is 27.
    assertEquals(27, comments.dataSource.getCount());
    assertTrue(comments.hasMore());
    CommentModel first = comments.getItems().get(0);
    assertEquals("comment 0", first.getContent());
    // Replies to replies stay under the top-level comment.
    assertEquals(2, first.getChildCount());
    // The second child points straight back to the top-level comment as its parent, not to the
    // reply it answers.
    assertEquals(first, first.getChildren().get(1).getParent());

    comments.loadMore();
    // Waiting for the size to pass 20, not just for loading to stop, keeps the check from running
    // before the loadMore request has begun.
    await(() -> !comments.isLoading() && comments.getItems().size() > 20);
    // 20 plus the remaining 5 gives 25, and nothing is left to load.
    assertEquals(25, comments.getItems().size());
    assertFalse(comments.hasMore());

    comments.refresh();
    await(() -> !comments.isLoading());
    // refresh replaces the loaded pages instead of appending, so the size is 20 again, not 45.
    assertEquals(20, comments.getItems().size());
  }

  private void addComment(long id, String content, long replyTo) {
    JsonObject comment = new JsonObject();
    comment.addProperty("commentId", id);
    comment.addProperty("photoId", "2005");
    comment.addProperty("userId", 1002);
    comment.addProperty("content", content);
    comment.addProperty("time", 1700000000000L + id);
    comment.addProperty("replyTo", replyTo);
    server.data.getAsJsonArray("comments").add(comment);
  }

  /**
   * Polls for up to 10 seconds of wall-clock time. Between checks it runs the main looper's queued
   * tasks and sleeps 20 ms so work off the main thread can finish.
   */
  private static void await(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 10000;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // Re-checks once more, so a condition that turned true right at the deadline still passes.
    assertTrue("timed out", done.getAsBoolean());
  }
}
