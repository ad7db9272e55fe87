package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * One bucket of the main group listing: a tag name, its GroupInfo entries and a type whose named
 * values are GROUP_TYPE_NORMAL and GROUP_TYPE_NEWEST. A new instance starts with an empty tagName
 * and an empty list.
 */
@Keep
public class HitGroup {
    public static int GROUP_TYPE_NORMAL = 0;
    public static int GROUP_TYPE_NEWEST = 1;

    public String tagName = "";
    public List<GroupInfo> tagTeams = new ArrayList<>();
    public int type;

    @Keep
    public static class GroupInfo {
        public long id;
        public String name;
        public String emblemUrl;
    }
}
