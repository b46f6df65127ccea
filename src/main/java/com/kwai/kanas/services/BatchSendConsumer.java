/*
 * doOnNext step of the retry chains. It sends the batch's request with its crid and the send type
 * given at construction. An exception thrown by send becomes an error signal, which the retry
 * policy then handles.
 */
package com.kwai.kanas.services;

import java.io.IOException;

import io.reactivex.functions.Consumer;

final class BatchSendConsumer implements Consumer {
    private final EventUploader owner;
    private final int sendType;

    BatchSendConsumer(EventUploader owner, int sendType) {
    
        this.owner = owner;
        this.sendType = sendType;
    }

    @Override
    public final void accept(Object value) throws IOException {
        final EventUploader owner = this.owner;
        final int sendType = this.sendType;
        final EventUploader.UploadBatch batch = (EventUploader.UploadBatch) value;
        owner.uploader.send(batch.request, batch.crid, sendType);
    }
}
