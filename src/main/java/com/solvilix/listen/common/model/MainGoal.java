/*
 * Goal with id, name and abbreviation; subGoals is a List of Object, so callers must cast each
 * element.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MainGoal {

    public MainGoal() {}

    public String id;

    public String name;

    public String abbr;

    public List<Object> subGoals;
}
