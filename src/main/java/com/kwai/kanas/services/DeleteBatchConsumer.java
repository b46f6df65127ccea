/*
 * Success callback for the retry chains. Once a batch has been sent, it deletes that batch's
 * events from the store, taking them from the request's event array.
 */
package com.kwai.kanas.services;

import io.reactivex.functions.Consumer;

final class DeleteBatchConsumer implements Consumer {
    private final EventUploader owner;

    DeleteBatchConsumer(EventUploader owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
    
        final EventUploader owner = this.owner;
        final EventUploader.UploadBatch batch = (EventUploader.UploadBatch) value;
        owner.eventStore.delete(batch.request.events);
    }
}
