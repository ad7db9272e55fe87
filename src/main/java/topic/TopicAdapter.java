/*
 * Binds a recycler list of topics whose lock state comes from each topic's trial flag rather than
 * its position. Trial topics show a trial icon beside the day label and a tag once finished, and
 * other topics get an overlay and a lock icon. onBindViewHolder skips positions without a topic.
 * bindTopic sets the day label before bindTopicState fills the title, cover, lock views and click
 * handler. The click handler reports to the listener and then to the analytics tracker.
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

public class TopicAdapter extends BaseListAdapter<TopicAdapter.TopicHolder, TopicAdapter.TopicListener, UserSlimTopic> {


    private Typeface typeface;

    private ImageLoader imageLoader;

    public TopicAdapter(Context context) {
        super(context);
        typeface = FontUtils.getTypeface(context, "Oswald-Medium.otf");
        imageLoader = new ImageLoader(context);
    }

    private void bindTopicState(TopicHolder holder, final int position, final UserSlimTopic topic) {
        // When called through bindTopic with a null topic, only the day label has been updated.
        if (topic == null) {
            return;
        }
        holder.titleView.setText(topic.cnTitle);

        imageLoader.loadUrl(topic.cover).intoView(holder.head);

        if (topic.isTrial) {
            holder.background.setVisibility(View.GONE);
            // The trial icon sits at the right of the day text.
            holder.day.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_item_grammy_experience_try, 0);
            holder.lock.setVisibility(View.GONE);
            if (topic.isTopicFinish()) {
                holder.tag.setVisibility(View.VISIBLE);
            } else {
                holder.tag.setVisibility(View.GONE);
            }
        } else {
            // Clears any trial icon left on a recycled holder.
            holder.day.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.background.setVisibility(View.VISIBLE);
            holder.lock.setVisibility(View.VISIBLE);
            holder.tag.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getListener() != null) {
                    // The first argument is true for non-trial topics, which are the ones shown
                    // locked.
                    getListener().onTopicClick(!topic.isTrial, position, topic.id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull TopicHolder holder, int position) {
        UserSlimTopic topic = getItem(position);
        // Unlike the locked-topic adapter, a missing topic leaves the row as it was rather than
        // hiding it.
        if (topic == null) {
            return;
        }
        bindTopic(holder, topic, position);
    }


    @Override
    protected TopicHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new TopicHolder(inflater.inflate(R.layout.item_grammy_experience_topic_list, parent, false));
    }

    public void bindTopic(TopicHolder holder, UserSlimTopic topic, int position) {
        holder.day.setTypeface(typeface);
        // Days count from one, so position 4 shows day 5.
        holder.day.setText(context.getString(R.string.grammy_train_dispatch_title_day, position + 1));
        bindTopicState(holder, position, topic);
    }

    public interface TopicListener extends OnItemClickListener {
        void onTopicClick(boolean show, int position, String topicId);
    }

    protected class TopicHolder extends BaseViewHolder<TopicListener> {
        private ImageView head;
        private ImageView background;
        private ImageView lock;
        private TextView tag;
        private TextView day;
        private TextView titleView;

        public TopicHolder(View itemView) {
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
