/*
 * Deprecated response model carrying a shared object's id, share URL and code.
 */
package com.solvilix.api.common;

import com.solvilix.base.http.Model;

@Deprecated
public class ShareTrack extends Model {
    public long objectId;
    public String shareUrl;
    public String code;
}
