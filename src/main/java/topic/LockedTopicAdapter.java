/*
 * Binds a recycler list of topics in which every row from a fixed position on is locked. Each row
 * shows a day number, title and cover. Locked rows get an overlay and a lock icon, and open rows
 * show a tag once the topic is finished. onBindViewHolder passes the item to bindTopicItem, which
 * hides rows with no topic and otherwise calls bindTopicView. A row tap reports its locked state,
 * position and topic id to the listener, then to the analytics click tracker.
 */
package topic;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserSlimTopic;
import com.solvilix.listen.misc.image.ImageLoader;
import listen.list.BaseListAdapter;

public class LockedTopicAdapter extends BaseListAdapter<LockedTopicAdapter.LockedTopicHolder, LockedTopicAdapter.LockedTopicListener, UserSlimTopic> {

    private Typeface typeface;
    /**
     * First locked position: with 3, rows 0 to 2 are open and rows 3 onward are locked, while 0
     * locks every row.
     */
    private int lockFrom;
    private ImageLoader imageLoader;

    public LockedTopicAdapter(Context context, int lockFrom) {
        super(context);
        this.lockFrom = lockFrom;
        // Loaded once here and applied to each day label on bind.
        typeface = FontUtils.getTypeface(context, "Oswald-Medium.otf");
        imageLoader = new ImageLoader(context);
    }

    private boolean isLocked(int position) {
        return position >= lockFrom;
    }

    private void bindTopicView(LockedTopicHolder holder, final int position, @NonNull final UserSlimTopic topic) {
        holder.day.setTypeface(typeface);
        // Days count from one, so position 0 shows day 1.
        holder.day.setText(context.getString(R.string.grammy_train_dispatch_title_day, position + 1));
        holder.titleView.setText(topic.cnTitle);
        imageLoader.loadUrl(topic.cover).intoView(holder.head);

        // Every visibility is set in both branches because holders are recycled and would
        // otherwise keep another topic's state.
        if (isLocked(position)) {
            holder.background.setVisibility(View.VISIBLE);
            holder.lock.setVisibility(View.VISIBLE);
            holder.tag.setVisibility(View.GONE);
        } else {
            holder.background.setVisibility(View.GONE);
            holder.lock.setVisibility(View.GONE);
            if (topic.isTopicFinish()) {
                holder.tag.setVisibility(View.VISIBLE);
            } else {
                holder.tag.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getListener() != null) {
                    // The locked state is recomputed from the position, matching what the row
                    // shows.
                    getListener().onTopicClick(isLocked(position), position, topic.id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull LockedTopicHolder holder, int position) {
        UserSlimTopic topic = getItem(position);

        bindTopicItem(holder, topic, position);
    }

    @Override
    protected LockedTopicHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new LockedTopicHolder(inflater.inflate(R.layout.item_grammy_topic_list, parent, false));
    }

    public void bindTopicItem(LockedTopicHolder holder, final UserSlimTopic topic, int position) {
        // A null topic hides the whole row. The next bind with a topic makes it visible again,
        // which a recycled holder needs.
        if (topic == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        bindTopicView(holder, position, topic);
    }

    public interface LockedTopicListener extends OnItemClickListener {
        void onTopicClick(boolean locked, int position, String topicId);
    }

    static class LockedTopicHolder extends BaseViewHolder<LockedTopicListener> {
        private ImageView head;
        private ImageView background;
        private ImageView lock;
        private TextView tag;
        private TextView day;
        private TextView titleView;

        private LockedTopicHolder(View itemView) {
            super(itemView);
            head = (ImageView) findView(R.id.head);
            background = (ImageView) findView(R.id.bg);
            lock = (ImageView) findView(R.id.lock);
            tag = (TextView) findView(R.id.tag);
            day = (TextView) findView(R.id.day);
            titleView = (TextView) findView(R.id.title);
        }
    }
}
