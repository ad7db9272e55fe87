/*
 * The test builds a 1080x900 RecyclerView of ten 300 px rows with SpacingDecoration, lays it out,
 * and scrolls it 250 px. Only then does it attach CenterSnapHelper, so any snap comes from
 * attaching and not from a fling. Idling two seconds of main-looper time lets the snap scroll
 * finish. The test then checks that row 1's centre sits at 450, half of the 900 px height.
 */
package snap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The centering snap attached to a list that is already laid out and scrolled off center: the item
 * nearest the middle is brought to the middle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CenterSnapHelperTest {

    @Test
    public void attachingToALaidOutListCentersTheNearestItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // The content size matches the 1080x900 that layout() measures with.
        activity.setContentView(list, new ViewGroup.LayoutParams(1080, 900));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.addItemDecoration(new SpacingDecoration());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                return new RecyclerView.ViewHolder(view) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("第 " + position + " 句");
            }

            @Override
            public int getItemCount() {
                // Ten rows of 300 px are much taller than 900 px, so the list can scroll.
                return 10;
            }
        });
        layout(list);
        // the second item (300 px below the first one's third-of-the-list spacing) now sits 50 px
        // below the middle
        list.scrollBy(0, 250);
        layout(list);

        // The list is already scrolled when the helper is attached. The assertion only holds if
        // attaching starts a snap by itself.
        new CenterSnapHelper().attachToRecyclerView(list);
        // Two seconds of looper time let the smooth scroll run to its end. Snapping 50 px moves
        // the centre from 500 to 450.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        layout(list);

        View second = list.getLayoutManager().findViewByPosition(1);
        // Row 1 is the nearest to the middle, so its centre ends at 900 / 2 = 450.
        assertEquals(450, (second.getTop() + second.getBottom()) / 2);
    }

    /**
     * First drains posted work, such as scroll steps. Then it measures at exactly 1080x900 and
     * lays out, so child positions reflect the latest scroll.
     */
    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 900);
    }
}
