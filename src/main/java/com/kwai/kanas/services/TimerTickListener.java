/*
 * Handles each interval tick. When the device is connected, it loads up to batchSize events and
 * calls uploadEvents with dump true, so even a partial batch is sent.
 */
package com.kwai.kanas.services;

import com.kuaishou.proto.log.event.EventProto;
import com.kwai.kanas.device.NetworkUtils;
import io.reactivex.functions.Consumer;

final class TimerTickListener implements Consumer {
    private final EventUploader owner;

    TimerTickListener(EventUploader owner) {

        this.owner = owner;
    }

    @Override
    public final void accept(Object tick) {
    
        // Offline ticks do nothing, and the events stay stored for a later tick.
        if (NetworkUtils.isConnected(this.owner.context)) {

            final EventProto.Event[] events = this.owner.eventStore.loadEvents(this.owner.batchSize);

            this.owner.uploadEvents(events, true);
        }

    }
}
