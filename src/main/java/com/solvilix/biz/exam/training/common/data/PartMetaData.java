/*
 * Builds a display-side summary of one exam part from an ExamPart and its section briefs, through
 * convertData. The composition intro page and its timer and analysis pages receive it. Completion
 * is tracked in two ways: isDone comes from the part's progress, and checkAllSectionDone comes
 * from the briefs. The composition page joins examId and partId into the cache key for saved
 * timing.
 */
package com.solvilix.biz.exam.training.common.data;

import androidx.annotation.Keep;

import com.solvilix.biz.exam.training.sdk.ExamConst;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.training.sdk.SectionBrief;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PartMetaData {

    public int partType;  //1,2,3,4
    public String title;
    public int countdown;
    public float totalScore;
    public String examId;
    public String partId;
    public boolean isDone;

    public List<SectionBrief> sectionBriefs = new ArrayList<>();


    public static PartMetaData convertData(String examId, ExamPart data, List<SectionBrief> briefs) {
        PartMetaData partMetaData = new PartMetaData();

        partMetaData.partType = data.partType;
        partMetaData.title = data.name;
        partMetaData.countdown = data.time;
        partMetaData.totalScore = data.totalScore;
        partMetaData.examId = examId;
        partMetaData.partId = data.id;
        // progress is a float, so any value of 1 or more marks the part done, and 0.99 does not.
        partMetaData.isDone = data.progress >= 1;
        // A null or empty briefs leaves sectionBriefs as an empty list, never null. Otherwise the
        // elements go into this object's own ArrayList, so later adds or removes on the caller's
        // list do not show here.
        if (briefs != null && !briefs.isEmpty()) {
            partMetaData.sectionBriefs.clear();
            partMetaData.sectionBriefs.addAll(briefs);
        }

        return partMetaData;
    }


    /**
     * Returns false if any brief has done set to false, and true otherwise. An empty list
     * therefore yields true. The loop runs on past the first undone brief, but the result does not
     * change.
     */
    public boolean checkAllSectionDone() {
        boolean done = true;

        for (SectionBrief sectionBrief : sectionBriefs) {
            if (!sectionBrief.done) {
                done = false;
            }
        }

        return done;
    }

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
