/*
 * Report reason with id, text, and created and updated timestamps stored as strings.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class ReportReason {

    public String content;
    public String createdAt;
    public String id;
    public String updatedAt;
}
