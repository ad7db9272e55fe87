/*
 * Same fields as Award, plus count, which is stored as a String rather than a number.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class Badge extends Model {

    public int id;
    public String img;
    public String title;
    public String count;
}
