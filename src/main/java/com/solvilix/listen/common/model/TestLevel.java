/*
 * Holds level choices and the current setting, each with a ratio. Both nested classes are inner,
 * not static, so creating one needs an enclosing TestLevel instance.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class TestLevel extends Model {
    public List<Level> choices;
    public CurrentLevel setting;

    public class CurrentLevel extends Model {
        public int ratio;

        public CurrentLevel() {
        }
    }

    public class Level extends Model {
        public String difficulty;
        public int ratio;
        public String reward;

        public Level() {
        }
    }
}
