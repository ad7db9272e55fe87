/*
 * Holds one feedback entry: its id, text, numeric status, last change time and read flag.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class Feedback extends Model {
    public long id;
    public String content;
    public int status;
    public String lastModifyTime;
    public boolean readStatus;
}
