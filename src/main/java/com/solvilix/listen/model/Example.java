/*
 * Holds an example entry: user id, username, nickname, version, first, last, translation,
 * annotation, and like and unlike counts.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

public class Example extends Model {
    public int userid;
    public String mid;
    public String username;
    public int version;
    public String first;
    public String last;
    public String translation;
    public int unlikes;
    public int id;
    public String nickname;
    public int likes;
    public String annotation;
}
