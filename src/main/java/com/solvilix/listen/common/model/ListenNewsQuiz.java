/*
 * Quiz list entry with cover URL, date, duration, source, title, id and a finished flag.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

/**
 * 听力新课表
 */
public class ListenNewsQuiz extends Model {

    public String coverUrl;
    public String date;
    public String duration;
    public long id;
    public boolean isFinished;
    public String source;
    public String title;

}
