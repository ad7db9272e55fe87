/*
 * Exam context passed between screens as JSON, bundling the exam, the exam part and two sets of
 * per-type exercise book ids. Instances are built through Builder because the constructor is
 * private. Each with* method copies from one source object, ignores null and sets fields no other
 * with* method sets, so the calls can come in any order. Anything not supplied stays null or 0.
 */
package com.solvilix.biz.exam.assistant.main.common.selection;

import com.solvilix.base.http.Model;
import com.solvilix.biz.exam.assistant.common.api.exam.model.BookInfo;
import com.solvilix.biz.exam.training.sdk.Exam;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingBook;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingBookPage;

public class ExamMetadata extends Model {
    public String bookId;
    public String examId;
    public String examPartId;
    public String userExamPartId;
    public String examTitle;
    public int examPartType;

    /**
     * Exercise book ids copied from BookInfo.UserExerciseBooks by withExerciseBooks.
     */
    public long userExerciseBookIdRead;     // 速读
    public long userExerciseBookIdListen;   // 主听
    public long userExerciseBookIdSentence; // 长难句

    /**
     * Exercise book ids picked out of a TrainingBookPage by withTrainingPage, one per book type.
     * Each is 0 when the page lists no book of that type.
     */
    public long exBookRead;                 // 速读
    public long exBookListen;               // 主听
    public long exBookSentence;             // 长难句

    private ExamMetadata(String bookId, String examId, String examPartId, String userExamPartId,
                         String examTitle, int examPartType,
                         long userExerciseBookIdRead, long userExerciseBookIdListen,
                         long userExerciseBookIdSentence,
                         long exBookRead, long exBookListen, long exBookSentence) {
        this.bookId = bookId;
        this.examId = examId;
        this.examPartId = examPartId;
        this.userExamPartId = userExamPartId;
        this.examTitle = examTitle;
        this.examPartType = examPartType;
        this.userExerciseBookIdRead = userExerciseBookIdRead;
        this.userExerciseBookIdListen = userExerciseBookIdListen;
        this.userExerciseBookIdSentence = userExerciseBookIdSentence;
        this.exBookRead = exBookRead;
        this.exBookListen = exBookListen;
        this.exBookSentence = exBookSentence;
    }

    /**
     * Collects values until build. Each build copies the current values into a new ExamMetadata,
     * so one Builder can produce several instances.
     */
    public static class Builder {
        private String bookId;
        private String examId;
        private String examPartId;
        private String userExamPartId;
        private String examTitle;
        private int examPartType;

        private long userExerciseBookIdRead;
        private long userExerciseBookIdListen;
        private long userExerciseBookIdSentence;

        private long exBookRead;
        private long exBookListen;
        private long exBookSentence;

        public Builder() {

        }

        /**
         * A null exam leaves bookId, examId and examTitle as they were.
         */
        public Builder withExam(Exam exam) {
            if (exam != null) {
                this.bookId = exam.bookId;
                this.examId = exam.id;
                this.examTitle = exam.name;
            }
            return this;
        }

        public Builder withExamPart(ExamPart examPart) {
            if (examPart != null) {
                this.examPartId = examPart.id;
                // userExamPartId is set only when the part carries a user record; otherwise any
                // earlier value stays.
                if (examPart.userExampart != null) {
                    this.userExamPartId = examPart.userExampart.id;
                }
                this.examPartType = examPart.partType;
            }
            return this;
        }

        public Builder withExerciseBooks(BookInfo.UserExerciseBooks userExerciseBooks) {
            if (userExerciseBooks != null) {
                this.userExerciseBookIdRead = userExerciseBooks.read;
                this.userExerciseBookIdListen = userExerciseBooks.listen;
                this.userExerciseBookIdSentence = userExerciseBooks.sentence;
            }
            return this;
        }

        /**
         * Each book goes to the first of isReadBook, isListenBook and isSentenceBook that holds. A
         * later book of the same type overwrites an earlier one, and books of no listed type are
         * skipped. For example, objects [read 11, listen 12, read 13] on a fresh builder give
         * exBookRead 13, exBookListen 12 and exBookSentence 0.
         */
        public Builder withTrainingPage(TrainingBookPage trainingBookPage) {
            if (trainingBookPage != null && trainingBookPage.objects != null) {
                for (TrainingBook trainingBook : trainingBookPage.objects) {
                    if (trainingBook.isReadBook()) {
                        this.exBookRead = trainingBook.exerciseBook;
                    } else if (trainingBook.isListenBook()) {
                        this.exBookListen = trainingBook.exerciseBook;
                    } else if (trainingBook.isSentenceBook()) {
                        this.exBookSentence = trainingBook.exerciseBook;
                    }
                }
            }
            return this;
        }

        /**
         * Arguments are positional and must follow the constructor's parameter order. Neighbouring
         * parameters share types, so a swap would still compile.
         */
        public ExamMetadata build() {
            return new ExamMetadata( bookId,  examId,  examPartId, userExamPartId,
                    examTitle,  examPartType,
                    userExerciseBookIdRead, userExerciseBookIdListen, userExerciseBookIdSentence,
                    exBookRead, exBookListen, exBookSentence);
        }
    }
}
