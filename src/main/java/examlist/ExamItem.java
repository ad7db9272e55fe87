/*
 * A list row wrapping one Exam; from sets the public field on a new item.
 */
package examlist;

import com.solvilix.biz.exam.training.sdk.Exam;

/**
 * 一张试卷
 */
public class ExamItem extends ListItem {
    public Exam exam;

    public static ExamItem from(Exam exam) {
        ExamItem item = new ExamItem();
        item.exam = exam;
        return item;
    }
}
