/*
 * Terminal error callback for the chains started by retryUpload and retryUploadOne. After retries
 * run out, it logs the error and removes each event of the batch from the store by id.
 */
package com.kwai.kanas.services;

import com.kuaishou.proto.log.event.EventProto;
import io.reactivex.functions.Consumer;

final class RetryErrorHandler implements Consumer {
    private final EventUploader owner;
    private final EventProto.Event[] events;

    RetryErrorHandler(EventUploader owner, EventProto.Event[] events) {
        this.owner = owner;
        this.events = events;
    }

    @Override
    public final void accept(Object error) {
        final EventUploader owner = this.owner;
        final EventProto.Event[] events = this.events;
        owner.logError((Throwable) error);
        owner.deleteEvents(events);
    }

}
