/*
 * Shows one topic bundle as a list: the header banner and the security note come from a UserBundle
 * passed in the fragment arguments. The list first shows the topics passed in, then is replaced by
 * the topics fetched on each resume. Fragments must be built through newInstance, because
 * onCreateView reads only those argument keys and gives no view when the bundle is missing. After
 * the activity is created the list scrolls to todayIndex. A later successful load may scroll again
 * to the topic whose id matches selectedTopicId.
 */
package app.grammy.topic;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.common.model.UserSlimTopic;
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.listen.misc.image.ImageLoader;
import com.trello.rxlifecycle.FragmentEvent;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import topic.LockedTopicAdapter;

import java.util.ArrayList;
import java.util.List;

public class GrammyTopicListFragment2 extends BaseFragment {
    private RecyclerView recyclerView;
    private LockedTopicAdapter adapter;
    private UserBundle userBundle;
    private String topicTitle;
    private String topicId;
    private List<UserSlimTopic> topics;
    private String selectedTopicId; //上次选择的位置
    /**
     * Count of topics in the bundle; a tap on a locked row at or past this position shows the
     * not-bought message instead of the locked one.
     */
    private int topicCount;
    private int todayIndex; //今天的学习内容index

    /**
     * The keys written here must match those read back in onCreateView; a null bundleTopics is
     * stored as is and reaches adapter.setItems unchanged.
     */
    public static GrammyTopicListFragment2 newInstance(UserBundle bundle, int todayIndex, ArrayList<UserSlimTopic> bundleTopics, String selectedTopicId) {
        GrammyTopicListFragment2 fragment = new GrammyTopicListFragment2();
        Bundle data = new Bundle();
        data.putParcelable("extra_bundle", bundle);
        data.putInt("extra_today_index", todayIndex);
        data.putParcelableArrayList("extra_bundle_data_list", bundleTopics);
        data.putString("extra_index_id", selectedTopicId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grammy_topic_list, container, false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable("extra_bundle");
            if (parcelable instanceof UserBundle) {
                this.userBundle = (UserBundle) parcelable;
            }
            this.todayIndex = bundle.getInt("extra_today_index");
            this.topics = bundle.getParcelableArrayList("extra_bundle_data_list");
            this.selectedTopicId = bundle.getString("extra_index_id");
        }

        // Without a bundle the fragment has no view, so recyclerView stays null and topicId stays
        // null; onResume still calls loadTopics, which then stops at its topicId check.
        if (userBundle == null) {
            showToast("\u6570\u636e\u51fa\u9519\u4e86\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00");
            return null;
        }
        String security = userBundle.securityDescription;
        int unlockedCount = userBundle.unlockedCount;
        String bgUrl = userBundle.banner;
        topicTitle = userBundle.title;
        topicId = userBundle.id;
        topicCount = userBundle.topicCount;

        ImageView imageView = (ImageView) view.findViewById(R.id.head);
        TextView tvSecurity = (TextView) view.findViewById(R.id.grammy_tv_security);
        View layoutSecurity = view.findViewById(R.id.grammy_layout_security);

        tvSecurity.setText(security);
        // A null or empty security text hides the whole security row instead of showing a blank
        // one.
        layoutSecurity.setVisibility(TextUtils.isEmpty(security) ? View.GONE : View.VISIBLE);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new MarginItemDecoration((int) getResources().getDimension(R.dimen.margin12)));

