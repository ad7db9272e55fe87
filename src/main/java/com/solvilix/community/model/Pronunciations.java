/*
 * Holds two strings, us and uk; Search keeps one of these in its pronunciations field.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class Pronunciations extends Model{

    public String us;
    public String uk;
}
