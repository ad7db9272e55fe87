/*
 * Holds a user's remaining hint count with its record id, user id and User.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;
import com.solvilix.model.User;

public class UserHint extends Model {

    public long id;
    public long user_id;
    public int hints_left;

    public User user;
}
