/*
 * Holds one example split into first, mid and last text, with a translation, annotation, version,
 * author fields and like and unlike counts.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

public class Example extends Model {

    public String last;
    public String first;
    public String mid;
    public int version;
    public String translation;
    public String annotation;
    public int id;
    public int userid;
    public String username;
    public String nickname;
    public int unlikes;
    public int likes;
}
