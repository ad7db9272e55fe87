/*
 * Shows a downloaded course with its completed cached lessons, and lets the user open a lesson for
 * review, delete a cached lesson by long press, and subscribe to or unsubscribe from the course.
 * onCreate builds the views and registers a network callback that flips OfflineManager and the
 * join button. It then calls loadCourse, which fetches the course, its lesson tags and the lucky
 * users, and applyCourseData binds the header, avatars, subscribe button and either a tab strip or
 * the full lesson list. Lessons are read from the local database through DownloadRepository, and
 * each query result triggers a server request for per-lesson states keyed by the comma-joined ids.
 * The fields courseBundle and course stay null until the first successful load, and the join and
 * item click handlers check courseBundle before acting.
 */
package com.solvilix.listen.learning.extensive.download.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import download.adapter.LessonCachedAdapter;

import app.analytics.ListenEventTracker;

import com.google.android.material.appbar.AppBarLayout;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.api.service.OfflineExtensiveApiService;
import com.solvilix.listen.common.api.service.OfflineListenV3ApiService;
import com.solvilix.listen.common.model.LessonTag;
import com.solvilix.listen.common.model.LuckyUserInfo;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.SlimUserLesson;
import com.solvilix.listen.common.model.UserCourseSlim;
import com.solvilix.listen.learning.extensive.course.CourseDetailHeader;
import com.solvilix.listen.learning.extensive.download.DownloadRepository;
import com.solvilix.listen.learning.extensive.download.LessonDbModel;
import com.solvilix.listen.learning.extensive.download.utils.OfflineManager;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.listen.misc.image.ImageLoader;
import com.solvilix.ui.cview.tablayout.TabLayout;
import com.solvilix.ui.cview.tablayout.SpacingDecoration;
import com.solvilix.ui.cview.tablayout.TabSelectionDispatcher;
import com.solvilix.ui.cview.tablayout.TextTabAdapter;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Func1;
import rx.functions.Func2;

import com.solvilix.listen.analytics.EventTracker;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import indicator.FailureListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.schedulers.Schedulers;

import statusbar.ActivityStatusBar;

import util.NetworkUtils;
import app.util2.NumberFormatUtils;

public class ListenCourseCachedActivity extends ListenActivity implements View.OnClickListener {

    /**
     * Intent key read in onCreate and written by createIntent; a missing or empty value makes
     * onCreate finish the activity.
     */
    private static final String EXTRA_COURSE_ID = "extra_course_id";

    /**
     * Starts as the intent extra and is overwritten with course.id once applyCourseData runs; the
     * retry listener and the tag lookup in loadCourse read this field.
     */
    private String courseId;
    private IndicatorWrapper indicatorWrapper;

    private CourseDetailHeader headerHelper;
    private TextView subscriberCountView;
    private ImageLoader avatarLoader;
    /**
     * Filled with exactly three views in initViews, which caps how many lucky-user avatars
     * loadAvatars can show.
     */
    private final List<ImageView> avatarViews = new ArrayList<>();
    private View joinContainer;
    private TextView joinButton;
    private View divider;
    private TabLayout tabLayout;

    private LessonCachedAdapter lessonAdapter;
    private TextTabAdapter tabAdapter;

    /**
     * Kept so onDestroy can unregister the same callback instance that registerNetworkCallback
     * registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Null until loadCourse succeeds, so it doubles as the "data ready" check for subscription
     * toggling and lesson clicks.
     */
    private CourseBundle courseBundle;
    /**
     * The same object as courseBundle.course; its hasSubscribed flag is flipped locally after a
     * successful toggle.
     */
    private UserCourseSlim course;

    /**
     * Created on the main thread in onCreate after the course id is validated, used for lesson
     * queries and deletions, and closed in onDestroy; it stays null when onCreate finishes early.
     */
    private DownloadRepository downloadRepository;
    /**
     * Held so onDestroy can dismiss a delete confirmation still on screen; each confirmDelete call
     * replaces it.
     */
    private AlertDialog deleteDialog;

