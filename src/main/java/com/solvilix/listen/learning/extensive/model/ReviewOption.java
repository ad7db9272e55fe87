/*
 * Bundles a Lesson with the options used to open it for review and carries them as one Parcelable:
 * an advised mode, a sentence sequence to seek to, an optional cross-learning type and the entry
 * source. Callers wrap a lesson and set options through setters. setRecommendCourseId writes into
 * the wrapped Lesson itself rather than into this object. Cross-learning counts as enabled exactly
 * when a CrossLearningOption exists.
 */
package com.solvilix.listen.learning.extensive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewOption implements Parcelable {

    /**
     * Shared with the caller, not copied, so setRecommendCourseId changes the caller's Lesson too;
     * it must be non-null before that setter runs.
     */
    private Lesson mLesson;

    private int mAdviseMode = Lesson.ADVISE_MODE_NORMAL;

    /**
     * Stays -1 until setSeekToSequence supplies a sequence.
     */
    private int mSeekToSequence = -1;

    /**
     * @see CrossLearningOption
     */
    private CrossLearningOption mCrossLearningOption;

    /**
     * 入口，比如 "HomeRecommended"
     */
    private String mSource;

    public static final String SOURCE_HOME_RECOMMENDED = "HomeRecommended";
    public static final String SOURCE_HOME_RESUME = "HomeResume";

    public ReviewOption(Lesson lesson) {
        mLesson = lesson;
    }

    public void setRecommendCourseId(String courseId) {
        mLesson.recommendCourseId = courseId;
    }

    public void setAdviseMode(int adviseMode) {
        mAdviseMode = adviseMode;
    }

    public void setSeekToSequence(int seekToSequence) {
        mSeekToSequence = seekToSequence;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public int getAdviseMode() {
        return mAdviseMode;
    }

    public Lesson getLesson() {
        return mLesson;
    }

    /**
     * Creates the option on the first call; later calls only replace its type, so once enabled,
     * cross-learning cannot be switched off through this class.
     */
    public void enableCrossLearning(int type) {
        if (mCrossLearningOption == null) {
            mCrossLearningOption = new CrossLearningOption(type);
        } else {
            mCrossLearningOption.mType = type;
        }
    }

    public boolean isCrossLearningEnabled() {
        return mCrossLearningOption != null;
    }

    public CrossLearningOption getCrossLearningOption() {
        return mCrossLearningOption;
    }

    public int getSeekToSequence() {
        return mSeekToSequence;
    }

    public String getSource() {
        return mSource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes and the Parcel constructor reads; all three
     * must change together.
     */
    public void readFromParcel(Parcel source) {
        this.mLesson = source.readParcelable(Lesson.class.getClassLoader());
        this.mAdviseMode = source.readInt();
        this.mSeekToSequence = source.readInt();
        this.mCrossLearningOption = source.readParcelable(CrossLearningOption.class.getClassLoader());
        this.mSource = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null value as null, so a missing CrossLearningOption comes
        // back null and cross-learning stays disabled after unparcelling.
        dest.writeParcelable(this.mLesson, flags);
        dest.writeInt(this.mAdviseMode);
        dest.writeInt(this.mSeekToSequence);
        dest.writeParcelable(this.mCrossLearningOption, flags);
        dest.writeString(this.mSource);
    }

    protected ReviewOption(Parcel in) {
        this.mLesson = in.readParcelable(Lesson.class.getClassLoader());
        this.mAdviseMode = in.readInt();
        this.mSeekToSequence = in.readInt();
        this.mCrossLearningOption = in.readParcelable(CrossLearningOption.class.getClassLoader());
        this.mSource = in.readString();
    }

    public static final Creator<ReviewOption> CREATOR = new Creator<ReviewOption>() {
        @Override
        public ReviewOption createFromParcel(Parcel source) {
            return new ReviewOption(source);
        }

        @Override
        public ReviewOption[] newArray(int size) {
            return new ReviewOption[size];
        }
    };

    /**
     * Carries only the cross-learning type; its parcelled form is that single int.
     */
    public static class CrossLearningOption implements Parcelable {
        /**
         * 类型
         */
        private int mType;

        public CrossLearningOption(int type) {
            mType = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getType() {
            return mType;
        }

        public void readFromParcel(Parcel source) {
            this.mType = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.mType);
        }

        protected CrossLearningOption(Parcel in) {
            this.mType = in.readInt();
        }

        public static final Creator<CrossLearningOption> CREATOR = new Creator<CrossLearningOption>() {
            @Override
            public CrossLearningOption createFromParcel(Parcel source) {
                return new CrossLearningOption(source);
            }

            @Override
            public CrossLearningOption[] newArray(int size) {
                return new CrossLearningOption[size];
            }
        };
    }
}
