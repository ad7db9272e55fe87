/*
 * Shows one topic's detail page. On creation it loads the topic and the user's progress on it
 * together, then binds the title, cover, day label and permission-driven controls. It also sets a
 * numeric progress status that drives both the status icons and which practice screens the buttons
 * may open. Each resume re-fetches only the user's progress and re-applies the status, without
 * reloading the topic. All five buttons go through one click handler; four of them send a tracking
 * event when the topic is known, then either start a practice screen or show a toast explaining
 * why it is not available yet.
 */
package app.grammy.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.common.model.UserTopic;
import com.solvilix.listen.databinding.FragmentGrammyTopicDetailBinding;
import com.solvilix.listen.learning.grammy.activity.GrammyArticlePracticeOverviewActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyCommentListActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyMicBarActivity;
import com.solvilix.listen.learning.grammy.model.ExtIntensiveInfo;
import com.solvilix.listen.learning.grammy.model.UserTopicInfoRes;
import com.solvilix.listen.learning.grammy.progress.GrammyVideoActivity;
import com.solvilix.listen.learning.grammy.train.GrammyListenTestActivity;
import com.solvilix.listen.misc.image.ImageLoader;
import com.trello.rxlifecycle.FragmentEvent;

import rx.functions.Func1;
import rx.functions.Func2;
import indicator.FailureListener;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solvilix.listen.analytics.EventTracker;

public class GrammyTopicDetailFragment extends BaseFragment implements View.OnClickListener {

