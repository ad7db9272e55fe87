/*
 * Holds a record's id, level with display text, finished and total counts, active flag and share
 * URL.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

public class UserRecord extends Model {
    public long id;
    public int level;
    public String levelDisplay;
    public int numFinished;
    public int numTotal;
    public boolean isActive;
    public String shareUrl;
}
