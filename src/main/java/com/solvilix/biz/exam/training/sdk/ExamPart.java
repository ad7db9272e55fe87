package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

@Keep
public class ExamPart {
    public String id;
    public float totalScore;
    public String name;
    //1听力  2阅读  3写作  4翻译
    public int partType;
    /**
     * PartMetaData treats a progress of 1 or more as done.
     */
    public float progress;
    /**
     * Copied into PartMetaData.countdown.
     */
    public int time;
    /**
     * The exam assistant's part: a mock exam is offered, the user's state of it, and its audio.
     */
    public boolean hasMock;
    public UserExamPart userExampart;
    public String tipAudioKey;
    public java.util.List<String> tipAudioUrls;
    public String audioKey;
    public java.util.List<String> audioUrls;

    public boolean isTypeListening() {
        return partType == ExamConst.EXAM_PART_TYPE_LISTENING;
    }

    public boolean isTypeReading() {
        return partType == ExamConst.EXAM_PART_TYPE_READING;
    }

    public boolean isTypeComposition() {
        return partType == ExamConst.EXAM_PART_TYPE_COMPOSITION;
    }

    public boolean isTypeTranslation() {
        return partType == ExamConst.EXAM_PART_TYPE_TRANSLATION;
    }
}
