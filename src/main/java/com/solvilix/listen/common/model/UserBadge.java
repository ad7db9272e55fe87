/*
 * Lists a user's badges along with a share link. Each Badge carries its title, image, amount and
 * an awarded flag.
 */
package com.solvilix.listen.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class UserBadge extends Model{
    public String shareUrl;
    public List<Badge> badges;
    public class Badge extends Model{
        public long id;
        public String title;
        public String imageUrl;
        public int amount;
        public boolean isAwarded;
    }
}
