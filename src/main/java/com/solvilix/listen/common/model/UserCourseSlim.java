/*
 * A lighter course summary than UserCourse. It has no finished count and no completion logic, but
 * it adds flags for official translation, exam analysis and exam text.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class UserCourseSlim {

    public String id;

    public String title;
    /**
     * 课程简介
     */
    public String description;

    public String coverUrl;

    public int publishedLessonCount;

    public int subscriberCount;

    /**
     * 是否收藏了
     */
    public boolean hasSubscribed;

    /**
     * 是否属于英语听力班
     */
    public boolean isListen;

    /**
     * 是否属于英语口语班
     */
    public boolean isOral;

    /**
     * 是否含有官方译文
     */
    public boolean hasOfficialTranslation;

    /**
     * 是否含有真题解析
     */
    public boolean hasExamAnalysis;

    /**
     * 是否含有真题文本
     */
    public boolean hasExamQuestion;


    public boolean memberOnly;

}
