/*
 * Integer codes for ExamPart.partType, compared by ExamPart's isType checks. A code outside 1 to 4
 * matches none of them.
 */
package com.solvilix.api.examtraining.model;

public class ExamConst {
    /**
     * examPart类型参考，1为听力，2为阅读，3为写作，4为翻译
     */
    public static final int EXAM_PART_TYPE_LISTENING = 1;
    public static final int EXAM_PART_TYPE_READING = 2;
    public static final int EXAM_PART_TYPE_COMPOSITION = 3;
    public static final int EXAM_PART_TYPE_TRANSLATION = 4;
}
