package com.solvilix.api.people.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 个人资料接口返回的学历阶段 (学段) 的可选值
 */
public class StudyLevel extends Model {

    public List<Stage> stages;

    /**
     * 一个学段 (初中, 高中, 大学, 工作): id 是个人资料的 study_level; max 为 true 时它的级别是
     * 达到的最高水平, 否则是在读的年级
     */
    public static class Stage extends Model {
        public int id;
        public String name;
        public boolean max;
        public List<Grade> grades;
    }

    /**
     * 学段下的一个年级或水平: id 是个人资料的 grade
     */
    public static class Grade extends Model {
        public int id;
        public String name;
    }
}
