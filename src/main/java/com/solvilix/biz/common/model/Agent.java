/*
 * Plain data holder with a name and a platform string.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class Agent extends Model {
    public String name;
    public String platform;
}
