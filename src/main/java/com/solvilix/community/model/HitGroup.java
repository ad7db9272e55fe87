/*
 * Holds a tag name with its list of GroupInfo entries, each an id, emblem URL and name; type is
 * compared against the two GROUP_TYPE constants.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.ArrayList;
import java.util.List;

public class HitGroup extends Model {

    public static int GROUP_TYPE_NORMAL = 0;
    public static int GROUP_TYPE_NEWEST = 1;

    public int type;
    public String tagName = "";
    public List<GroupInfo> tagTeams = new ArrayList<>();

    public static class GroupInfo extends Model {
        public long id;
        public String emblemUrl;
        public String name;
    }
}
