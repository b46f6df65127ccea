/*
 * Posts the opened series on the EventBus as an update, so subscribers can refresh what they show
 * of it. The feed is fixed when of creates the task, so run can be handed to any handler or
 * executor.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.event.SeriesFeedUpdateChangeEvent;
import com.kwai.cosmicvideo.model.SeriesFeed;

import org.greenrobot.eventbus.EventBus;

/** The series was opened: lists showing it update its count. */
public final class SeriesViewCountTask implements Runnable {
    private final SeriesFeed seriesFeed;

    private SeriesViewCountTask(SeriesFeed seriesFeed) {
        this.seriesFeed = seriesFeed;
    }

    public static SeriesViewCountTask of(SeriesFeed seriesFeed) {
        return new SeriesViewCountTask(seriesFeed);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new SeriesFeedUpdateChangeEvent(seriesFeed));
    }
}
