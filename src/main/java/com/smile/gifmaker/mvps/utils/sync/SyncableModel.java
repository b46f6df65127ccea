package com.smile.gifmaker.mvps.utils.sync;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.smile.gifmaker.mvps.utils.DefaultObservable;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.Serializable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * A model that notifies its observers on change (notifyChanged) and, while it syncs with a live
 * activity or fragment, takes over the changes of every other copy with the same biz id that
 * calls fireSync().
 */
public abstract class SyncableModel<T extends Syncable> implements Syncable<T>, FragmentSyncable<T>,
    Serializable {
  private static final long serialVersionUID = 1L;
  private static final PublishSubject<SyncableModel> SYNC_EVENTS = PublishSubject.create();

  /**
   * Parcels read and write this field by name.
   */
  private DefaultObservable<T> mDefaultObservable;
  private transient Disposable mSyncDisposable;

  /**
   * A model without a biz id (null) takes part in no sync.
   */
  @Override
  public String getBizId() {
    return null;
  }

  private DefaultObservable<T> defaultObservable() {
    if (mDefaultObservable == null) {
      mDefaultObservable = new DefaultObservable<>();
    }
    return mDefaultObservable;
  }

  public Observable<T> observable() {
    return defaultObservable().observable();
  }

  @SuppressWarnings("unchecked")
  public void notifyChanged() {
    notifyChanged((T) this);
  }

  public void notifyChanged(T model) {
    defaultObservable().notifyChanged(model);
  }

  /**
   * Hands this model's state to every syncing copy with the same biz id.
   */
  public void fireSync() {
    SYNC_EVENTS.onNext(this);
  }

  public void startSyncWithActivity(Observable<ActivityEvent> lifecycle) {
    startSync(SYNC_EVENTS.compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY)), null);
  }

  @SuppressWarnings("unchecked")
  public void startSyncWithFragment(Fragment fragment) {
    startSyncWithFragment(((LifecycleProvider<FragmentEvent>) fragment).lifecycle(), null);
  }

  @Override
  public void startSyncWithFragment(Observable<FragmentEvent> lifecycle, Consumer<T> onSync) {
    startSync(SYNC_EVENTS.compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY)), onSync);
  }

  /**
   * A model syncs with one lifecycle at a time; starting again replaces the earlier one.
   */
  @SuppressWarnings("unchecked")
  private void startSync(Observable<SyncableModel> events, Consumer<T> onSync) {
    if (mSyncDisposable != null) {
      mSyncDisposable.dispose();
    }
    mSyncDisposable = events
        .filter(other -> other != this && other.getClass() == getClass() && getBizId() != null
            && TextUtils.equals(other.getBizId(), getBizId()))
        .subscribe(other -> {
          sync((T) other);
          if (onSync != null) {
            onSync.accept((T) this);
          }
        });
  }
}
