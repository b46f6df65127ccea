/*
 * Follow-up run after a successful upload: it loads the next events and uploads them only if a
 * full batch is waiting, because dump is false.
 */
package com.kwai.kanas.services;

final class UploadRetryTask implements Runnable {
    private final EventUploader owner;

    UploadRetryTask(EventUploader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.uploadEvents(this.owner.eventStore.loadEvents(this.owner.batchSize), false);
    }

}
