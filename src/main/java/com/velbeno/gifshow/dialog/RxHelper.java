/*
 * Holds small RxJava helpers that swap one subscription for another and tie a SyncableModel's
 * emissions to a RecyclerFragment. syncOnEach starts the model's fragment sync, then disposes the
 * previous subscription and subscribes again through SyncSubscribeFunction. Its SyncConsumer moves
 * the fragment's navigator to the supplied page before handing each emitted model to the callback.
 */
package com.velbeno.gifshow.dialog;

import com.google.common.base.Function;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.utility.function.Supplier;
import com.smile.gifmaker.mvps.utils.sync.SyncableModel;
import com.smile.gifmaker.mvps.utils.sync.FragmentSyncable;
import com.velbeno.gifshow.recycler.BaseFragment;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class RxHelper {
    public static final void dispose(Disposable disposable) {
        // A null or already disposed argument is a no-op.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Disposes first, then calls then with null and returns the new subscription, so the old one
     * has stopped before the new one starts.
     */
    public static final Disposable disposeThen(Disposable disposable, Function<Void, Disposable> then) {
        dispose(disposable);
        return then.apply(null);
    }

    private static <T extends SyncableModel & FragmentSyncable> Disposable syncOnEach(Disposable disposable, T source, RecyclerFragment fragment, Consumer<T> sideEffect, Consumer<T> onNext, Supplier<Integer> pageIndexSupplier) {
        if (onNext == null) {
            // A null onNext becomes a no-op consumer, so page navigation still runs on each
            // emission.
            onNext = Functions.emptyConsumer();
        }
        ((FragmentSyncable) source).startSyncWithFragment(fragment.lifecycle(), sideEffect);
        return disposeThen(disposable, new SyncSubscribeFunction(source, fragment, pageIndexSupplier, onNext));
    }

    private static Disposable subscribeBound(SyncableModel source, RecyclerFragment fragment, Supplier pageIndexSupplier, Consumer consumer) {
        return source.observable().subscribe(new SyncConsumer(fragment, pageIndexSupplier, consumer));
    }

    private static void acceptSync(RecyclerFragment fragment, Supplier pageIndexSupplier, Consumer consumer, Object result) throws Exception {
        fragment.getNavigator().go((Integer) pageIndexSupplier.get());
        consumer.accept((SyncableModel) result);
    }

    private static <T extends SyncableModel> Observable<T> bindUntilDestroy(T source, BaseFragment host) {
        // The returned stream ends when the host fragment reaches its DESTROY event.
        return source.observable().compose(RxLifecycle.bindUntilEvent(host.lifecycle(), FragmentEvent.DESTROY));
    }
}
