package com.kwai.cosmicvideo.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The pool that loads the program's data off the main thread. */
public final class TaskExecutor {
    public static final ExecutorService threadPool = Executors.newFixedThreadPool(4);

    private TaskExecutor() {
    }
}
