/*
 * doOnNext step of the main chain: it sends the batch's request with its crid and send type 0. A
 * thrown exception becomes an error that the retry policy handles.
 */
package com.kwai.kanas.services;

import java.io.IOException;

import io.reactivex.functions.Consumer;

final class RetrySendConsumer implements Consumer {
    private final EventUploader owner;
    RetrySendConsumer(EventUploader owner) {

        this.owner = owner;
    }

    @Override
    public final void accept(Object value) throws IOException {
        final EventUploader owner = this.owner;
        final EventUploader.UploadBatch batch = (EventUploader.UploadBatch) value;
        owner.uploader.send(batch.request, batch.crid, 0);
    }
}
