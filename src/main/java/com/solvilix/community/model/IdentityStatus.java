/*
 * Holds an identity check record: id, name, image URL, due date, display text and a numeric
 * status.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class IdentityStatus extends Model {
    public long id;
    public String name;
    public String idImgUrl;
    public int status;
    public String dueDate;
    public String statusDisplay;

    /**
     * Constants 0 to 3 for comparing with status.
     */
    public static final int STATUS_UNCOMPLETE = 0;
    public static final int STATUS_VERIFYING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILURE = 3;

}
