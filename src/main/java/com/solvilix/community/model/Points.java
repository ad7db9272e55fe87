/*
 * Holds a points string and a Level with sun, moon and star strings.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class Points extends Model {
    public class Level extends Model {
        public String sun;
        public String moon;
        public String star;
    }

    public Level levels;
    public String points;
}
