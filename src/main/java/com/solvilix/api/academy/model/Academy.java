/*
 * Plain data model for one section as Gson fills it from JSON: ids of the section and its parents,
 * display text, lists of cover, video, subtitle and homework URLs, rating state, playback position
 * and length, and quiz entries.
 */
package com.solvilix.api.academy.model;

import com.google.gson.annotations.SerializedName;
import com.solvilix.base.http.Model;

import java.util.List;

public class Academy  extends Model{

    public String id;              //小节id

    public String courseId;        //所属课程id

    public String lessonId;        //所属课id

    public int sequence;           //小节序号

    public String title;           //标题

    public String intro;           //介绍

    public String coverName;       //封面名称

    public List<String> coverUrls;      //封面链接地址

    public List<String> videoUrls;      //视频链接地址

    public List<String> subtitleUrls;   //字幕链接地址

    public String questionnaireId; //问卷的ID

    public String questionnaireUrl;//问卷的链接

    public List<String> homeworkUrls;   //文档练习

    public boolean commented;      //是否评分过了

    public int score;              //打分星级

    public String createdAt;        //创建时间

    public String updatedAt;        //更新时间

    /**
     * Gson reads the JSON key position into this field, so renaming the field does not change
     * which key is read.
     */
    @SerializedName("position")
    public long positionSeconds;   //上一次播放位置

    /**
     * Likewise bound to the JSON key duration regardless of the field name.
     */
    @SerializedName("duration")
    public long durationSeconds;   //视频总长度

    public int status;             //开课状态

    public List<Quizze> quizzes;   //答题卡

    /**
     * Each quiz entry pairs an int position with a question section string.
     */
    public static class Quizze extends Model {

        public int position;

        public String questionSection;
    }
}