        adapter = new LockedTopicAdapter(getActivity(), unlockedCount);
        adapter.setListener(new LockedTopicAdapter.LockedTopicListener() {
            @Override
            public void onTopicClick(boolean isUserBuy, int position, String topicId) {
                // Example with topicCount 10: a locked tap at position 12 gives the not-bought
                // toast, and one at position 5 gives the locked toast.
                if (isUserBuy) {    //如果是锁定的显示主体 付费
                    if (position >= topicCount) {
                        showToast(R.string.grammy_train_topic_list_no_buy_message);
                    } else {
                        showToast(R.string.grammy_train_topic_list_locked_message);
                    }
                } else if (!TextUtils.isEmpty(topicId)) {
                    // The parameter topicId shadows the field, so the bundle id is read through
                    // the qualified outer this; the detail screen gets the row id, bundle title,
                    // bundle id and position.
                    startActivity(GrammyTopicDetailActivity.createIntentWithBundle(getActivity(), topicId, topicTitle, GrammyTopicListFragment2.this.topicId, position));
                    getActivity().overridePendingTransition(R.anim.activity_bottom_to_top_enter, R.anim.activity_no_anim);
                }
            }

            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setAdapter(adapter);

        new ImageLoader(getActivity()).loadUrl(bgUrl).intoView(imageView);

        // Shows the argument topics at once, so the list is filled before the network answer
        // arrives.
        adapter.setItems(topics);
        return view;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from a detail screen fetches the list again.
        super.onResume();
        //加载主题
        loadTopics();
    }

    private void loadTopics() {
        showLoading();
        if (topicId == null) {
            return;
        }
        // The request runs on the io scheduler and answers on the main thread; binding until
        // DESTROY stops callbacks after the fragment is destroyed, so they never touch a dead
        // view.
        ListenService2.getInstance(getActivity()).getBundleTopics(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Page<UserSlimTopic>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SBRespHandler<Page<UserSlimTopic>>() {
                    @Override
                    public void onSuccess(Page<UserSlimTopic> pager) {
                        hideLoading();
                        if (pager == null) {
                            return;
                        }
                        // An empty answer keeps whatever list is already shown.
                        if (pager.objects == null || pager.objects.isEmpty()) {
                            return;
                        }
                        topics = pager.objects;
                        adapter.setItems(topics);
                        // "-1" means no earlier choice; a null id passes this test but then
                        // matches no row, so nothing scrolls.
                        if (!"-1".equals(selectedTopicId)) {    //有传入记录，定位
                            int selectedIndex = -1;
                            // The loop does not break, so if several rows share the id, the last
                            // one wins.
                            for (int i = 0; i < pager.objects.size(); i++) {
                                if (pager.objects.get(i).id.equals(selectedTopicId)) {
                                    selectedIndex = i;
                                }
                            }
                            // Example: if the id sits at index 3, row 3 is scrolled to the top
                            // edge with offset 0.
                            if (selectedIndex >= 0) {
                                if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                                    //滚动到指定内容
                                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(selectedIndex, 0);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(RespException err) {
                        // On failure only the loading state is cleared; the list shown before
                        // stays.
                        hideLoading();
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // recyclerView stays null when onCreateView stopped early for a missing bundle.
        if (recyclerView == null) {
            return;
        }
        // Posting defers the scroll until the view has been laid out. This scroll to todayIndex
        // can later be overridden by the selectedTopicId scroll in loadTopics.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    //滚动到指定内容
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(todayIndex, 0);
                }
            }
        });
    }

    /** The layout's root is its loading indicator: loading until the topics answer. */
    private void showLoading() {
        // Does nothing when there is no view or its root is not an IndicatorWrapper.
        if (getView() instanceof IndicatorWrapper) {
            ((IndicatorWrapper) getView()).showLoading();
        }
    }

    /**
     * Switches the root indicator back to the content.
     */
    private void hideLoading() {
        if (getView() instanceof IndicatorWrapper) {
            ((IndicatorWrapper) getView()).showContent();
        }
    }

    /**
     * Adds the same bottom gap under every row, the last one too; its private constructor limits
     * creation to the enclosing fragment.
     */
    public class MarginItemDecoration extends RecyclerView.ItemDecoration {

        private int margin = 0;

        private MarginItemDecoration(int margin) {
            this.margin = margin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = margin;
        }
    }

}