    private String topicId;
    private String bundleTitle;
    private String landingUrl;
    private FragmentGrammyTopicDetailBinding binding;
    /**
     * Stays null until bindTopicInfo runs after a successful load. The click paths check it before
     * reading the title or sentence count.
     */
    private TopicInfoRes topicInfo = null;
    private ImageLoader imageLoader;
    /**
     * Progress status, 0 when no user topic is known. 1 shows the video step as finished, and 2 or
     * 3 show both video and training as finished, which unlocks the mic bar and article practice.
     */
    private int status = 0;
    /**
     * Stays true only when there are no arguments at all. When arguments exist but lack the key,
     * getBoolean yields false.
     */
    private boolean fromDispatch = true;
    /**
     * Zero-based, and a negative value hides the day label. It stays 0 when there are no
     * arguments.
     */
    private int topicIndex;
    /**
     * Passed on to the training and mic bar screens. The four-argument newInstance always stores
     * 0.
     */
    private int topicCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGrammyTopicDetailBinding.inflate(inflater);
        binding.micBar.setOnClickListener(this);
        binding.comment.setOnClickListener(this);
        binding.process.setOnClickListener(this);
        binding.train.setOnClickListener(this);
        binding.articlePractice.setOnClickListener(this);
        // The retry action reruns the full combined load, not just the user topic request.
        binding.indicatorContainer.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadTopicInfo();
            }
        });
        binding.day.setTypeface(FontUtils.getTypeface(getActivity(), "Oswald-Medium.otf"));
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before loadTopicInfo because bindTopicInfo and updateStatusViews load images
        // through it.
        imageLoader = new ImageLoader(getActivity());
        if (getArguments() != null) {
            topicId = getArguments().getString("extra_topic_id");
            bundleTitle = getArguments().getString("extra_bundle_title");
            landingUrl = getArguments().getString("extra_bundle_landing_url");
            topicIndex = getArguments().getInt("extra_topic_index");
            topicCount = getArguments().getInt("extra_topic_count");
            fromDispatch = getArguments().getBoolean("extra_is_from_dispatch");
        }
        loadTopicInfo();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Views are compared by identity against the bound buttons, so only the five registered
        // views reach a branch.
        if (view == binding.process) {
            openVideo();
        } else if (view == binding.train) {
            openListenTest();
        } else if (view == binding.micBar) {
            openMicBar();
        } else if (view == binding.articlePractice) {
            // Article practice is refused before any status check when the topic has not loaded or
            // has no sentences.
            if (topicInfo == null || topicInfo.sentencesCount == 0){
                showToast(R.string.grammy_article_practice_overview_error_toast);
            }else{
                openArticlePractice();
            }
        } else if (view == binding.comment) {
            openComments();
        }
        // Runs after every branch, including the ones that only show a toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first. The first display therefore sends a
        // user-topic request alongside the one inside loadTopicInfo. A failure here keeps the
        // current status and shows nothing.
        loadUserTopic();
    }

    private void loadUserTopic() {
        if (topicId == null) return;
        ListenService2.getInstance(getActivity()).getUserTopic(topicId).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserTopic>() {
                    @Override
                    public void onSuccess(UserTopic data) {
                        applyUserTopic(data);
                    }

                    @Override
                    public void onFailure(RespException error) {

                    }
                });
    }

    private void loadTopicInfo() {
        // Loading is shown first, so a missing topic id switches straight from loading to the
        // failure view with its retry action.
        binding.indicatorContainer.showLoading();
        if (topicId == null) {
            binding.indicatorContainer.showFailure();
            return;
        }
        // zip emits one combined result only after both requests finish. A failed topic request
        // fails the whole load. A failed user topic request is turned into a null user topic,
        // which later becomes status 0.
        Observable.zip(
                ListenService2.getInstance(getActivity())
                        .getTopic(topicId).subscribeOn(Schedulers.io()),
                ListenService2.getInstance(getActivity())
                        .getUserTopic(topicId)
                        .subscribeOn(Schedulers.io())
                        .onErrorReturn(new Func1<Throwable, UserTopic>() {
                            @Override
                            public UserTopic call(Throwable error) {
                                return null;
                            }
                        }),
                new Func2<TopicInfoRes, UserTopic, UserTopicInfoRes>() {
                    @Override
                    public UserTopicInfoRes call(TopicInfoRes topicInfoRes, UserTopic userTopic) {
                        UserTopicInfoRes userTopicInfoRes = new UserTopicInfoRes();
                        userTopicInfoRes.topicInfoRes = topicInfoRes;
                        userTopicInfoRes.userTopic = userTopic;
                        return userTopicInfoRes;
                    }
                }
        ).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserTopicInfoRes>() {
                    @Override
                    public void onSuccess(UserTopicInfoRes response) {
                        // Content is shown before binding, so the views become visible even if
                        // bindTopicInfo returns early on a null topic.
                        binding.indicatorContainer.showContent();
                        bindTopicInfo(response);
                    }

                    @Override
                    public void onFailure(RespException reason) {
                        binding.indicatorContainer.showFailure();
                        // Errors the shared base handler does not take care of are shown with
                        // their message.
                        if (!handleCommonException(reason)) {
                            showMessage(reason.getMessage());
                        }
                    }
                });
    }

    private void bindTopicInfo(UserTopicInfoRes info) {
        // A response without topic data leaves the previous topicInfo and status untouched.
        if (null == info || null == info.topicInfoRes) {
            return;
        }
        topicInfo = info.topicInfoRes;
        if(topicIndex < 0){
            binding.day.setVisibility(View.GONE);
        }else{
            binding.day.setVisibility(View.VISIBLE);
            // The label is one-based: index 0 is formatted as day 1, and index 4 as day 5.
            binding.day.setText(getString(R.string.grammy_train_dispatch_title_day, topicIndex + 1));
        }
        // A permission value of 0 turns the feature off; any other value, such as 1, keeps it
        // available.
        boolean speaking = topicInfo.spokenUgcPermission == 0;
        boolean comment = topicInfo.commentUgcPermission == 0;
        // With speaking off, both the mic bar and tvOwner are hidden. With comments off, the
        // comment button stays visible but disabled, and tvTip shows the notice text.
        binding.micBar.setVisibility(speaking ? View.GONE : View.VISIBLE);
        binding.tvOwner.setVisibility(speaking ? View.GONE : View.VISIBLE);
        binding.comment.setEnabled(!comment);
        binding.tvTip.setVisibility(comment ? View.VISIBLE : View.GONE);
        binding.tvTip.setText(info.topicInfoRes.ugcNotice);
        binding.title.setText(topicInfo.title);
        imageLoader.loadUrl(topicInfo.videoCover).intoView(binding.head);
        // A null user topic coming from the zip resets status to 0 here.
        applyUserTopic(info.userTopic);
    }

    private void applyUserTopic(UserTopic userTopic) {
        status = userTopic == null ? 0 : userTopic.status;
        updateStatusViews();
    }

    public static GrammyTopicDetailFragment newInstance(String topicId, String bundleTitle, int topicIndex, boolean isFromDispatch) {
        // Delegates with no landing URL and a topic count of 0.
        return newInstance(topicId, bundleTitle, null, topicIndex, 0, isFromDispatch);
    }

    public static GrammyTopicDetailFragment newInstance(String topicId, String bundleTitle, String landingUrl, int topicIndex, int topicCount, boolean isFromDispatch) {
        GrammyTopicDetailFragment fragment = new GrammyTopicDetailFragment();
        Bundle args = new Bundle();
        args.putString("extra_topic_id", topicId);
        args.putString("extra_bundle_title", bundleTitle);
        args.putString("extra_bundle_landing_url", landingUrl);
        args.putInt("extra_topic_index", topicIndex);
        args.putInt("extra_topic_count", topicCount);
        args.putBoolean("extra_is_from_dispatch", isFromDispatch);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateStatusViews() {
        // default covers status 0 and any value outside 1 to 3. The video step breathes, training
        // shows the inactive icon, and the lock is visible.
        switch (status) {
            default:
                binding.processStatus.setVisibility(View.GONE);
                binding.processBreathView.setVisibility(View.VISIBLE);
                binding.trainStatus.setVisibility(View.VISIBLE);
                binding.trainBreathView.setVisibility(View.GONE);
                binding.processBreathView.startAnimation();
                imageLoader.loadResource(R.drawable.icon_grammy_dispatch_circular_inactive).intoView(binding.trainStatus);
                binding.lock.setVisibility(View.VISIBLE);
                binding.articlePracticeTitle.setSelected(false);
                binding.micTitle.setSelected(false);
                break;
            // Status 1 marks video as finished and makes training breathe. The lock is hidden, but
            // the practice titles stay unselected.
            case 1:
                binding.processStatus.setVisibility(View.VISIBLE);
                binding.processBreathView.setVisibility(View.GONE);
                binding.trainStatus.setVisibility(View.GONE);
                binding.trainBreathView.setVisibility(View.VISIBLE);
                imageLoader.loadResource(R.drawable.icon_grammy_dispatch_finish_mark).intoView(binding.processStatus);
                binding.trainBreathView.startAnimation();
                binding.lock.setVisibility(View.GONE);
                binding.articlePracticeTitle.setSelected(false);
                binding.micTitle.setSelected(false);
                break;
            // Statuses 2 and 3 look the same: both steps are marked finished and the mic bar and
            // article practice titles are selected.
            case 2:
            case 3:
                binding.processStatus.setVisibility(View.VISIBLE);
                binding.processBreathView.setVisibility(View.GONE);
                binding.trainStatus.setVisibility(View.VISIBLE);
                binding.trainBreathView.setVisibility(View.GONE);
                imageLoader.loadResource(R.drawable.icon_grammy_dispatch_finish_mark).intoView(binding.processStatus);
                imageLoader.loadResource(R.drawable.icon_grammy_dispatch_finish_mark).intoView(binding.trainStatus);
                binding.lock.setVisibility(View.GONE);
                binding.articlePracticeTitle.setSelected(true);
                binding.micTitle.setSelected(true);
                break;
        }
    }
    private void trackStartVideo(String title , String topicTitle) {
        // Each tracking method sends one event carrying the bundle title and the topic title.
        // Callers skip it while topicInfo is null.
        EventTracker builder = EventTracker.getInstance().newEvent("Grammy_StartVideo");
        builder.put("bundle_name", title);
        builder.put("topic_name", topicTitle);
        builder.send();
    }
    private void openVideo() {
        if (topicInfo != null){
            trackStartVideo(bundleTitle, topicInfo.title);
        }
        // The video screen is started even when topicInfo is still null; only the tracking depends
        // on it.
        startActivity(GrammyVideoActivity.newIntent(getActivity(), topicInfo, fromDispatch));
    }
    private void trackStartTraining(String title , String topicTitle) {
        EventTracker builder = EventTracker.getInstance().newEvent("Grammy_StartTraining");
        builder.put("bundle_name", title);
        builder.put("topic_name", topicTitle);
        builder.send();
    }
    private void openListenTest() {
        if (topicInfo != null) {
            trackStartTraining(bundleTitle, topicInfo.title);
        }
        // Training accepts any non-zero status. Status 0 only shows a toast.
        if(status == 0) {
            showToast(R.string.grammy_train_dispatch_train_toast);
        }else {
            // Progress context handed to the training screen, including the current status and the
            // landing URL.
            ExtIntensiveInfo extIntensiveInfo = new ExtIntensiveInfo(fromDispatch, topicIndex, topicCount, status, landingUrl);
            startActivity(GrammyListenTestActivity.createIntent(getActivity(), topicInfo,
                    1, extIntensiveInfo));
        }
    }
    private void trackStartSpeaking(String title , String topicTitle) {
        EventTracker builder = EventTracker.getInstance().newEvent("Grammy_Startspeaking");
        builder.put("bundle_name", title);
        builder.put("topic_name", topicTitle);
        builder.send();
    }
    private void openMicBar() {
        if (topicInfo != null){
            trackStartSpeaking(bundleTitle, topicInfo.title);
        }
        // Mic bar and article practice both require status 2 or 3 and show the same toast
        // otherwise.
        if(status != 2 && status != 3) {
            showToast(R.string.grammy_train_dispatch_mic_bar_toast);
        }else {
            ExtIntensiveInfo extIntensiveInfo = new ExtIntensiveInfo(fromDispatch, topicIndex, topicCount, status, landingUrl);
            startActivity(
                    GrammyMicBarActivity.createIntent(getActivity(), topicInfo, 0, extIntensiveInfo));
        }
    }
    private void trackContentTraining(String title,String topicTitle){
        EventTracker builder = EventTracker.getInstance().newEvent("Grammy_ContentTraining");
        builder.put("bundle_name", title);
        builder.put("topic_name", topicTitle);
        builder.send();
    }
    private void openArticlePractice(){
        if (topicInfo != null){
            trackContentTraining(bundleTitle,topicInfo.title);
        }
        if(status != 2 && status != 3) {
            showToast(R.string.grammy_train_dispatch_mic_bar_toast);
        }else {
            // Unlike training and the mic bar, this screen receives no ExtIntensiveInfo, only the
            // topic and the dispatch flag.
            startActivity(
                    GrammyArticlePracticeOverviewActivity.buildIntent(getActivity(), topicInfo, fromDispatch)
            );
        }
    }

    private void openComments() {
        // Reads the id and comment permission straight from topicInfo, which bindTopicInfo sets
        // after a successful load. No tracking event is sent for comments.
        startActivity(GrammyCommentListActivity.createIntent(getActivity(), topicInfo.id, topicInfo.commentUgcPermission));
    }
}
