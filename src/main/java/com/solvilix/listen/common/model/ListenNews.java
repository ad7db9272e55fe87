/*
 * Audio-news article summary: release date, duration, source, title, title background image URL, a
 * finished flag and a debug mark that starts false.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

/**
 * 听写有声新闻文章信息
 */
public class ListenNews extends Model {

    public boolean isDebugMark = false;

    public String date;//有声新闻发布时间
    public String duration;//有声新闻音频时长
    public boolean isFinished;
    public String source;//有声新闻来源
    public String title;//有声新闻标题
    public String titleBgUrl;//有声新闻标题背景图片地址url

}
