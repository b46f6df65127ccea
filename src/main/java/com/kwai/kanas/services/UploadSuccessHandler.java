/*
 * Success callback of the main upload chain. It deletes the sent events, raises the owner's
 * maxEventId when this batch ends with a higher id, and queues an UploadRetryTask on the timer
 * thread to send any further full batch.
 */
package com.kwai.kanas.services;

import com.kuaishou.proto.log.event.EventProto;
import io.reactivex.functions.Consumer;

final class UploadSuccessHandler implements Consumer {
    private final EventUploader owner;
    private final EventProto.Event[] events;

    UploadSuccessHandler(EventUploader owner, EventProto.Event[] events) {
        this.owner = owner;
        this.events = events;
    }

    @Override
    public final void accept(Object value) {
        final EventUploader owner = this.owner;
        final EventProto.Event[] events = this.events;
        final EventUploader.UploadBatch batch = (EventUploader.UploadBatch) value;
        owner.eventStore.delete(batch.request.events);
        // Uses the last element's id. uploadEvents never subscribes with an empty array, so this
        // index is always valid here.
        long eventId = events[events.length - 1].eventId;
        if (eventId > owner.maxEventId) {
            owner.maxEventId = eventId;
        }
        // Check for further events on the timer thread.
        owner.timerScheduler.scheduleDirect(new UploadRetryTask(owner));
    }
}
