/*
 * Runs when the search request fails. It logs a SEARCH_DONE_EVENT task with status 8 that carries
 * the keyword, source, error message and task id from the page list, then hands the throwable to
 * the shared exception handler.
 */
package com.kwai.dracarys.search.model;

import android.os.Bundle;

import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.analytics.ParamsBuilder.Builder;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Task;
import com.velbeno.gifshow.log.utils.ExceptionHandler;

import io.reactivex.functions.Consumer;

/**
 * callback before search error is handled
 */
final class SearchErrorConsumer implements Consumer<Throwable> {

    private final SearchUserPageList presenter;

    SearchErrorConsumer(SearchUserPageList presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Throwable throwable) {
        // A null throwable is logged with an empty message instead of calling getMessage on it.
        Bundle params = new ParamsBuilder()
                .putValue("search_done_package", new Builder()
                        .put("keyword", presenter.keyword)
                        .put("source", presenter.fromHistory ? "history" : "input")
                        .put("message", throwable != null ? throwable.getMessage() : "")
                        .build())
                .putValue("url_package", new Builder()
                        .put("task_id", String.valueOf(presenter.taskId))
                        .build())
                .toBundle();
        // The task is logged before the exception handler runs, so the event is already recorded
        // if the handler throws.
        final Task task = Task.builder()
                .action("SEARCH_DONE_EVENT")
                .status(8)
                .params(params)
                .build();
        // add task event
        Kanas.get().addTaskEvent(task);

        // report exception
        ExceptionHandler.handleCaughtException(throwable);
    }

}
