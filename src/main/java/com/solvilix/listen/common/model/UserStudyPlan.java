/*
 * Study plan enrollment with progress counters and today's schedule. The schedule arrives as raw
 * JSON elements and is converted on demand into typed album or intensive task lists, each cached
 * after its first build. getIsAllTaskDone picks which list to check by plan type. Parcelling
 * writes the typed lists instead of the raw elements, so a rebuilt copy has no schedule and serves
 * its task lists from the restored caches.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

@Keep
public class UserStudyPlan implements Parcelable {
    public static int STATUS_NOT_JOIN = 0;
    public static int STATUS_IN_PROGRESS = 1;
    public static int STATUS_FINISHED = 2;

    public int completedCount;
    public int dailyAmount;
    public String id;
    public boolean isCustomized;
    public boolean available;
    public int itemCount;
    public StudyPlan plan;
    public String planId;
    public int status;

    /**
     * Raw schedule entries. The same elements can be read as either task type.
     */
    private List<JsonElement> schedule;

    private List<TodayAlbumTask> albumSchedule;

    /**
     * Builds the album list once from schedule via Model.create and returns the cached list after
     * that. schedule must be non-null on the first call unless the list was restored from a
     * Parcel.
     */
    @NonNull
    public List<TodayAlbumTask> getAlbumSchedule() {
        if (albumSchedule != null) {
            return albumSchedule;
        }
        albumSchedule = new ArrayList<>();
        for (JsonElement jsonElement : schedule) {
            albumSchedule.add(Model.create(jsonElement, TodayAlbumTask.class));
        }
        return albumSchedule;
    }

    private List<TodayIntensiveTask> intensiveSchedule;

    @NonNull
    public List<TodayIntensiveTask> getIntensiveSchedule() {
        if (intensiveSchedule != null) {
            return intensiveSchedule;
        }
        intensiveSchedule = new ArrayList<>();
        for (JsonElement jsonElement : schedule) {
            intensiveSchedule.add(Model.create(jsonElement, TodayIntensiveTask.class));
        }
        return intensiveSchedule;
    }

    /**
     * 今日任务是否完成
     */
    public boolean getIsAllTaskDone() {
        // A plan counts as done when it is absent, and so does any plan type other than album or
        // intensive.
        if (plan == null) return true;
        if (plan.type == StudyPlan.PLAN_TYPE_ALBUM) {
            List<TodayAlbumTask> todayTaskList = getAlbumSchedule();
            if (todayTaskList.isEmpty()) {
                return true;
            }
            boolean isAllTaskDone = true;
            for (TodayAlbumTask task : todayTaskList) {
                // An album task counts as done when any of its three flags is set. A single task
                // with none of them set makes the day unfinished.
                if (!task.hasLearned && !task.hasListened && !task.hasSpoken) {
                    isAllTaskDone = false;
                    break;
                }
            }
            return isAllTaskDone;
        } else if (plan.type == StudyPlan.PLAN_TYPE_INTENSIVE) {
            List<TodayIntensiveTask> todayTaskList = getIntensiveSchedule();
            if (todayTaskList.isEmpty()) {
                return true;
            }
            // 只看第一个任务
            for (TodayIntensiveTask task : todayTaskList) {
                return task.hasFinished;
            }
        }
        return true;
    }

    public double getScheduleProgress() {
        // Percentage done as a double; the float cast keeps the fraction. For example, 3 of 12
        // gives 300 / 12 = 25.0.
        return (float) (completedCount * 100) / itemCount;
    }

    /**
     * Days left at dailyAmount items per day, rounded up. For example, 10 items left at 3 a day
     * gives ceil(3.33) = 4.
     */
    public int getScheduleTimeLeft() {
        int leftCount = itemCount - completedCount;
        if (leftCount <= 0) return 0;
        return (int) Math.ceil((float) leftCount / (float) dailyAmount);
    }

    /**
     * Reads mirror writeToParcel. schedule is not read, so both task lists come straight from the
     * Parcel.
     */
    protected UserStudyPlan(Parcel in) {
        completedCount = in.readInt();
        dailyAmount = in.readInt();
        id = in.readString();
        isCustomized = in.readByte() != 0;
        available = in.readByte() != 0;
        itemCount = in.readInt();
        plan = in.readParcelable(StudyPlan.class.getClassLoader());
        planId = in.readString();
        status = in.readInt();
        albumSchedule = in.createTypedArrayList(TodayAlbumTask.CREATOR);
        intensiveSchedule = in.createTypedArrayList(TodayIntensiveTask.CREATOR);
    }

    public UserStudyPlan() {
    }

    public static final Creator<UserStudyPlan> CREATOR = new Creator<UserStudyPlan>() {
        @Override
        public UserStudyPlan createFromParcel(Parcel in) {
            return new UserStudyPlan(in);
        }

        @Override
        public UserStudyPlan[] newArray(int size) {
            return new UserStudyPlan[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(completedCount);
        dest.writeInt(dailyAmount);
        dest.writeString(id);
        dest.writeByte((byte) (isCustomized ? 1 : 0));
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeInt(itemCount);
        dest.writeParcelable(plan, flags);
        dest.writeString(planId);
        dest.writeInt(status);
        // When the raw schedule is present, both typed lists are built from it first, so the
        // receiver gets them already converted.
        dest.writeTypedList(schedule != null ? getAlbumSchedule() : albumSchedule);
        dest.writeTypedList(schedule != null ? getIntensiveSchedule() : intensiveSchedule);
    }
}
