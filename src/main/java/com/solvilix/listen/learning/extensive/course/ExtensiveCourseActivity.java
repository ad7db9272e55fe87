/*
 * Shows one course's detail page and starts the learner on a lesson. loadCourse fetches five
 * sources in parallel and merges them into a CourseData. It then picks a starting lesson, binds
 * the header, subscribe button, avatars and tag tabs, and opens the review screen for that lesson.
 * The lesson list is paged through the PlaybackHost callbacks: attach reloads page 1, addListener
 * appends the next page, and scrolling to the top prepends earlier pages, all coordinated by
 * prevPage, nextPage, loading and noMore. After binding, the activity binds to the review service
 * and uses a listener stub to highlight the playing lesson, switch tabs and mark ended lessons.
 */
package com.solvilix.listen.learning.extensive.course;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.api.service.OfflineExtensiveApiService;
import com.solvilix.listen.common.api.service.OfflineListenV3ApiService;
import com.solvilix.listen.common.model.LessonTag;
import com.solvilix.listen.common.model.LuckyUserInfo;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.UserCourseSlim;
import com.solvilix.listen.common.model.UserLesson;
import com.solvilix.listen.common.model.UserLessonList;
import com.solvilix.listen.common.model.UserLessonSlim;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.learning.extensive.core.ExtensiveCore;
import com.solvilix.listen.learning.extensive.core.ExtensiveCoreWrapper;
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.listen.learning.extensive.model.Course;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.ReviewOption;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.listen.misc.image.ImageLoader;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tablayout.SpacingDecoration;
import com.solvilix.ui.cview.tablayout.TabLayout;
import com.solvilix.ui.cview.tablayout.TabSelectionDispatcher;
import com.trello.rxlifecycle.ActivityEvent;

import activities.ActivityUtils;
import app.analytics.ListenEventTracker;
import errors.ErrorReporter;
import app.eventbus.EventBusPoster;
import app.config.flags.YesNoFlag;
import app.util2.NumberFormatUtils;
import rx.functions.Func1;
import listen.list.BaseListAdapter;
import listen.list.PlaybackControl;
import listen.list.PlaybackHost;
import logging.Logger;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solvilix.listen.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the join button and membership image, and as the PlaybackHost
 * that receives the list's paging requests.
 */
public class ExtensiveCourseActivity extends ListenActivity implements View.OnClickListener, PlaybackHost {

    private IndicatorWrapper indicatorWrapper;
    private CourseDetailHeader header;
    private TextView subscriptionText;

    /**
     * Three avatar slots filled in initViews; updateLuckyUsers shows at most this many users.
     */
    private final List<ImageView> avatarViews = new ArrayList<>();
    private View joinContainer;
    private TextView joinText;
    private View divider;
    private TabLayout tabLayout;

    private LoadingRecyclerView recyclerView;
    private AppCompatImageView membershipImage;
    private LessonAdapter lessonAdapter;
    private ImageLoader imageLoader;
    private CourseTabAdapter tagAdapter;

    /**
     * Read from the intent, then replaced with the loaded course's id in bindCourseData; used for
     * retrying the load and for matching bus events.
     */
    private String courseId;
    private UserCourseSlim course;
    /**
     * Explicit starting lesson from the intent; when empty, the start lesson comes from the
     * learning status or the preview ids, and the review source becomes "HomeRecommended".
     */
    @Nullable
    private String lessonId;
    /**
     * Defaults to 1. It is overwritten by the intent extra, by the server learning status in
     * auto-detect mode, and by matching LabeledCount events; applyReviewSource turns it into an
     * advise mode.
     */
    @Nullable
    private int studyMode = 1;

    /**
     * Id of the lesson opened most recently from the list; clicking a different lesson triggers
     * finishAll on the review activity manager first.
     */
    private String lastLessonId;

    /**
     * Stays null until the review service connects and is reset on disconnect; syncPlayingState
     * treats null as "nothing playing".
     */
    private ExtensiveCoreWrapper core;
    /**
     * Guards unbindService in onDestroy so only a successful bind is undone.
     */
    private boolean serviceBound = false;
    private CourseListenerStub listenerStub;
    /**
     * Stays null until the first load succeeds; click, subscribe and resume handlers return early
     * while it is null.
     */
    private CourseData courseData;

    /**
     * The first lesson-page request of this activity asks for the "latest" page; every later
     * request passes false.
     */
    private boolean firstPage = true;
    /**
     * Next page above and below the loaded window. For example, loading page 3 sets prevPage 2 and
     * nextPage 4; a prevPage below 1 means there is nothing earlier to load.
     */
    private int prevPage = -1, nextPage = 1;

    /**
     * Work to run once after course data are bound; buildCourseData sets it to resumeLearning so
     * the review screen opens only after the page is populated.
     */
    @Nullable
    private Runnable pendingRunnable;

    /**
     * Set while any lesson-page request is in flight so that load-more and load-previous do not
     * overlap with it.
     */
    private boolean loading = false;
    /**
     * Set when a loaded page comes back empty; further load-more calls then only pause the
     * control.
     */
    private boolean noMore = false;

    /**
     * Entry modes carried in the "extra_mode" intent extra as their int values; ONE_STEP follows
     * the caller's lesson choice, AUTO_DETECT the server learning status.
     */
    private enum Mode {
        AUTO_DETECT(0),
        ONE_STEP(1),
        ;

        private final int value;

        Mode(int value) {
            this.value = value;
        }
    }

