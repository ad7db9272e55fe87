/*
 * Holds one message entry: id, subject, update and create times, an isNew flag and a Participant
 * with id, username, nickname and avatar.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class Message extends Model {

    public long id;

    public String subject;

    public String updateAt;

    public String createAt;

    public boolean isNew;

    public Participant participant;

    public class Participant extends Model {

        public long id;
        public String username;
        public String nickname;
        public String avatar;
    }

}
