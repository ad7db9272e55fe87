package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.common.model.UserSlimTopic;
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.listen.misc.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程包的 "全部" 页: 按天列出所有话题, 已解锁 (序号小于 unlockedCount) 的可点开话题详情, 其余显示锁;
 * 打开时滚到 startIndex 那一天
 */
public class GrammyBundleFragment extends BaseFragment {

    public static GrammyBundleFragment newInstance(UserBundle bundle, int startIndex,
                                                   ArrayList<UserSlimTopic> topics, String allIndex) {
        GrammyBundleFragment fragment = new GrammyBundleFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_bundle", bundle);
        args.putInt("extra_start_index", startIndex);
        args.putParcelableArrayList("extra_topic_list", topics);
        args.putString("extra_all_index", allIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        Bundle args = getArguments();
        if (args != null) {
            UserBundle bundle = args.getParcelable("extra_bundle");
            List<UserSlimTopic> topics = args.getParcelableArrayList("extra_topic_list");
            if (bundle != null && topics != null) {
                recyclerView.setAdapter(new TopicListAdapter(bundle, topics));
                recyclerView.scrollToPosition(Math.max(0, args.getInt("extra_start_index")));
            }
        }
        return recyclerView;
    }

    private class TopicListAdapter extends RecyclerView.Adapter<TopicHolder> {
        private final UserBundle bundle;
        private final List<UserSlimTopic> topics;
        private final ImageLoader imageLoader = new ImageLoader(GrammyBundleFragment.this);

        TopicListAdapter(UserBundle bundle, List<UserSlimTopic> topics) {
            this.bundle = bundle;
            this.topics = topics;
        }

        @NonNull
        @Override
        public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TopicHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_grammy_experience_topic_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TopicHolder holder, int position) {
            final UserSlimTopic topic = topics.get(position);
            holder.day.setText(getString(R.string.grammy_train_dispatch_title_day, position + 1));
            if (topic == null) {
                return;
            }
            holder.title.setText(topic.cnTitle);
            imageLoader.loadUrl(topic.cover).intoView(holder.head);
            final boolean locked = position >= bundle.unlockedCount;
            holder.lock.setVisibility(locked ? View.VISIBLE : View.GONE);
            holder.background.setVisibility(locked ? View.VISIBLE : View.GONE);
            holder.tag.setVisibility(topic.isTopicFinish() ? View.VISIBLE : View.GONE);
            final int index = position;
            holder.itemView.setOnClickListener(v -> {
                if (!locked && topic.id != null) {
                    startActivity(GrammyTopicDetailActivity.createIntentWithBundle(
                            getActivity(), topic.id, bundle.title, bundle.id, index));
                }
            });
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }
    }

    private static class TopicHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final ImageView background;
        final ImageView lock;
        final TextView tag;
        final TextView day;
        final TextView title;

        TopicHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            background = itemView.findViewById(R.id.bg);
            lock = itemView.findViewById(R.id.lock);
            tag = itemView.findViewById(R.id.tag);
            day = itemView.findViewById(R.id.day);
            title = itemView.findViewById(R.id.title);
        }
    }
}
