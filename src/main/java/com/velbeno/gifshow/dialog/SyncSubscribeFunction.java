/*
 * Serves as the then argument of RxHelper.disposeThen: apply ignores its argument, subscribes a
 * new SyncConsumer to the model's observable and returns the Disposable that the caller must keep
 * in order to stop it.
 */
package com.velbeno.gifshow.dialog;

import com.google.common.base.Function;
import com.velbeno.utility.function.Supplier;
import com.smile.gifmaker.mvps.utils.sync.SyncableModel;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class SyncSubscribeFunction implements Function<Void, Disposable> {
    private final Consumer consumer;
    private final RecyclerFragment fragment;
    private final Supplier pageIndexSupplier;
    private final SyncableModel source;

    SyncSubscribeFunction(SyncableModel source2, RecyclerFragment fragment2, Supplier pageIndexSupplier2, Consumer consumer2) {
        this.source = source2;
        this.fragment = fragment2;
        this.pageIndexSupplier = pageIndexSupplier2;
        this.consumer = consumer2;
    }

    @Override
    public final Disposable apply(Void aVoid) {
        // Each call makes a separate subscription, so calling apply twice leaves two active.
        return this.source.observable().subscribe(new SyncConsumer(this.fragment, this.pageIndexSupplier, this.consumer));
    }
}
