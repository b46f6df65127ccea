/*
 * Tests VideoPlayModule's player for photo 2001, whose FeedInfo is parsed from StandInServer's
 * feed JSON. One test preloads a player through PlayerCache and expects the module to reuse that
 * exact instance, then plays, pauses, resumes and releases it. The other pauses before the player
 * has had time to prepare and expects the pause to hold. tearDown calls PlayerCache.releaseAll
 * after each test.
 */
package com.kwai.dracarys.detail.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DracarysVideoPlayer;
import com.kwai.dracarys.json.JsonHelper;
import com.kwai.video.player.VodPlayerBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
  @After
  public void tearDown() {
    PlayerCache.releaseAll();
  }

  @Test
  public void aPreloadedVideoPlaysPausesAndResumes() throws Exception {
    StandInServer.start();
    StandInServer server = StandInServer.current();
    FeedInfo feed = JsonHelper.GSON.fromJson(server.feedJson(server.photo("2001"), null), FeedInfo.class);

    // A slide preloads the video; the page then takes that same player and plays it.
    DracarysVideoPlayer preloaded = PlayerCache.preload(feed, VodPlayerBuilder.EnterType.SLIDE);
    VideoPlayModule module = new VideoPlayModule(feed);
    module.play();
    // assertSame checks identity: the module must take over the preloaded player, not build an
    // equal new one.
    assertSame(preloaded, module.getPlayer());
    // Playback starts asynchronously, so the state is polled rather than read once.
    await(() -> module.getPlayer().isPlaying());

    // A tap on the page pauses it; resume plays again.
    module.getPlayer().pause();
    // The pause is checked without waiting, so it must take effect at once.
    assertFalse(module.getPlayer().isPlaying());
    module.resume();
    await(() -> module.getPlayer().isPlaying());

    module.release();
    // After release the module holds no player.
    assertTrue(module.getPlayer() == null);
  }

  @Test
  public void aPauseWhilePreparingHoldsTheVideo() throws Exception {
    StandInServer.start();
    StandInServer server = StandInServer.current();
    FeedInfo feed = JsonHelper.GSON.fromJson(server.feedJson(server.photo("2001"), null), FeedInfo.class);

    // A tap pauses the video before it is prepared; it stays paused once prepared.
    VideoPlayModule module = new VideoPlayModule(feed);
    module.play();
    module.getPlayer().pause();
    // Advances the main looper clock by 500 ms so preparation can complete; the earlier pause must
    // still hold after that.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertFalse(module.getPlayer().isPlaying());
    module.release();
  }

  private static void await(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 10000;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      // Unlike a plain idle, this advances looper time by 50 ms each round, so delayed tasks also
      // come due.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    assertTrue("timed out", done.getAsBoolean());
  }
}
