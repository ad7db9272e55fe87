/*
 * A field description with type, name and translation, a list of Option choices (value,
 * translation, name), and a current Value with a display name.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class InsuranceCompensation extends Model {
    public class Value extends Model {
        public String showName;
        public String value;
    }

    public class Option extends Model {
        public String value;
        public String translation;
        public String name;
    }

    public String type;
    public String name;
    public List<Option> option;
    public String translation;
    public Value value;
}
