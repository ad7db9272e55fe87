package com.solvilix.biz.exam.assistant.common.api.exam.model;

import java.util.List;

/**
 * What the exam detail screen gathers from the exam, its book, the book's awards and training page.
 */
public class ExamInfo {
    public int numNeedExercise;
    public String examName;
    public String exerciseIntro;
    public String exerciseUrl;
    public List<Award> awardList;
    public String awardUrl;
    public BookInfo.UserExerciseBooks userExerciseBooks;
    public TrainingBookPage trainingBookPage;
}