    /**
     * Defaults to AUTO_DETECT and is replaced in onCreate from the intent.
     */
    private Mode mode = Mode.AUTO_DETECT;

    /**
     * Merged result of the initial load: start lesson, learning status, tags, the tag to
     * preselect, lucky users and the course's preview lesson ids.
     */
    public static class CourseData {
        public Lesson lesson;
        public ExtensiveApi.CourseLearnStatus learnStatus;
        public List<LessonTag> tags;
        public String selectedTagId;
        public List<LuckyUserInfo> luckyUsers;
        public List<String> lessonIds;
    }

    /**
     * Sets the resolved start lesson, which may be null, on the shared CourseData and returns the
     * same instance for the Rx map.
     */
    private static CourseData attachLesson(CourseData data, Lesson lesson) {
        data.lesson = lesson;
        return data;
    }

    /**
     * Results are passed to the header, which owns whatever activities it starts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        header.forwardActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        header.forwardNewIntent(intent);
    }

    /**
     * Creates the listener stub first, because onDestroy releases it even when the activity
     * finishes early below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extensive_course);
        listenerStub = new CourseListenerStub(this);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Views are set up before the course id is checked, so a finish on a missing id still
        // leaves header non-null for onActivityResult and onDestroy.
        initViews();
        //从extra中获取课程courseId
        courseId = intent.getStringExtra("extra_course_id");
        if (TextUtils.isEmpty(courseId)) {
            finish();
            return;
        }
        lessonId = intent.getStringExtra("extra_lesson_id");
        // "extra_1step_mode" is set only by createOneStepIntent; other intents keep the default of
        // 1.
        studyMode = intent.getIntExtra("extra_1step_mode", 1);
        // Unknown or missing values fall back to AUTO_DETECT through modeFromValue.
        mode = modeFromValue(intent.getIntExtra("extra_mode", Mode.AUTO_DETECT.value));

        EventBusPoster.postDelayedEvent(this);

        loadCourse(courseId);
    }

    /**
     * Linear lookup by int value. For example, 1 gives ONE_STEP, and an unknown value such as 5
     * gives AUTO_DETECT.
     */
    private static Mode modeFromValue(int value) {
        for (Mode mode : Mode.values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return Mode.AUTO_DETECT;
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar_base);
    }

    /**
     * Tears down in reverse of setup: header sharing, the listener stub, its registration on the
     * core, then the service binding.
     */
    @Override
    protected void onDestroy() {
        if (header != null) {
            header.releaseShare();
        }
        if (listenerStub != null) {
            listenerStub.release();
        }
        // Clearing listenerStub here means a later call skips removal, because both the core and
        // the stub must be non-null.
        if (core != null && listenerStub != null) {
            core.removeListener(listenerStub);
            listenerStub = null;
        }
        if (serviceBound) {
            unbindService(serviceConnection);
        }
        EventBusPoster.postEventAsync(this);
        super.onDestroy();
    }

    /**
     * The membership check is repeated on every resume while the flag is on, so a purchase made
     * elsewhere hides the membership entry on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (YesNoFlag.INSTANCE.isYes(this)) {
            checkMembership();
        }
    }

    /**
     * 创建播放 "课程" 的Intent
     *
     * @param context  上下文
     * @param courseId 课程ID
     * @return intent
     */
    public static Intent createIntent(Context context, String courseId) {
        return createIntentWithLesson(context, courseId, null);
    }

    /**
     * Convenience overload that opens the course by its id, with no starting lesson.
     */
    public static Intent createIntent(Context context, Course course) {
        return createIntent(context, course.id);
    }

    /**
     * 创建依照某一课程 ID 播放课程的Intent
     *
     * @param context  上下文
     * @param courseId 课程ID
     * @param lessonId 开始学习的课程ID
     * @return intent
     */
    public static Intent createIntentWithLesson(Context context, String courseId, @Nullable String lessonId) {
        Intent intent = new Intent(context, ExtensiveCourseActivity.class);
        intent.putExtra("extra_course_id", courseId);
        // Auto-detect mode with no "extra_1step_mode", so studyMode starts at 1 until the learning
        // status replaces it.
        intent.putExtra("extra_mode", Mode.AUTO_DETECT.value);
        intent.putExtra("extra_lesson_id", lessonId);
        return intent;
    }

    /**
     * 创建依照某一课程 ID 学习课程的Intent
     *
     * @param context      上下文
     * @param courseId     课程ID
     * @param lessonId     开始学习的课程ID
     * @param oneStepMode  学习模式
     * @return intent
     */
    public static Intent createOneStepIntent(Context context, String courseId, int oneStepMode, @Nullable String lessonId) {
        Intent intent = new Intent(context, ExtensiveCourseActivity.class);
        intent.putExtra("extra_course_id", courseId);
        intent.putExtra("extra_1step_mode", oneStepMode);
        intent.putExtra("extra_lesson_id", lessonId);
        // One-step mode: the start lesson is resolved from lessonId or the preview ids, and
        // studyMode keeps the caller's value instead of the server status.
        intent.putExtra("extra_mode", Mode.ONE_STEP.value);
        return intent;
    }

    /**
     * Logs under a fixed tag and attaches the throwable only when one is given.
     */
    private void logError(String msg, Throwable e) {
        if (e != null) {
            Logger.error("ExtensiveCourseLog", msg, e);
        } else {
            Logger.error("ExtensiveCourseLog", msg);
        }
    }

