/*
 * Lists the topics of one bundle. It opens a topic's detail screen when the user taps an unlocked
 * topic, or, through the experience callback, the first trial topic. The list first shows the
 * topics passed in the arguments. Each resume then requests the bundle's topics from the server
 * and replaces the list only when the response holds at least one topic. Every detail screen it
 * starts receives the bundle id, title, landing URL and topic count taken from the arguments.
 */
package app.grammy.topic;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.UserSlimTopic;
import com.solvilix.listen.learning.grammy.activity.GrammyExperienceActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity;
import com.trello.rxlifecycle.FragmentEvent;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import topic.TopicAdapter;

import java.util.ArrayList;
import java.util.List;

public class GrammyTopicListFragment extends BaseFragment implements GrammyExperienceActivity.ExperienceListener {

    /**
     * Holds the bundle id, not a single topic's id. onExperienceClick shadows it with a local
     * variable, hence the qualified references.
     */
    private String topicId;
    private String title;
    private String landingUrl;
    private int topicCount;

    private TopicAdapter adapter;
    /**
     * Starts as the argument list and is replaced by a non-empty server page.
     */
    private List<UserSlimTopic> topics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_grammy_experience_topic_list, container, false);
        RecyclerView recyclerView = contentView.findViewById(com.arialyy.aria.R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Top spacing goes only above the first row; bottom spacing goes below every row.
        recyclerView.addItemDecoration(new TopicItemDecoration(
                (int) getResources().getDimension(com.arialyy.aria.R.dimen.margin12),
                (int) getResources().getDimension(com.arialyy.aria.R.dimen.margin14))
        );

        adapter = new TopicAdapter(getActivity());
        adapter.setListener(new TopicAdapter.TopicListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onTopicClick(boolean isLocked, int topicIndex, String topicId) {
                // Taps on locked topics and on rows without an id are ignored.
                if (!isLocked && !TextUtils.isEmpty(topicId)) {
                    startActivity(GrammyTopicDetailActivity.createIntentWithLanding(
                            getActivity(), topicId, GrammyTopicListFragment.this.topicId,
                            GrammyTopicListFragment.this.title, landingUrl, topicIndex, topicCount));
                    // The transition is applied right after startActivity, so the detail screen
                    // enters from the bottom while this screen does not animate.
                    getActivity().overridePendingTransition(R.anim.activity_bottom_to_top_enter, R.anim.activity_no_anim);
                }
            }
        });

        recyclerView.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("extra_bundle_title");
            topics = getArguments().getParcelableArrayList("extra_bundle_data_list");
            landingUrl = getArguments().getString("extra_landing_url");
            topicId = getArguments().getString("extra_bundle_id");
            topicCount = getArguments().getInt("extra_topic_count");
        }
        // The argument list is shown at once. topics stays null here when there are no arguments.
        adapter.setItems(topics);
    }

    public static GrammyTopicListFragment newInstance(String title, String topicId, String landingUrl, int topicCount, ArrayList<UserSlimTopic> topics) {
        GrammyTopicListFragment fragment = new GrammyTopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_bundle_title", title);
        bundle.putString("extra_bundle_id", topicId);
        bundle.putString("extra_landing_url", landingUrl);
        bundle.putInt("extra_topic_count", topicCount);
        bundle.putParcelableArrayList("extra_bundle_data_list", topics);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again each time the fragment comes back to
        // the foreground.
        loadTopics();
    }

    private void loadTopics() {
        // Without a bundle id nothing is requested, so no progress dialog is shown.
        if(topicId == null)  return;
        // The dialog is dismissed in both the success and the failure callbacks.
        showProgressDialog();
        ListenService2.getInstance(getActivity())
                .getBundleTopics(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<Page<UserSlimTopic>>() {
                    @Override
                    public void onSuccess(Page<UserSlimTopic> data) {
                        dismissProgressDialog();
                        // An empty or missing page keeps whatever list is already shown.
                        if (data != null && data.objects != null && !data.objects.isEmpty()) {
                            topics = data.objects;
                            adapter.setItems(topics);
                        }
                    }

                    @Override
                    public void onFailure(RespException err) {
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onExperienceClick() {
        if(null == adapter){
            return;
        }
        // Searches the adapter's current items, which may be the argument list or the latest
        // server page.
        List<UserSlimTopic> topics = adapter.getItems();
        if(topics == null || topics.isEmpty())  return;
        int index = 0;
        String topicId = null;
        // Finds the first non-null topic marked as trial. For items [locked, null, trial, trial]
        // it stops at i = 2 and opens that topic with index 2.
        for(int i=0;i< topics.size();i++) {
            UserSlimTopic topic = topics.get(i);
            if (topic == null) continue;
            if(topic.isTrial){
                index = i;
                topicId = topic.id;
                break;
            }
        }
        // If no trial topic exists, topicId stays null and nothing is started. index is only used
        // when a trial topic was found.
        if(!TextUtils.isEmpty(topicId)){
            startActivity(GrammyTopicDetailActivity.createIntentWithLanding(
                    getActivity(), topicId, GrammyTopicListFragment.this.topicId,
                    GrammyTopicListFragment.this.title, landingUrl, index, topicCount));
        }
    }

    /**
     * Adds vertical spacing around rows. With top 24 and bottom 28, the first row gets 24 above
     * and every row gets 28 below, so neighbouring rows end up 28 apart.
     */
    protected static class TopicItemDecoration extends RecyclerView.ItemDecoration {

        private int topMargin;
        private int bottomMargin;

        private TopicItemDecoration(int topMargin, int bottomMargin) {
            super();
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect,
                                   @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {

            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view without an
            // adapter position, such as one being removed. Such a view gets only the bottom
            // offset.
            int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition == 0) {
                outRect.top = topMargin;
            }

            outRect.bottom = bottomMargin;
        }
    }
}
