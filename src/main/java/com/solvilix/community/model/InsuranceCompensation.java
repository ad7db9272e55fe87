/*
 * Describes one compensation field: name, translation and type, a list of Option choices each with
 * name, translation and value, and a chosen Value with showName.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class InsuranceCompensation extends Model {

    public class Option extends Model {
        public String name;
        public String translation;
        public String value;
    }

    public class Value extends Model {
        public String showName;
        public String value;
    }

    public String name;
    public String translation;
    public List<Option> option;
    public String type;
    public Value value;
}