    /**
     * Shows the loading indicator, then waits for all five sources; a single failure makes the
     * whole load fail.
     */
    private void loadCourse(String id) {
        indicatorWrapper.showLoading();
        Observable<UserCourseSlim> course = ExtensiveService.getInstance(this)
                .getUserCourse(id)
                .subscribeOn(Schedulers.io());
        Observable<Page<LessonTag>> tagsOb = OfflineExtensiveApiService.Companion.getInstance().getLessonTags(id)
                .subscribeOn(Schedulers.io());
        Observable<Page<String>> preview = ExtensiveService.getInstance(this).getCoursePreviewIds(id)
                .subscribeOn(Schedulers.io());
        Observable<Page<LuckyUserInfo>> luckyUsers = OfflineListenV3ApiService.getInstance().getLuckyUserList()
                .subscribeOn(Schedulers.io());

        // This source gets no subscribeOn of its own; the zip's subscribeOn(io) below moves its
        // subscription off the main thread as well.
        Observable<ExtensiveApi.CourseLearnStatus> status =
                ExtensiveService.getInstance(this).getCourseLearnStatus(id);

        // zip emits once when every source has produced a value; buildCourseData merges them, then
        // loadCourseData adds the resolved start lesson.
        Observable.zip(
                        course,
                        tagsOb,
                        preview,
                        luckyUsers,
                        status,
                        this::buildCourseData
                )
                .flatMap(courseData -> loadCourseData(id, courseData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new rx.Subscriber<CourseData>() {
                    // Runs on the main thread: binds the views first, then posts the pending
                    // runnable and clears it so resumeLearning runs once per successful load.
                    @Override
                    public void onNext(CourseData data) {
                        bindCourseData(data);
                        indicatorWrapper.showContent();
                        if (pendingRunnable != null) {
                            Runnable runnable = pendingRunnable;
                            pendingRunnable = null;
                            runOnUiThread(runnable);
                        }
                    }

                    // Shows the failure state, whose retry handler calls loadCourse again.
                    @Override
                    public void onError(Throwable e) {
                        indicatorWrapper.showFailure();
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * 汇总课程、tag、课时 ID、幸运用户和学习状态，生成页面的初始化数据
     *
     * @param course           课程
     * @param tagsPage         tag 列表分页对象
     * @param lessonsWithPlays 课时 id 列表分页对象
     * @return 该页获取到的初始化数据
     */
    private CourseData buildCourseData(
            UserCourseSlim course,
            Page<LessonTag> tagsPage,
            Page<String> lessonsWithPlays,
            Page<LuckyUserInfo> luckyUsers,
            ExtensiveApi.CourseLearnStatus learnStatus) {
        // Stores the course and the initial tagId as side effects; loadCourseData and
        // requestLessonPage read both fields afterwards.
        this.course = course;
        // Uses the first tag's id, or an empty string when there are no tags.
        tagId = (tagsPage == null || tagsPage.objects == null || tagsPage.objects.isEmpty()) ?
                "" : ((LessonTag) tagsPage.objects.get(0)).id;
        CourseData courseData = new CourseData();
        // Unlike tags and luckyUsers, the preview page is dereferenced without a null check.
        courseData.lessonIds = lessonsWithPlays.objects;
        courseData.learnStatus = learnStatus;
        courseData.tags = tagsPage == null ? null : tagsPage.objects;
        courseData.luckyUsers = luckyUsers != null ? luckyUsers.objects : null;
        // The auto-open of the review screen is scheduled only when no ExtensiveReviewActivity is
        // already running.
        if (!ActivityUtils.isRunning(ExtensiveReviewActivity.class)) {
            pendingRunnable = this::resumeLearning;
        }
        return courseData;
    }

    /**
     * Fetches up to 20 lessons for the current tagId and turns them into list items. Page numbers
     * are taken from the response rather than the requested index.
     */
    private Observable<LessonPage> requestLessonPage(int pageIndex) {
        boolean latest = false;
        // Consumes the one-time firstPage flag, so only this activity's first page request passes
        // latest = true.
        if (firstPage) {
            firstPage = false;
            latest = true;
        }
        return ExtensiveService.getInstance(this)
                .getUserLessonList(course.id, tagId, latest, pageIndex, 20)
                .map(new Func1<UserLessonList, LessonPage>() {
                    @Override
                    public LessonPage call(UserLessonList response) {
                        List<LessonAdapter.LessonItem> lessons = new ArrayList<>();
                        // A non-empty response carries the server's latestLessonIndex, which
                        // replaceLessons later uses to scroll.
                        if (response != null && response.objects != null && !response.objects.isEmpty()) {
                            for (UserLessonSlim lesson : response.objects) {
                                LessonAdapter.LessonItem item = new LessonAdapter.LessonItem();
                                item.lesson = Lesson.to(lesson, course.coverUrl, course.title, course.memberOnly);
                                lessons.add(item);
                            }
                            return new LessonPage(response.latestLessonIndex, response.page, lessons);
                        }
                        // An empty or null response yields an empty page with index 0. It keeps
                        // the server page number, or the requested index when the response is
                        // null.
                        int page = response == null ? pageIndex : response.page;
                        return new LessonPage(0, page, lessons);
                    }
                });
    }

    /**
     * Maps a server lesson into the UI model using the loaded course's cover, title and
     * member-only flag; it needs buildCourseData to have set course.
     */
    private Lesson toTagLesson(UserLesson e) {
        return Lesson.to(e, course.coverUrl, course.title, course.memberOnly);
    }

    /**
     * First page (1, size 20) of the given tag with latest = true; used only to find the start
     * lesson and the tag to preselect.
     */
    private Observable<UserLessonList> requestUserLessons(String courseId, String tagId) {
        return ExtensiveService.getInstance(this)
                .getUserLessonList(courseId, tagId, true, 1, 20);
    }

    /**
     * Requests the tag's latest lesson list, records its latestTagId as the tab to preselect, then
     * resolves the start lesson and attaches it to data.
     */
    private Observable<CourseData> loadCourseData(String courseId, CourseData data) {
        return requestUserLessons(courseId, tagId)
                .flatMap((userLessons) -> {
                    // A null list gives an empty selectedTagId, which leaves bindCourseData's tab
                    // index at 0.
                    data.selectedTagId = userLessons == null ? "" : userLessons.latestTagId;
                    return resolveStartLesson(data.learnStatus, userLessons, data.lessonIds)
                            .map(lesson -> attachLesson(data, lesson));
                });
    }

    @Override
    protected void logEvent(String message) {
        Logger.debug("ExtensiveCourseLog", message);
    }

    /**
     * Appends at the end, then reapplies the playing highlight so the new rows reflect the current
     * playback.
     */
    private void appendLessons(LessonPage page) {
        lessonAdapter.appendItems(page.lessons);
        syncPlayingState();
    }

    /**
     * Inserts above the current rows with a ranged notify; the existing items shift down by
     * page.lessons.size().
     */
    private void prependLessons(LessonPage page) {
        lessonAdapter.getItems().addAll(0, page.lessons);
        lessonAdapter.notifyItemRangeInserted(0, page.lessons.size());
        syncPlayingState();
    }

    @SuppressLint("DefaultLocale")
    private void bindCourseData(CourseData data) {
        // Copies the loaded course's id into courseId so event matching and retries use it.
        courseId = this.course.id;
        this.courseData = data;
        header.bindCourse(this.course);
        String count = NumberFormatUtils.formatWanCount(this.course.subscriberCount);
        subscriptionText.setText(getString(R.string.commend_people_num_desc_1, count));
        updateLuckyUsers();
        updateSubscribeButton();
        // Tabs are shown only when there are at least two tags; with one tag or none, the tab bar
        // is hidden and the list loads with an empty tag.
        if (data.tags != null && data.tags.size() > 1) {
            List<CourseTabAdapter.CourseTabItem> tagItems = new ArrayList<>();
            int tabIndex = 0;
            for (int i = 0; data.tags != null && i < data.tags.size(); i++) {
                LessonTag tag = data.tags.get(i);
                if (tag != null) {
                    CourseTabAdapter.CourseTabItem item = new CourseTabAdapter.CourseTabItem(tag.title, tag.id);
                    item.setColorRes(com.solvilix.listen.R.color.color_010101, com.solvilix.listen.R.color.color_28bea0);
                    item.setTextSize(13.0F);
                    item.setTypefaces(Typeface.DEFAULT, Typeface.DEFAULT_BOLD);
                    // The tab whose label equals selectedTagId becomes current; with no match, tab
                    // 0 stays selected.
                    if (TextUtils.equals(item.getLabel(), this.courseData.selectedTagId)) {
                        tabIndex = i;
                    }
                    tagItems.add(item);
                }
            }
            // This branch does not call refreshByTag itself; list loading here depends on the tab
            // selection path through onTabSelected.
            tagAdapter.setItems(tagItems);
            tabLayout.setCurrentItem(tabIndex);
        } else {
            divider.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            // Clears tagId and starts the list refresh directly, because no tab selection will
            // occur.
            refreshByTag("");
        }
        trackCourseOpened(course);
        Intent serviceIntent = ExtensiveReviewService.createIntent(this);
        // Binds on every successful load, including retries. The OR keeps serviceBound true when
        // an earlier bind succeeded.
        serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE) || serviceBound;
    }

    /**
     * The fifth argument reports whether the page was opened without an explicit lesson.
     */
    private void trackCourseOpened(UserCourseSlim course) {
        ListenEventTracker.getInstance().logCoursePageView(
                course.id,
                course.title,
                course.memberOnly,
                course.isOral,
                TextUtils.isEmpty(lessonId),
                course.isListen);
    }

    /**
     * Called by the listener stub when playback renders. It first moves the tabs to the lesson's
     * tag, otherwise it highlights the lesson when playing and clears highlights when not.
     */
    private void onLessonRendered(Lesson lesson, boolean playing) {
        // Events for another course are ignored, since the service is shared across screens.
        if (course == null || !TextUtils.equals(course.id, lesson.courseId)) {
            logEvent("course changed");
            return;
        }
        // When the current tab's title differs from lesson.tag and another tab matches, the method
        // selects that tab and returns without highlighting; the list for that tag is reloaded
        // through tab selection.
        int index = tabLayout.getCurrentItem();
        if (index >= 0 && index < tagAdapter.getItemCount()) {
            if (!TextUtils.equals(lesson.tag, tagAdapter.getItem(index).getTitle())) {
                //找到新的播放的 tag
                for (int i = 0; i < tagAdapter.getItemCount(); i++) {
                    if (TextUtils.equals(tagAdapter.getItem(i).getTitle(), lesson.tag)) {
                        logEvent("change tag");
                        tabLayout.setCurrentItem(i);
                        return;
                    }
                }
            }
        }

        // Marks only the item with the playing lesson's id; a completed render (playing false)
        // clears every highlight.
        List<LessonAdapter.LessonItem> lessons = lessonAdapter.getItems();
        for (LessonAdapter.LessonItem item : lessons) {
            item.highlighted = playing && TextUtils.equals(lesson.id, item.lesson.id);
        }
        lessonAdapter.notifyDataSetChanged();
    }

    /**
     * AppBarLayout reports offsets of zero or less as it collapses, so the absolute value is
     * passed with the total range. For example, -120 of 300 gives 120 and 300.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        header.updateHeaderOffset(Math.abs(offset), appBarLayout.getTotalScrollRange());
    }

    /**
     * Switches between the subscribed style (grey text, no icon) and the unsubscribed style (white
     * text with the subscribe icon).
     */
    private void updateSubscribeButton() {
        if (course.hasSubscribed) {
            joinContainer.setBackgroundResource(R.drawable.bg_extensive_course_subscribed_btn);
            joinText.setTextColor(ContextCompat.getColor(this, R.color.color_8f8f8f));
            joinText.setText(R.string.learning_extensive_course_subscribe_status);
            joinText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            joinContainer.setBackgroundResource(R.drawable.bg_extensive_course_unsubscribe_btn);
            joinText.setTextColor(Color.WHITE);
            joinText.setText(R.string.learning_extensive_course_unsubscribe_status);
            joinText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_extensive_course_subscribe,
                    0,
                    0,
                    0
            );
        }
    }

    /**
     * The tag must be stored before startRefresh, because the page requests read tagId.
     */
    private void refreshByTag(String tagName) {
        tagId = tagName;
        recyclerView.startRefresh();
    }

    /**
     * Indexes into courseData.tags, the same order used to build the tabs; out-of-range positions
     * are ignored.
     */
    private void onTabSelected(int index) {
        List<LessonTag> tags = this.courseData.tags;
        if (index >= 0 && index < tags.size()) {
            LessonTag tag = tags.get(index);
            refreshByTag(String.valueOf(tag.id));
        }
    }

    /**
     * Tag filter for every lesson-page request; an empty string is used when the course has at
     * most one tag.
     */
    private String tagId = "";

    /**
     * Null, missing or empty lesson lists all count as empty and end paging.
     */
    private boolean isEmptyPage(LessonPage page) {
        return page == null || page.lessons == null || page.lessons.isEmpty();
    }

    /**
     * The join text toggles the subscription; the membership image opens a membership page through
     * the URL router.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (joinText == v) {
            toggleSubscribe();
        } else if (membershipImage == v) {
            UrlRouter.openUrl(this, "https://links.example/t/RsA");
        }
        // Click tracking runs for every click, including clicks on neither view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Finds the views, wires the listeners and adapters, and sets up list paging; it must run
     * before any load, since the load callbacks touch these views.
     */
    private void initViews() {
        indicatorWrapper = findViewById(R.id.indicator_wrapper);
        header = new CourseDetailHeader(this);
        ((AppBarLayout) findViewById(R.id.app_bar_layout))
                .addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> onAppBarOffsetChanged(layout, offset));
        subscriptionText = findViewById(R.id.subscription);
        // Order matters: avatar i shows lucky user i.
        avatarViews.add((ImageView) findViewById(R.id.avatar_1));
        avatarViews.add((ImageView) findViewById(R.id.avatar_2));
        avatarViews.add((ImageView) findViewById(R.id.avatar_3));
        joinContainer = findViewById(R.id.join_container);
        joinText = findViewById(R.id.join);
        divider = findViewById(R.id.divider);
        tabLayout = findViewById(R.id.tab_layout);
        recyclerView = findViewById(R.id.recycler_view);
        membershipImage = findViewById(R.id.iv_open_membership);

        joinText.setOnClickListener(this);
        membershipImage.setOnClickListener(this);

        imageLoader = new ImageLoader(this);
        tagAdapter = new CourseTabAdapter(this);
        // Selection reloads the list for that tag; the change callback only forwards to the shared
        // dispatcher.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout tabLayout, int position) {
                ExtensiveCourseActivity.this.onTabSelected(position);
            }

            @Override
            public void onTabChanged(TabLayout tabLayout, int position, boolean state) {
                TabSelectionDispatcher.dispatchTabSelected(this, tabLayout, position, state);
            }
        });
        tabLayout.setAdapter(tagAdapter);
        int space = (int) getResources().getDimension(com.solvilix.listen.R.dimen.margin17);
        tabLayout.setItemDecoration(new SpacingDecoration(space));
        // Pull-to-refresh is disabled; the list reloads through startRefresh calls instead.
        recyclerView.setRefreshEnabled(false);
        lessonAdapter = new LessonAdapter(this);
        recyclerView.setAdapter(lessonAdapter);
        lessonAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Clicks are ignored until course data are loaded and when the index or item is
                // invalid.
                if (index < 0 || index >= lessonAdapter.getItemCount()) {
                    return;
                }
                if (courseData == null) {
                    return;
                }
                LessonAdapter.LessonItem lessonItem = lessonAdapter.getItem(index);
                if (lessonItem == null) {
                    return;
                }
                // Opening the same lesson again skips finishAll on ExtensiveReviewActivityManager.
                if (!TextUtils.equals(lessonItem.lesson.id, lastLessonId)) {
                    ExtensiveReviewActivityManager.getInstance().finishAll();
                }
                openReview(lessonItem.lesson);
                lastLessonId = lessonItem.lesson.id;
            }
        });
        // Registers this activity with the list. Its attach, addListener and removeListener
        // callbacks, logged as refresh, load-more and reload, do the paging.
        recyclerView.setListener(this);
        //进入页面后向上翻页逻辑
        recyclerView.getView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Whenever scrolling settles at the top, the list tries to prepend the previous
                // page.
                if (!recyclerView.canScrollVertically(-1)) {
                    logEvent("cannot scroll up vertically");
                    loadPreviousIfNeeded();
                }
            }
        });
        // The retry action reruns the full course load.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                //重新加载逻辑
                loadCourse(courseId);
            }
        });
    }

    /**
     * Returns when there is no earlier page, which is the case after page 1 has been loaded.
     */
    private void loadPreviousIfNeeded() {
        if (prevPage < 1) {
            return;
        }
        loadPreviousPage();
    }

    /**
     * Prepends the page numbered prevPage. Calls made while another page is loading are dropped.
     */
    private void loadPreviousPage() {
        if (loading) {
            return;
        }
        if (prevPage < 1) {
            return;
        }
        requestLessonPage(prevPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<LessonPage>() {
                    @Override
                    public void onSuccess(LessonPage data) {
                        // Counts down after each success; for example, starting from 2 it loads
                        // pages 2 and 1, then stops at 0.
                        prevPage--;
                        prependLessons(data);
                        loading = false;
                    }

                    @Override
                    public void onFailure(RespException error) {
                        loading = false;
                    }

                    @Override
                    public void onStart() {
                        loading = true;
                    }
                });
    }

    /**
     * Subscribes or unsubscribes depending on the current flag, with a progress dialog shown
     * during the request.
     */
    private void toggleSubscribe() {
        if (courseData == null) {
            return;
        }
        showProgressDialog();
        Observable<Void> request;
        if (course.hasSubscribed) {
            request = ExtensiveService.getInstance(this).deleteUserCourse(course.id);
        } else {
            request = ExtensiveService.getInstance(this).createUserCourse(course.id);
        }
        request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        dismissProgressDialog();
                        // The local flag flips only after the server succeeds. The bus event
                        // carries the course id and its new state, and only new subscriptions are
                        // tracked.
                        course.hasSubscribed = !course.hasSubscribed;
                        updateSubscribeButton();
                        EventBusPoster.postEvent(new TextWithFlag(course.id, course.hasSubscribed));
                        if (course.hasSubscribed) {
                            trackCollectCourse(course.title);
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        // Errors that handleRespException does not handle are shown as a toast.
                        if (!handleRespException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Fills the avatar slots in order with users' avatar URLs.
     */
    private void updateLuckyUsers() {
        List<LuckyUserInfo> users = courseData.luckyUsers;
        if (users == null || users.isEmpty()) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            // Users beyond the avatar slots are skipped; for example, five users fill only the
            // three views.
            if (i >= avatarViews.size()) {
                break;
            }
            LuckyUserInfo user = users.get(i);
            // A null user leaves that avatar view unchanged.
            if (user != null) {
                imageLoader.loadUrl(user.avatarUrl).intoView(avatarViews.get(i));
            }
        }
    }

    /**
     * Sends one analytics event with the course name when a course is subscribed.
     */
    private void trackCollectCourse(String name) {
        EventTracker eventBuilder = EventTracker.getInstance().newEvent("ExtListen_CollectCourseFront");
        eventBuilder.put("course_name", name);
        eventBuilder.send();
    }

    /**
     * Picks how to find the start lesson. Auto-detect uses lessonId or the learning status.
     * One-step with studyMode 4 and no lessonId uses the latest index. Other one-step cases use
     * lessonId or the first preview id.
     */
    private Observable<Lesson> resolveStartLesson(
            ExtensiveApi.CourseLearnStatus learnStatus,
            UserLessonList userLessons,
            List<String> lessonIds) {
        if (mode == Mode.AUTO_DETECT) {
            return resolveLessonFromStatus(learnStatus);
        } else if (mode == Mode.ONE_STEP) {
            if (studyMode == 4 && TextUtils.isEmpty(lessonId)) {
                return resolveLessonFromIndex(userLessons, lessonIds);
            } else {
                return resolveLessonFromIds(lessonIds);
            }
        }
        // Emits null when no lesson can be chosen; resumeLearning then opens nothing.
        return Observable.just(null);
    }

    /**
     * An empty preview list gives null. Otherwise the explicit lessonId is used, falling back to
     * the first preview id.
     */
    private Observable<Lesson> resolveLessonFromIds(List<String> ids) {
        if (ids.isEmpty()) {
            return Observable.just(null);
        }
        String lessonId = this.lessonId;
        if (TextUtils.isEmpty(lessonId)) {
            lessonId = ids.get(0);
        }
        return ExtensiveService.getInstance(this).getUserLesson(lessonId)
                .map(this::toTagLesson);
    }

    /**
     * Uses the explicit lessonId, otherwise the server status's lesson id; when neither is
     * present, emits null.
     */
    private Observable<Lesson> resolveLessonFromStatus(ExtensiveApi.CourseLearnStatus status) {
        String lessonId = this.lessonId;
        if (TextUtils.isEmpty(lessonId) && status != null) {
            lessonId = status.id;
        }
        if (TextUtils.isEmpty(lessonId)) {
            return Observable.just(null);
        }
        return ExtensiveService.getInstance(this).getUserLesson(lessonId)
                .map(this::toStatusLesson);
    }

    private Lesson toStatusLesson(UserLesson lesson) {
        return Lesson.to(lesson, course.coverUrl, course.title, course.memberOnly);
    }

    /**
     * Looks up the preview id at the list's latestLessonIndex; a null list or no ids gives null.
     */
    private Observable<Lesson> resolveLessonFromIndex(UserLessonList list, List<String> ids) {
        if (list == null || ids.isEmpty()) {
            return Observable.just(null);
        }
        // Indexes past the end are clamped to the last id; for example, index 7 with 5 ids uses
        // index 4.
        int index = list.latestLessonIndex;
        if (index >= ids.size()) {
            index = ids.size() - 1;
        }
        return ExtensiveService.getInstance(this).getUserLesson(ids.get(index))
                .map(this::toStudyLesson);
    }

    private Lesson toStudyLesson(UserLesson lesson) {
        return Lesson.to(lesson, course.coverUrl, course.title, course.memberOnly);
    }

    /**
     * One page of list items plus the page number actually returned and the server's latest lesson
     * index for scrolling.
     */
    public static class LessonPage {

        public int latestLessonIndex;
        public int page;
        public List<LessonAdapter.LessonItem> lessons;

        public LessonPage(int latestLessonIndex, int page, List<LessonAdapter.LessonItem> lessons) {
            this.latestLessonIndex = latestLessonIndex;
            this.page = page;
            this.lessons = lessons;
        }
    }

    /**
     * Fetches the profile and shows the membership entry only for a member-only course viewed by a
     * non-VIP user.
     */
    private void checkMembership() {
        ListenService2.getInstance(this)
                .getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SBRespController.create(this, new com.solvilix.base.http.resp.v3.sb.SBRespHandler<UserProfile>() {
                    @Override
                    public void onSuccess(UserProfile profile) {
                        // A missing profile, a VIP user, an unloaded course or a free course all
                        // hide the entry. Only the first list item's free-trial mark is cleared,
                        // and its row is refreshed.
                        if (profile == null || profile.isVip() || course == null || !course.memberOnly) {
                            membershipImage.setVisibility(View.GONE);
                            //freeTrialIcon
                            List<LessonAdapter.LessonItem> lessonItems = lessonAdapter.getItems();
                            if (lessonItems != null && !lessonItems.isEmpty()) {
                                LessonAdapter.LessonItem lessonItem = lessonItems.get(0);
                                if (lessonItem.lesson.isFreeTrial) {
                                    lessonItem.lesson.isFreeTrial = false;
                                    lessonAdapter.notifyItemChanged(0);
                                }
                            }
                        } else {
                            membershipImage.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }
                }));
    }

    /**
     * Maps studyMode to the review advise mode: 4 to 3, 2 to 1 and 3 to 4. Any other value, such
     * as the default 1, leaves the option unchanged.
     */
    private void applyReviewSource(ReviewOption option) {
        if (studyMode == 4) {
            option.setAdviseMode(3);
        } else if (studyMode == 2) {
            option.setAdviseMode(1);
        } else if (studyMode == 3) {
            option.setAdviseMode(4);
        }
        if (TextUtils.isEmpty(lessonId)) {
            option.setSource("HomeRecommended");
        } else {
            //首页继续学
            option.setSource("HomeResume");
        }
    }

    /**
     * Builds the review option from the lesson, applies the mode and source, then starts the
     * review activity.
     */
    private void openReview(Lesson lesson) {
        ReviewOption option = ExtensiveReviewActivity.createReviewOption(lesson);
        applyReviewSource(option);
        startActivity(ExtensiveReviewActivity.createIntentWithOption(this, option));
    }

    /**
     * Recomputes highlights from the live core state and notifies only the rows whose highlight
     * changed.
     */
    private void syncPlayingState() {
        // No core, or a core that is idle or ended, counts as nothing playing, which clears every
        // highlight.
        Lesson lesson = core == null || core.isIdling() || core.isEnded() ? null : core.getLesson();
        List<LessonAdapter.LessonItem> items = lessonAdapter.getItems();
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                LessonAdapter.LessonItem item = items.get(i);
                boolean highlighted = item.highlighted;
                item.highlighted = lesson != null && TextUtils.equals(lesson.id, item.lesson.id);
                if (highlighted != item.highlighted) {
                    lessonAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Wraps the AIDL binder so remote exceptions are logged, then registers the listener stub for
     * playback events.
     */
    private void onServiceBound(IBinder binder) {
        serviceBound = true;
        // Each connection creates a fresh wrapper; the earlier one is dropped.
        core = new ExtensiveCoreWrapper(ExtensiveCore.Stub.asInterface(binder)) {
            @Override
            protected void onRemoteError(RemoteException e) {
                logError("course remote error", e);
            }
        };
        core.addListener(listenerStub);
    }

    /**
     * With core null, later syncPlayingState calls clear the highlights.
     */
    private void onServiceUnbound() {
        core = null;
    }

    /**
     * Forwards connect and disconnect callbacks, with a log line for each.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            logEvent("on service connected");
            onServiceBound(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logEvent("on service disconnected");
            onServiceUnbound();
        }
    };

    /**
     * Opens the start lesson once data are bound. In auto-detect mode it first adopts the server's
     * study mode so applyReviewSource uses it.
     */
    private void resumeLearning() {
        if (courseData == null) {
            return;
        }
        // One-step mode keeps the study mode chosen by the caller.
        if (mode == Mode.ONE_STEP) {
            if (courseData.lesson != null) {
                openReview(courseData.lesson);
            }
            return;
        }
        if (courseData.learnStatus != null) {
            studyMode = courseData.learnStatus.studyMode;
        }
        if (courseData.lesson != null) {
            openReview(courseData.lesson);
        }
    }

    /**
     * Marks the finished lesson as ended in the list, ignoring events for other courses or when no
     * data are loaded.
     */
    private void onLessonEnded(Lesson lesson) {
        if (courseData == null || course == null) {
            return;
        }
        if (!TextUtils.equals(course.id, lesson.courseId)) {
            logEvent("course change ignore");
            return;
        }
        List<LessonAdapter.LessonItem> items = lessonAdapter.getItems();
        // Stops at the first item with a matching id and refreshes only that row.
        for (int i = 0, len = items.size(); i < len; i++) {
            LessonAdapter.LessonItem item = items.get(i);
            if (TextUtils.equals(lesson.id, item.lesson.id)) {
                item.lesson.ended = true;
                lessonAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void onNoMoreLessons() {
    }

    //这是课程详情的监听器，用于获取各种状态变化
    private static class CourseListenerStub extends ExtensiveListenerStubAdapter {

        /**
         * Strong reference to the activity; onDestroy releases the stub and removes it from the
         * core.
         */
        private final ExtensiveCourseActivity mReference;

        public CourseListenerStub(ExtensiveCourseActivity reference) {
            super("Course");
            mReference = reference;
        }

        /**
         * Playback started: highlight the lesson, or switch to its tag first.
         */
        @Override
        public void renderPlay(Lesson lesson) {
            if (mReference == null) {
                return;
            }
            mReference.logEvent("render play");
            mReference.onLessonRendered(lesson, true);
        }

        @Override
        protected void renderCompleted(Lesson lesson) {
            if (mReference == null) {
                return;
            }
            mReference.logEvent("render complete");
            mReference.onLessonRendered(lesson, false);
        }

        /**
         * A whole lesson finished; this differs from renderCompleted, which only clears
         * highlights.
         */
        @Override
        protected void renderLessonCompleted(Lesson lesson) {
            if (mReference == null) {
                return;
            }
            mReference.logEvent("lesson completed");
            mReference.onLessonEnded(lesson);
        }

    }

    /**
     * Load-more callback: appends page nextPage. It is dropped while loading and only pauses the
     * control once noMore is set.
     */
    @Override
    public void addListener(PlaybackControl control) {
        logEvent("onLoadMore");
        if (loading) {
            return;
        }
        if (noMore) {
            control.pause();
            onNoMoreLessons();
            return;
        }
        control.start();
        requestLessonPage(nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<LessonPage>() {
                    @Override
                    public void onSuccess(LessonPage data) {
                        // An empty page still advances nextPage and sets noMore, which stops
                        // further load-more requests.
                        nextPage++;
                        noMore = isEmptyPage(data);
                        control.finish();
                        appendLessons(data);
                        loading = false;

                    }

                    @Override
                    public void onFailure(RespException error) {
                        loading = false;
                        // A 404 is treated as the end of the list; other errors pause then resume
                        // the control and are reported.
                        if (isDataError404(error)) {
                            control.pause();
                            onNoMoreLessons();
                        } else {
                            control.pause();
                            control.resume();
                            ErrorReporter.report(error);
                        }
                    }

                    @Override
                    public void onStart() {
                        loading = true;
                    }
                });
    }

    /**
     * Reload is handled as a full refresh.
     */
    @Override
    public void removeListener(PlaybackControl control) {
        logEvent("onReload");
        attach(control);
    }

    /**
     * Refresh callback: reloads the first page for the current tag and resets the paging window
     * around the page actually returned.
     */
    @Override
    public void attach(PlaybackControl control) {
        logEvent("onRefresh");
        // loading is set before the request starts, since this handler has no onStart, so
        // load-more and load-previous are blocked right away.
        loading = true;
        noMore = false;
        control.start();
        requestLessonPage(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<LessonPage>() {
                    @Override
                    public void onSuccess(LessonPage data) {
                        // For example, when the latest-page request returns page 3, prevPage
                        // becomes 2 and nextPage 4, so both directions can be paged from there.
                        prevPage = data.page - 1;
                        nextPage = data.page + 1;
                        noMore = isEmptyPage(data);
                        control.finish();
                        replaceLessons(data);
                        if (noMore) {
                            control.pause();
                            onNoMoreLessons();
                        }
                        loading = false;
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (isDataError404(error)) {
                            control.pause();
                            onNoMoreLessons();
                        } else {
                            control.resume();
                            ErrorReporter.report(error);
                        }
                        loading = false;
                    }
                });
    }

    /**
     * Replaces the list, scrolls near the server's latest lesson and reapplies the playing
     * highlight.
     */
    private void replaceLessons(@NonNull LessonPage data) {
        lessonAdapter.setItems(data.lessons);
        scrollToLoadedLesson(data);
        syncPlayingState();
    }

    /**
     * Posted to the view so the scroll runs after the adapter update is laid out.
     */
    private void scrollToLoadedLesson(LessonPage data) {
        int index = data.latestLessonIndex;
        recyclerView.getView().post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Places the latest lesson about three rows down for context; for example, index
                // 10 scrolls to position 7, and index 2 scrolls to 0.
                layoutManager.scrollToPositionWithOffset(Math.max(index - 3, 0), 0);
            }
        });
    }

    /**
     * Bus event handler: takes the study mode from the event's count when its label matches this
     * course's id.
     */
    public void onEventMainThread(LabeledCount api) {
        if (TextUtils.equals(api.label, courseId)) {
            studyMode = api.count;
        }
    }

    /**
     * Applies this activity's window style through the window delegate's styler.
     */
    @Override
    public void applyWindowStyle() {
        getWindowDelegate().getStyler().apply(getWindowStyle());
    }
}
