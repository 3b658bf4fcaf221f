// Stand-in for the Getui push SDK's task base class (com.igexin.push.task.BaseTask), written from
// the one subclass in the tree (com.igexin.push.core.job.JobTask); the push service is not
// replaced, so tasks only carry their data.
package com.igexin.push.task;

public abstract class BaseTask {
    /**
     * The data a task hands on when it runs.
     */
    protected Object taskData;

    public abstract void execute() throws Exception;
}
