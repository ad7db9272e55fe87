/*
 * Category details, per-exam info and a join flag for one exam category; the category id here is a
 * long, unlike ExamCategory's string id.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ExamCategoryData extends Model {

    public boolean canJoin; // 是否允许加入

    public List<ExamInfo> examsInfo; // 各个考试的信息

    public CategoryInfo categoryInfo; //考试的类别

    public class CategoryInfo extends Model {

        public long id;
        public String name;
        public boolean hasExams; //   判断是否有多个考试等级
        public int code; // 考试种类代码
    }
}
