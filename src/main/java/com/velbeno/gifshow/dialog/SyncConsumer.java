/*
 * Handles each emission of a synced model: it moves the fragment's navigator to the page index
 * read from the supplier at that moment, then passes the value, cast to SyncableModel, on to the
 * wrapped consumer.
 */
package com.velbeno.gifshow.dialog;

import com.velbeno.utility.function.Supplier;
import com.smile.gifmaker.mvps.utils.sync.SyncableModel;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;

import io.reactivex.functions.Consumer;

final class SyncConsumer implements Consumer {
    private final Consumer consumer;
    private final RecyclerFragment fragment;
    private final Supplier pageIndexSupplier;

    SyncConsumer(RecyclerFragment fragment2, Supplier pageIndexSupplier2, Consumer consumer2) {
        this.fragment = fragment2;
        this.pageIndexSupplier = pageIndexSupplier2;
        this.consumer = consumer2;
    }

    @Override
    public final void accept(Object result) throws Exception {
        this.fragment.getNavigator().go((Integer) this.pageIndexSupplier.get());
        this.consumer.accept((SyncableModel) result);
    }
}
