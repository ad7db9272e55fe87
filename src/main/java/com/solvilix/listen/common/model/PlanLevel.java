/*
 * Level with id and name; difficulties is a list of untyped objects.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PlanLevel {

    public PlanLevel() {}

    public String id;

    public String name;

    public List<Object> difficulties;
}
