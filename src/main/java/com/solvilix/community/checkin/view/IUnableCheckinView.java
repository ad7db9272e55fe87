/*
 * View contract for listing tasks: a caller registers an OnTextSelectListener that receives a
 * String id on selection, and passes a list of Data rows to showTasks.
 */
package com.solvilix.community.checkin.view;

import com.solvilix.model.Model;

import java.util.List;

public interface IUnableCheckinView {
    void setSelectListener(OnTextSelectListener listener);
    void showTasks(List<Data> tasks);

    public static interface OnTextSelectListener {
        void onSelect(String id);
    }

    public static class Data extends Model {
        public String taskName;
        public int numFinish;
        public int numToday;
        public boolean isInPlan;

        /**
         * Arguments come as numToday before numFinish, the reverse of the field order, so callers
         * must match this order.
         */
        public Data(String taskName, int numToday, int numFinish, boolean isInPlan){
            this.taskName = taskName;
            this.numToday = numToday;
            this.numFinish = numFinish;
            this.isInPlan = isInPlan;

        }
    }
}
