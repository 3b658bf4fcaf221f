package com.igexin.push.core.job;

import com.igexin.push.task.BaseTask;

/**
 * Task that, on each execution, passes its inherited taskData to the static JobManager process
 * call.
 */
public final class JobTask extends BaseTask {
    final JobManager jobManager;

    public JobTask(JobManager jobManager) {
        this.jobManager = jobManager;
    }

    @Override
    public final void execute() throws Exception {
        // Prepare is always called first, before taskData is handed to process, on every execute.
        JobManager.prepare();
        // Hands the task's inherited data to the manager
        JobManager.process(taskData);
    }
}
