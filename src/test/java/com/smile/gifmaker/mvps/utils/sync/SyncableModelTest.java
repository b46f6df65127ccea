/*
 * Checks how SyncableModel spreads a sync. fireSync on one Item reaches the live Items that have
 * the same getBizId, and they copy its likes through sync. The spreading stops once the lifecycle
 * subject emits DESTROY.
 */
package com.smile.gifmaker.mvps.utils.sync;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.trello.rxlifecycle2.android.ActivityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.BehaviorSubject;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncableModelTest {
  static class Item extends SyncableModel<Item> {
    final String id;
    int likes;

    Item(String id, int likes) {
      this.id = id;
      this.likes = likes;
    }

    @Override
    public String getBizId() {
      return id;
    }

    @Override
    public void sync(Item other) {
      // notifyChanged runs only when the likes really differ, so a sync with an equal count emits
      // nothing.
      if (likes != other.likes) {
        likes = other.likes;
        notifyChanged();
      }
    }
  }

  @Test
  public void fireSyncReachesCopiesWithTheSameIdUntilTheActivityIsDestroyed() {
    // A BehaviorSubject that starts at CREATE plays the activity lifecycle the models watch.
    BehaviorSubject<ActivityEvent> lifecycle = BehaviorSubject.createDefault(ActivityEvent.CREATE);
    Item shown = new Item("1", 0);
    Item otherPhoto = new Item("2", 0);
    shown.startSyncWithActivity(lifecycle);
    otherPhoto.startSyncWithActivity(lifecycle);
    TestObserver<Item> changes = shown.observable().test();

    new Item("1", 5).fireSync();
    lifecycle.onNext(ActivityEvent.DESTROY);
    // After DESTROY this sync of 9 must not arrive, so shown keeps 5. Item "2" never matched and
    // stays 0. changes holds exactly one value, the shown instance itself.
    new Item("1", 9).fireSync();

    assertEquals(5, shown.likes);
    assertEquals(0, otherPhoto.likes);
    changes.assertValues(shown);
  }
}
