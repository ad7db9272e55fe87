/*
 * Holds four strings: full and incremental URLs, and the latest and current versions.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class Flex extends Model {
    public String fullUrl;
    public String incrUrl;
    public String latestVersion;
    public String currentVersion;
}
