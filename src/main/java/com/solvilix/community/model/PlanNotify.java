/*
 * Holds a type; isValid stays false until setType is first called, whatever the value, and nothing
 * here clears it afterwards.
 */
package com.solvilix.community.model;

public class PlanNotify {
    private int type;
    private boolean isValid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        this.isValid = true;
    }

    public boolean isValid() {
        return isValid;
    }
}
