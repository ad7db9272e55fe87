/*
 * Defines the contract between a view and its caller: the view hands back a task name through a
 * callback and is given a list of Data rows to show.
 */
package com.solvilix.biz.checkin.view;

import com.solvilix.base.http.Model;

import java.util.List;

public interface IUnableCheckinView {

    /**
     * Returns nothing; the task name reaches the caller only when the view calls onTaskName on the
     * listener.
     */
    void fetchTaskName(OnTaskNameListener listener);

    interface OnTaskNameListener{
        void onTaskName(String taskName);
    }

    void showUnableCheckinTasks(List<IUnableCheckinView.Data> datas);

    class Data extends Model {
        public String taskName;
        public int numToday;
        public int numFinish;
        public boolean isInPlan;

        public Data(String taskName, int numToday, int numFinish, boolean isInPlan) {
            this.taskName = taskName;
            this.numToday = numToday;
            this.numFinish = numFinish;
            this.isInPlan = isInPlan;
        }
    }
}
