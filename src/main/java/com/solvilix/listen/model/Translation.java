/*
 * Holds a translation record keyed by learning type and object id, with id, user id, state, buy
 * time, due date and remaining days.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

public class Translation extends Model {
    public long id;
    public long userId;
    public int learningType;
    public long objectId;
    public int state;
    public String buyTime;
    public String dueDate;
    public int remainDays;

    /**
     * Sets only learningType, objectId and state 0; id, userId and remainDays stay 0 and the date
     * strings stay null.
     */
    public static Translation fillDefaultAttr(int learningType, long objectId) {
        Translation translation = new Translation();
        translation.learningType = learningType;
        translation.objectId = objectId;
        translation.state = 0;
        return translation;
    }
}
