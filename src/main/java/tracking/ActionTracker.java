package tracking;

import android.app.Activity;

import com.solvilix.listen.common.model.UserBadge;

import java.util.List;

/**
 * Holds what a page has shown of the user's badges and points, for the page it is attached to.
 */
public class ActionTracker {

    private Activity activity;
    private List<UserBadge.Badge> badges;
    private int points;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void setBadges(List<UserBadge.Badge> badges) {
        this.badges = badges;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
