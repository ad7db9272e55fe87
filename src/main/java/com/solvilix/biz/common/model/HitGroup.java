/*
 * A tag with its list of groups, each GroupInfo giving an id, name and emblem, plus a type value.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class HitGroup extends Model {

    public static class GroupInfo extends Model {
        public long id;
        public String name;
        public String emblemUrl;
    }

    /**
     * Both start out empty rather than null, so callers can read them before anything is assigned.
     */
    public String tagName = "";
    public List<GroupInfo> tagTeams = new ArrayList<>();

    /**
     * Values for type; since type defaults to 0, an unset entry reads as GROUP_TYPE_NORMAL.
     */
    public static int GROUP_TYPE_NORMAL = 0;
    public static int GROUP_TYPE_NEWEST = 1;

    public int type;
}
