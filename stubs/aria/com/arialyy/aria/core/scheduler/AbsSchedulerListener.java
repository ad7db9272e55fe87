/*
 * Stand-in for Aria's scheduler listener (see com.arialyy.aria.core.Aria): the base of the
 * "$$DownloadListenerProxy" classes that Aria's compiler makes for each class with @Download
 * methods; the receiver hands each task's state change to the registered object's proxy.
 */
package com.arialyy.aria.core.scheduler;

public abstract class AbsSchedulerListener<TASK, ENTITY> {

    public void setListener(Object obj) {
    }

    public void onPre(TASK task) {
    }

    public void onTaskStart(TASK task) {
    }

    public void onTaskResume(TASK task) {
    }

    public void onTaskRunning(TASK task) {
    }

    public void onTaskStop(TASK task) {
    }

    public void onTaskFail(TASK task) {
    }

    public void onTaskCancel(TASK task) {
    }

    public void onTaskComplete(TASK task) {
    }
}
