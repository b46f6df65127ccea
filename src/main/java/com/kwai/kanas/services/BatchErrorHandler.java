/*
 * Terminal error callback for the main upload chain: after retries run out, it logs the failure
 * through the owner and removes each event of the batch from the store by id.
 */
package com.kwai.kanas.services;

import com.kuaishou.proto.log.event.EventProto;
import io.reactivex.functions.Consumer;

final class BatchErrorHandler implements Consumer {
    private final EventUploader owner;
    private final EventProto.Event[] events;

    BatchErrorHandler(EventUploader owner, EventProto.Event[] events) {
    
        this.owner = owner;
        this.events = events;
    }

    @Override
    public final void accept(Object error) {
    
        this.owner.logError((Throwable) error);
        this.owner.deleteEvents(this.events);
    }
}
