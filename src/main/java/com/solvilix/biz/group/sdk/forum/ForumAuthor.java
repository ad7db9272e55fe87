/*
 * Author record shared by TopicThread and TopicDetail, with id and profile strings.
 */
package com.solvilix.biz.group.sdk.forum;

import androidx.annotation.Keep;

@Keep
public class ForumAuthor {
    public long id;
    public String nickname;
    public String username;
    public String avatar;
}
