// Stand-in for the Getui push SDK's job manager (com.igexin.push.core.job.JobManager), written
// from JobTask's calls; with no push service behind it, a job is accepted and nothing runs.
package com.igexin.push.core.job;

public class JobManager {

    public static void prepare() {
    }

    public static void process(Object taskData) {
    }
}
