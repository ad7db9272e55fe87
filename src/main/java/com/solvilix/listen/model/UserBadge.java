/*
 * Holds a user's badges and a share URL; each badge has an image, title, amount and awarded flag.
 */
package com.solvilix.listen.model;

import com.solvilix.model.Model;

import java.util.List;

public class UserBadge extends Model {
    public String shareUrl;
    public List<Badge> badges;

    public class Badge extends Model {

        public long id;
        public String imageUrl;
        public String title;
        public int amount;
        public boolean isAwarded;
    }
}