    /**
     * Shows the loading indicator, then chains the course request into a parallel fetch of tags
     * and lucky users, and delivers one CourseBundle to applyCourseData on the main thread; any
     * error shows the failure indicator, whose retry calls this method again.
     */
    private void loadCourse(String courseId) {
        indicatorWrapper.showIndicator();
        OfflineExtensiveApiService
                .Companion.getInstance()
                .getUserCourse(courseId)
                .flatMap(new Func1<UserCourseSlim, Observable<CourseBundle>>() {
                    @Override
                    public Observable<CourseBundle> call(final UserCourseSlim userCourse) {
                        // A null course turns the chain into an error, so it ends in onFailure
                        // instead of building a bundle.
                        if (userCourse == null) {
                            return Observable.error(new Throwable(""));
                        } else {
                            // zip waits for both the tag page and the lucky-user page, each
                            // subscribed on the io scheduler so they run concurrently, and
                            // combines them once both have emitted.
                            return Observable.zip(
                                    OfflineExtensiveApiService
                                            .Companion
                                            .getInstance()
                                            .getLessonTags(userCourse.id)
                                            .subscribeOn(Schedulers.io()),
                                    fetchLuckyUsers().
                                            subscribeOn(Schedulers.io()),
                                    new Func2<Page<LessonTag>, Page<LuckyUserInfo>, CourseBundle>() {
                                        @Override
                                        public CourseBundle call(Page<LessonTag> lessonTags,
                                                              Page<LuckyUserInfo> luckyUsers) {
                                            CourseBundle bundle = new CourseBundle();
                                            bundle.course = userCourse;
                                            bundle.lessonTags = lessonTags == null
                                                    ? null
                                                    : lessonTags.objects;

                                            // A separate repository is opened and closed inside
                                            // this function because it runs on an io thread, while
                                            // the activity's repository was created on the main
                                            // thread and Realm instances are bound to their
                                            // thread.
                                            DownloadRepository dbRepository = new DownloadRepository();
                                            // Reads the stored latest tag for the course so
                                            // applyCourseData can preselect the matching tab.
                                            bundle.currentTag = dbRepository.getLatestTag(ListenCourseCachedActivity.this.courseId);
                                            dbRepository.close();

                                            bundle.luckyUsers = luckyUsers != null ? luckyUsers.objects
                                                    : null;

                                            return bundle;
                                        }
                                    }
                            );
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CourseBundle>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<CourseBundle>() {

                    @Override
                    public void onSuccess(CourseBundle bundle) {
                        applyCourseData(bundle);
                        indicatorWrapper.hideIndicator();
                    }

                    // Shows the failure indicator and, when an error is present, its message as a
                    // toast; the indicator's retry listener set in initViews reloads the course.
                    @Override
                    public void onFailure(Throwable throwable) {
                        indicatorWrapper.showFailureIndicator();
                        if (throwable != null) {
                            showToast(throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Requests the user's state for the given comma-separated lesson ids and hands the adapter a
     * map from lesson id to state; on failure the adapter keeps whatever states it already had.
     */
    private void loadLessonStates(String lessonIds) {
        ExtensiveService
                .getInstance(this)
                .getUserLessons(lessonIds)
                .map(new Func1<Page<SlimUserLesson>, HashMap<String, SlimUserLesson>>() {
                    @Override
                    public HashMap<String, SlimUserLesson> call(Page<SlimUserLesson> page) {
                        // A null page or a null object list yields an empty map rather than an
                        // error, so the adapter still receives a value.
                        if (page == null || page.objects == null) {
                            return new HashMap<>();
                        } else {
                            HashMap<String, SlimUserLesson> hashMap = new HashMap<>(page.objects.size());
                            for (SlimUserLesson userLesson : page.objects) {
                                // Keyed by lesson id; if two entries share an id, the later one
                                // replaces the earlier.
                                hashMap.put(userLesson.id, userLesson);
                            }
                            return hashMap;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HashMap<String, SlimUserLesson>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<HashMap<String, SlimUserLesson>>() {

                    @Override
                    public void onSuccess(HashMap<String, SlimUserLesson> hashMap) {
                        lessonAdapter.setUserLessons(hashMap);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                }));
    }

    /**
     * Calls delete when the course is already subscribed and create otherwise, and flips the local
     * flag only after the server call succeeds, so a failed request leaves the button as it was.
     */
    private void toggleSubscription() {
        // Before the first successful load there is no course to toggle, so taps on the join
        // button do nothing.
        if (courseBundle == null) {
            return;
        }
        showProgressDialog();
        (course.hasSubscribed
                ? ExtensiveService.getInstance(this).deleteUserCourse(course.id)
                : ExtensiveService.getInstance(this).createUserCourse(course.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Void>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<Void>() {

                    @Override
                    public void onSuccess(Void response) {
                        dismissProgressDialog();
                        course.hasSubscribed = !course.hasSubscribed;
                        updateSubscribeButton();
                        // The collect event is tracked only on the unsubscribed-to-subscribed
                        // transition, not when unsubscribing.
                        if (course.hasSubscribed) {
                            trackCollectCourse(course.title);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissProgressDialog();
                        if (throwable != null) {
                            showToast(throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Uses the selected tab's title as the tag filter for the lesson query; out-of-range positions
     * are ignored.
     */
    private void onTabSelected(int position) {
        List<TextTabAdapter.TextTabItem> items = tabAdapter.getItems();
        if (position >= 0 && position < items.size()) {
            queryLessons(String.valueOf(items.get(position).getTitle()));
        }
    }

    /**
     * Looks up and wires every view; it must run before loadCourse or registerNetworkCallback,
     * which touch these fields.
     */
    private void initViews() {
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        headerHelper = new CourseDetailHeader(this);
        ((AppBarLayout) findViewById(R.id.app_bar_layout)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // AppBarLayout reports the offset as zero or negative while collapsing, so its
                // absolute value is passed along with the total scroll range for the header to
                // compute how far it has collapsed.
                headerHelper.updateHeaderOffset(Math.abs(offset), appBarLayout.getTotalScrollRange());
            }
        });

        subscriberCountView = (TextView) findViewById(R.id.subscription);
        avatarViews.add((ImageView) findViewById(R.id.avatar_1));
        avatarViews.add((ImageView) findViewById(R.id.avatar_2));
        avatarViews.add((ImageView) findViewById(R.id.avatar_3));
        avatarLoader = new ImageLoader(this);

        joinContainer = findViewById(R.id.join_container);
        joinButton = (TextView) findViewById(R.id.join);
        joinButton.setOnClickListener(this);

        divider = findViewById(R.id.divider);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabAdapter = new TextTabAdapter(this);
        tabLayout.setItemDecoration(new SpacingDecoration((int) getResources().getDimension(R.dimen.margin17)));
        tabLayout.setAdapter(tabAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout tabLayout, int position) {
                ListenCourseCachedActivity.this.onTabSelected(position);
            }

            @Override
            public void onTabChanged(TabLayout tabLayout, int position, boolean triggeredByUser) {
                // Tab changes are handed to TabSelectionDispatcher together with this listener and
                // the trigger flag.
                TabSelectionDispatcher.dispatchTabSelected(this, tabLayout, position, triggeredByUser);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created with no data; rows appear once observeLessons delivers its first result to
        // refreshLessons.
        lessonAdapter = new LessonCachedAdapter(this, null, true);
        recyclerView.setAdapter(lessonAdapter);
        lessonAdapter.setClickListener(new LessonCachedAdapter.LessonLongClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opening a lesson is ignored until the course has loaded, and positions outside
                // the adapter's range are ignored.
                if (position >= 0 && position < lessonAdapter.getItemCount() && courseBundle != null) {
                    LessonDbModel dbModel = lessonAdapter.getItem(position);
                    // The database row is converted with Lesson.to before it is passed to the
                    // review screen's intent.
                    startActivity(ExtensiveReviewActivity.createIntent(ListenCourseCachedActivity.this, Lesson.to(dbModel)));
                }
            }

            @Override
            public void onLessonLongClick(String courseId, String lessonId) {
                confirmDelete(courseId, lessonId);
            }
        });

        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                // Retries with the courseId field, which still holds the intent value if no load
                // has succeeded yet.
                loadCourse(courseId);
            }
        });
    }

    /**
     * Deletes the cached lesson from the database. The adapter's own listener on the shown results
     * then removes its row from the list.
     */
    private void deleteCachedLesson(String courseId, String lessonId, DialogInterface dialog, int which) {
        downloadRepository.deleteLesson(courseId, lessonId);
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the join button is registered with this listener, so other views never reach
        // toggleSubscription.
        if (joinButton == v) {
            toggleSubscription();
        }
    }

    /**
     * Applies the current connectivity state at once, then follows later changes through a
     * default-network callback that is registered only on API 24 and above; on older versions only
     * the initial check applies.
     */
    private void registerNetworkCallback() {
        // Starting offline turns on offline mode and hides the join button, because subscribing
        // needs the server.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            OfflineManager.INSTANCE.setEnabled(true);
            joinContainer.setVisibility(View.GONE);
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        networkCallback = new ConnectivityManager.NetworkCallback() {

            private void showJoinContainer() {
                joinContainer.setVisibility(View.VISIBLE);
            }

            private void hideJoinContainer() {
                joinContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAvailable(@NonNull Network network) {
                OfflineManager.INSTANCE.setEnabled(false);
                // Connectivity callbacks arrive off the main thread, so the view change is posted
                // with runOnUiThread.
                runOnUiThread(this::showJoinContainer);
            }

            @Override
            public void onLost(@NonNull Network network) {
                OfflineManager.INSTANCE.setEnabled(true);
                runOnUiThread(this::hideJoinContainer);
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    /**
     * Stores the loaded bundle, binds the header, subscriber count, avatars and subscribe button,
     * then either builds tag tabs or, with zero or one tag, hides the tab strip and lists all
     * completed lessons.
     */
    @SuppressLint("DefaultLocale")
    private void applyCourseData(CourseBundle bundle) {
        courseBundle = bundle;
        course = bundle.course;
        // From here on the courseId field holds the server's id for the loaded course.
        courseId = course.id;

        headerHelper.bindCourse(course);

        String countDesc = NumberFormatUtils.formatWanCount(course.subscriberCount);
        subscriberCountView.setText(getString(R.string.commend_people_num_desc_1, countDesc));

        loadAvatars();

        updateSubscribeButton();

        // With more than one tag, each non-null tag becomes a tab titled by the tag; for tags A,
        // B, C and a stored latest tag B, tab 1 is selected.
        if (bundle.lessonTags != null && bundle.lessonTags.size() > 1) {
            // 显示多标签的数据
            List<TextTabAdapter.TextTabItem> items = new ArrayList<>();
            int selected = 0;
            for (int i = 0; bundle.lessonTags != null && i < bundle.lessonTags.size(); i++) {
                LessonTag tag = bundle.lessonTags.get(i);
                if (tag != null) {
                    TextTabAdapter.TextTabItem item = new TextTabAdapter.TextTabItem(tag.title);
                    item.setColors(R.color.color_010101, R.color.color_28bea0);
                    item.setTextSize(13);
                    item.setTypefaces(Typeface.DEFAULT, Typeface.DEFAULT_BOLD);

                    // The tab whose title matches the stored latest tag becomes selected; with no
                    // match the first tab stays selected. The index counts only the tabs added,
                    // so skipped null tags do not shift it.
                    if (TextUtils.equals(item.getTitle(), courseBundle.currentTag)) {
                        selected = items.size();
                    }

                    items.add(item);
                }
            }

            tabAdapter.setItems(items);
            tabLayout.setCurrentItem(selected);
            // The course page-view event is logged only in this multi-tag branch.
            openCourseSession(course);
        } else {
            divider.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            // The empty tag makes observeLessons query every completed lesson of the course with
            // no tag filter.
            queryLessons("");
        }
    }

    private void queryLessons(String tag) {
        observeLessons(courseId, tag);
    }

    /**
     * Sets the join button's background, text color, text and leading icon from
     * course.hasSubscribed; the icon is shown only in the unsubscribed state.
     */
    private void updateSubscribeButton() {
        if (course.hasSubscribed) {
            joinContainer.setBackgroundResource(R.drawable.bg_extensive_course_subscribed_btn);
            joinButton.setTextColor(ContextCompat.getColor(this, R.color.color_8f8f8f));
            joinButton.setText(R.string.learning_extensive_course_subscribe_status);
            joinButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else {
            joinContainer.setBackgroundResource(R.drawable.bg_extensive_course_unsubscribe_btn);
            joinButton.setTextColor(Color.WHITE);
            joinButton.setText(R.string.learning_extensive_course_unsubscribe_status);
            joinButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_extensive_course_subscribe, 0, 0, 0);
        }
    }

    /**
     * Loads at most as many avatars as there are avatar views, e.g. 5 users fill 3 views and 2
     * users fill the first 2 views; null entries leave their view unchanged.
     */
    private void loadAvatars() {
        List<LuckyUserInfo> luckyUserInfos = courseBundle.luckyUsers;
        if (luckyUserInfos == null || luckyUserInfos.isEmpty()) {
            return;
        }
        int count = Math.min(luckyUserInfos.size(), avatarViews.size());
        for (int i = 0; i < count; i++) {
            LuckyUserInfo info = luckyUserInfos.get(i);
            if (info != null) {
                avatarLoader
                        .loadUrl(info.avatarUrl)
                        .intoView(avatarViews.get(i));
            }
        }
    }

    /**
     * Passes the results to the adapter, then joins their ids with commas for the state request,
     * e.g. ids a, b, c give "a,b,c" and an empty result gives an empty string.
     */
    private void refreshLessons(RealmResults<LessonDbModel> lessons) {
        lessonAdapter.updateData(lessons);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < lessons.size(); ++i) {
            LessonDbModel dbModel = lessons.get(i);
            // The comma is skipped after the last id, so the string has no trailing separator.
            if (i == lessons.size() - 1) {
                builder.append(dbModel.realmGet$id());
            } else {
                builder.append(dbModel.realmGet$id());
                builder.append(",");
            }
        }
        loadLessonStates(builder.toString());
    }

    /**
     * Queries completed lessons for the course, filtered by tag unless the tag is null or empty,
     * and waits for Realm's change notification before showing them.
     */
    private void observeLessons(String courseId, String currentTag) {
        RealmResults<LessonDbModel> lessons;
        if (TextUtils.isEmpty(currentTag)) {
            lessons = downloadRepository.findCompletedByCourse(courseId);
        } else {
            lessons = downloadRepository.findCompletedByCourseAndTag(courseId, currentTag);
        }
        lessons.addChangeListener(new RealmChangeListener<RealmResults<LessonDbModel>>() {
            @Override
            public void onChange(@NotNull RealmResults<LessonDbModel> model) {
                // The listener removes itself before refreshing, so each observeLessons call
                // produces one adapter update and one lesson-state request. Later database
                // changes, such as a deletion, reach the list through the adapter's own listener.
                lessons.removeChangeListener(this);
                refreshLessons(lessons);
            }
        });
    }

    private Observable<Page<LuckyUserInfo>> fetchLuckyUsers() {
        return OfflineListenV3ApiService.Companion.getInstance().getLuckyUserList();
    }

    /**
     * Builds and shows a confirmation dialog whose positive button deletes the cached lesson and
     * whose negative button just closes the dialog.
     */
    private void confirmDelete(String courseId, String lessonId) {
        deleteDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.listen_local_cached_delete_dialog_message))
                .setPositiveButton(R.string.listen_local_cached_delete_dialog_positive,
                        (dialog, which) -> deleteCachedLesson(courseId, lessonId, dialog, which))
                .setNegativeButton(R.string.listen_local_cached_delete_dialog_negative,
                        (dialog, which) -> dismissDialog(dialog, which))
                .create();
        deleteDialog.show();
    }

    /**
     * Logs a course page view with the course's id, title and its member-only, oral and listen
     * flags.
     */
    private void openCourseSession(UserCourseSlim course) {
        ListenEventTracker
                .getInstance()
                .logCoursePageView(
                        course.id,
                        course.title,
                        course.memberOnly,
                        course.isOral,
                        false,
                        course.isListen);
    }

    /**
     * Sends a collect-course event carrying the course title under the course_name key.
     */
    private void trackCollectCourse(String courseName) {
        EventTracker eventBuilder = EventTracker.getInstance().newEvent("ExtListen_CollectCourseFront");
        eventBuilder.put("course_name", courseName);
        eventBuilder.track();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }

    // The base activity here has no status bar step, so onCreate calls this itself.
    public void setupStatusBar() {
        new ActivityStatusBar(this).fitView(getToolbar()).apply();
    }

    /**
     * Sets the layout and status bar, finishes if there is no intent, wires the views and network
     * callback, then validates the course id before opening the repository and starting the load.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_listen_course_cached);
        setupStatusBar();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        initViews();
        registerNetworkCallback();

        courseId = intent.getStringExtra(EXTRA_COURSE_ID);
        if (TextUtils.isEmpty(courseId)) {
            // Finishing here still leads to onDestroy, which handles the unregistered callback
            // state and the null repository.
            finish();
            return;
        }

        downloadRepository = new DownloadRepository();
        loadCourse(courseId);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the network callback under the same API-level check used to register it,
        // releases the header's share resources, closes the repository and dismisses an open
        // delete dialog before the base class tears down.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }

        if (headerHelper != null) {
            headerHelper.releaseShare();
        }
        if (downloadRepository != null) {
            downloadRepository.close();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once the screen is finishing, the process-wide offline flag that the network callback
        // may have set is cleared.
        if (isFinishing()) {
            OfflineManager.INSTANCE.setEnabled(false);
        }
    }

    /**
     * Builds the intent that opens this screen for one course; onCreate finishes at once if the id
     * is null or empty.
     */
    public static Intent createIntent(Context context, String courseId) {
        Intent intent = new Intent(context, ListenCourseCachedActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        return intent;
    }

    /**
     * Result of loadCourse handed to applyCourseData: lessonTags and luckyUsers are null when
     * their page was null, and currentTag is the latest tag read from the local database.
     */
    public static class CourseBundle {
        public UserCourseSlim course;
        public List<LuckyUserInfo> luckyUsers;
        public List<LessonTag> lessonTags;
        public String currentTag;
    }
}
