package tracking;

import android.app.Activity;
import android.widget.Toast;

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

    /** Tells the user the points so far and the badges awarded among those set. */
    public void show() {
        StringBuilder text = new StringBuilder("积分 ").append(points);
        if (badges != null) {
            for (UserBadge.Badge badge : badges) {
                if (badge.isAwarded) {
                    text.append("\n").append(badge.title);
                }
            }
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
