/*
 * Builds the batch for the retry chains. It marks the given events as uploading in the store,
 * wraps them in a new Request and pairs that Request with the crid fixed at construction.
 */
package com.kwai.kanas.services;

import com.kuaishou.proto.log.event.EventProto;

import java.util.concurrent.Callable;

final class BatchCreator implements Callable {
    private final EventUploader owner;
    private final EventProto.Event[] events;
    private final long crid;
    BatchCreator(EventUploader owner, EventProto.Event[] events, long crid) {

        this.owner = owner;
        this.events = events;
        this.crid = crid;
    }

    @Override
    public final Object call() {
        final EventUploader owner = this.owner;
        final EventProto.Event[] events = this.events;
        final long crid = this.crid;
        // call runs again on every resubscription by retryWhen. Each retry therefore re-marks the
        // same events and resends them under the same crid.
        owner.eventStore.markUploading(events);
        EventProto.Request request = new EventProto.Request();
        request.events = events;
        return new EventUploader.UploadBatch(request, crid);
    }

}
