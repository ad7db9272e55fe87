/*
 * A message entry: id, new flag, subject and update time, with a Participant giving id, username,
 * nickname and avatar.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class Message extends Model {

    public class Participant extends Model {
        public String username;
        public long id;
        public String nickname;
        public String avatar;
    }

    public long id;
    public boolean isNew;
    public Participant participant;
    public String updateAt;
    public String subject;
}
