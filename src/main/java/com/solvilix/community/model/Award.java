/*
 * Holds an award's id, img and title as public fields on a Model subclass.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class Award extends Model {

    public int id;
    public String img;
    public String title;
}
