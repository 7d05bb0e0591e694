package com.obladex.net.api;

import com.obladex.net.request.BaseTask;
import com.obladex.net.request.TaskExecutor;

/**
 * Runs tasks on the worker pool; each task hands its result to resultHandler, which delivers it
 * on the UI thread.
 */
public class TaskManager {

    public final ResultHandler resultHandler = new ResultHandler();

    private final TaskExecutor executor = new TaskExecutor();

    public void execute(BaseTask task) {
        executor.execute(task);
    }
}
