/*
 * One feedback item: id, content, status code, read flag and last-modified time.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class Feedback extends Model {
    public long id;
    public String lastModifyTime;
    public int status;
    public String content;
    public boolean readStatus;
}
