/*
 * Light section entry holding the owning exam and part ids and a done flag.
 */
package com.solvilix.api.examtraining.model;

import com.solvilix.base.http.Model;

public class SectionBrief extends Model {
    public String id;
    public String name;

    public String examId;
    public String exampartId;

    public boolean done;
}
