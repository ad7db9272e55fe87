/*
 * Holds the current setting's ratio and the level choices, each with a ratio, difficulty and
 * reward.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

import java.util.List;

public class TestLevel extends Model {
    public class CurrentLevel extends Model {
        public int ratio;
    }

    public class Level extends Model {
        public int ratio;
        public String difficulty;
        public String reward;
    }
    public CurrentLevel setting;
    public List<Level> choices;
}
