/*
 * Event carrying an applet type and an action, with a set of predicates that each test for one
 * type and action pair.
 */
package com.solvilix.community.event;

import com.solvilix.model.Event;

public class AppletEvent extends Event {
    public static final int TYPE_APPLET_COLLINS = 1;
    public static final int TYPE_APPLET_ROOTS = 2;
    public static final int TYPE_APPLET_AFFIX = 3;

    public static final int STATE_DISABLED = 4;
    public static final int STATE_CHANGED = 5;

    /**
     * Expected to hold one of the TYPE_APPLET constants (1 to 3); the constructor does not check
     * the value.
     */
    public int type;
    /**
     * Expected to hold STATE_DISABLED or STATE_CHANGED; any other value makes every predicate
     * below return false.
     */
    public int action;

    public AppletEvent(int type, int action) {
        this.type = type;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public int getAction() {
        return action;
    }

    /**
     * Each predicate needs both fields to match: new AppletEvent(TYPE_APPLET_ROOTS, STATE_CHANGED)
     * returns true here and false from isRootsStateDiabled and all the others.
     */
    public boolean isRootsStateChanged() {
        return type == TYPE_APPLET_ROOTS && action == STATE_CHANGED;
    }

    public boolean isRootsStateDiabled() {
        return type == TYPE_APPLET_ROOTS && action == STATE_DISABLED;
    }

    public boolean isAffixStateChanged() {
        return type == TYPE_APPLET_AFFIX && action == STATE_CHANGED;
    }

    public boolean isAffixStateDiabled() {
        return type == TYPE_APPLET_AFFIX && action == STATE_DISABLED;
    }

    public boolean isCollinsStateChanged() {
        return type == TYPE_APPLET_COLLINS && action == STATE_CHANGED;
    }

    public boolean isCollinsStateDiabled() {
        return type == TYPE_APPLET_COLLINS && action == STATE_DISABLED;
    }
}
