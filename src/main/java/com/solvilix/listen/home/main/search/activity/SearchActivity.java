/*
 * Search screen that shows trending words until a search runs, then lists results in one of two
 * tabs: tab 0 pages through courses ten at a time, and tab 1 loads up to 100 study plans in one
 * request joined with the user's VIP flag. A submitted keyword may open a link instead of
 * searching, either the launch link when the keyword equals the launch hint or a trending word's
 * redirect URL. Searches go through the PagedLoader, whose createRequest reads tabPosition and the
 * search bar, so submitting and switching tabs both just call refresh. An empty first result falls
 * back to an invitation-code lookup that opens a URL or shows the empty view. Joining a result
 * updates its adapter row in place.
 */
package com.solvilix.listen.home.main.search.activity;

import app.analytics.ListenEventTracker;
import app.search.AlbumViewHolder.CourseItem;
import app.search.DividerViewHolder.HeaderItem;
import app.search.PlanViewHolder.PlanItem;
import app.search.SearchResultAdapter;
import searchlist.TabAdapter;
import app.search.TrendingAdapter;
import app.tabs.TabItem;
import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import com.solvilix.listen.analytics.EventTracker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.ViewUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.SearchCipherBean;
import com.solvilix.listen.common.model.StudyPlan;
import com.solvilix.listen.common.model.UserCourseSlim;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;
import com.solvilix.listen.misc.cview.PagedLoader;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tablayout.TabLayout;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SearchActivity extends ListenActivity implements View.OnClickListener {

    private EditText searchBar;
    private TextView cancelButton;
    private ImageView clearButton;
    private View trendingContainer;
    private TrendingAdapter trendingAdapter;
    private LoadingRecyclerView resultList;
    private SearchResultAdapter resultAdapter;
    /**
     * Full trending list from the server, hidden entries included, so submitSearch can still match
     * a hidden word's redirect URL; null until loadTrendingWords succeeds.
     */
    private List<SearchCipherBean> trendingItems = null;
    /**
     * Read from the intent extras and shown as the search bar hint; submitting it unchanged opens
     * initialLinkUrl when that is set.
     */
    private String initialKeyword;
    private String initialLinkUrl;
    private View emptyView;
    private TabLayout tabLayout;
    private TabAdapter tabAdapter;

    /**
     * 0 selects the course search and any other value the plan search; isLastPage also reads it
     * and treats tab 1 as a single page.
     */
    private int tabPosition = 0;

    /**
     * The extra keys here must match the ones onCreate reads back.
     */
    public static Intent createIntent(Context context, String content, String linkUrl) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("extra_content", content);
        intent.putExtra("extra_linkurl", linkUrl);
        return intent;
    }

    /**
     * Installed as resultList's listener, so resultList.refresh() from submitSearch or a tab
     * change ends in createRequest with the current tabPosition and search text.
     */
    private final PagedLoader<List<TypedItem>> searchCallback = new PagedLoader<List<TypedItem>>() {
        @Override
        protected Observable<List<TypedItem>> createRequest(int pageNumber) {
            // The raw keyword is kept for the result header and the encoded key goes to the
            // server; getSearchKeyword may copy the hint into an empty search bar.
            String keyword = getSearchKeyword();
            String key = encodeKeyword(keyword);
            if (TextUtils.isEmpty(key)) {
                showToast(R.string.listen_enter_search_key_tip);
                // Emitting null rather than an error means both success callbacks skip it and
                // isLastPage treats it as the end, so an empty query only shows the toast.
                return Observable.just(null);
            }
            return buildSearchRequest(pageNumber, keyword, key);
        }

        @Override
        protected void onLoadSuccess(List<TypedItem> items) {
            if (items != null) {
                resultAdapter.appendItems(items);
            }
        }

        @Override
        protected void onRefreshSuccess(List<TypedItem> items) {
            if (items != null) {
                // The count includes the header item, so a first page with total > 0 is never
                // zero; zero means the server returned nothing and leads to the invitation-code
                // lookup.
                showSearchResults(items.size());
                resultAdapter.setItems(items);
            }
        }

        @Override
        protected boolean isLastPage(List<TypedItem> items) {
            // A full course page holds 10 rows, so fewer means the end. With 25 matches: page 1
            // gives header + 10 = 11 items, page 2 gives 10, page 3 gives 5 and paging stops. The
            // plan tab fetches everything in one request, so it never pages.
            return items == null || items.size() < 10 || tabPosition == 1;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initialKeyword = getIntent().getStringExtra("extra_content");
        initialLinkUrl = getIntent().getStringExtra("extra_linkurl");

        searchBar = findViewById(R.id.search_bar);
        searchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press submits once; returning true
                // keeps the key from reaching the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // clearButton is assigned further down in onCreate; the watcher only reads it on
                // later text changes.
                if (s != null && s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton = findViewById(R.id.iv_delete);
        clearButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        trendingContainer = findViewById(R.id.container_trending);

        RecyclerView trendingList = findViewById(R.id.trending_recycler_view);
        // Flexbox rows let trending words of different widths wrap onto new lines.
        trendingList.setLayoutManager(new FlexboxLayoutManager(SearchActivity.this, FlexDirection.ROW));
        trendingList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The right and bottom gaps space the words both within a row and between wrapped
                // rows.
                outRect.right = (int) getResources().getDimension(R.dimen.margin5);
                outRect.bottom = (int) getResources().getDimension(R.dimen.margin6);
            }
        });
        trendingAdapter = new TrendingAdapter(this);
        trendingAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List items = trendingAdapter.getItems();
                if (items == null) {
                    return;
                }
                // Ignores a position outside the current list.
                if (position < items.size() && position >= 0) {
                    SearchCipherBean bean = (SearchCipherBean) items.get(position);
                    // The bar is filled first because submitSearch reads the text back through
                    // getSearchKeyword; the cursor goes to the end of the word.
                    searchBar.setText(bean.getContent());
                    searchBar.setSelection(bean.getContent().length());
                    submitSearch();
                    ListenEventTracker.getInstance().logSearchAdClick(bean.getContent(), bean.isHighlighted());
                }
            }
        });
        trendingList.setAdapter(trendingAdapter);

        resultList = findViewById(R.id.recycler_view);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        // The decoration goes on the inner RecyclerView returned by getView and gives each result
        // a bottom gap.
        resultList.getView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.margin8);
            }
        });
        resultAdapter = new SearchResultAdapter(this);
        // Plain item clicks do nothing; only album and plan taps and their join buttons act.
        resultAdapter.setListener(new SearchResultAdapter.ResultActionListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onAlbumClicked(UserCourseSlim course) {
                // The course id opens the course screen, and the click is logged as a course with
                // its title.
                SearchActivity.this.startActivity(ExtensiveCourseActivity.createIntent(SearchActivity.this, course.id));
                trackResultClick(false, course.title);
            }

            @Override
            public void onPlanClicked(StudyPlan plan) {
                UrlRouter.openUrl(SearchActivity.this, plan.redirectUrl);
                trackResultClick(true, plan.title);
            }

            @Override
            public void onAlbumJoinClicked(int position, UserCourseSlim course) {
                // The adapter position is passed along so the row can be updated when the join
                // request returns.
                subscribeCourse(position, course);
            }

            @Override
            public void onPlanJoinClicked(int position, StudyPlan plan) {
                joinPlan(position, plan);
            }
        });
        resultList.setAdapter(resultAdapter);
        resultList.setListener(searchCallback);

        emptyView = findViewById(R.id.empty_view);

        if (!TextUtils.isEmpty(initialKeyword)) {
            searchBar.setHint(initialKeyword);
        }
        searchBar.requestFocus();

        loadTrendingWords();

        tabLayout = findViewById(R.id.tab_layout);
        tabAdapter = new TabAdapter(this);
        setupTabs();
    }

    /**
     * Subscribes the user to a course, then marks the row as subscribed locally instead of
     * reloading the search.
     */
    private void subscribeCourse(final int position, final UserCourseSlim course) {
        if (course == null) {
            return;
        }
        // Progress stays up until either callback runs; bindUntilEvent drops the result if the
        // activity is destroyed first.
        showProgress();
        ExtensiveService.getInstance(this)
                .createUserCourse(course.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        hideProgress();
                        // The position is the one captured at click time; the instanceof check
                        // only confirms that the row there is a course item before changing it.
                        TypedItem item = resultAdapter.getItem(position);
                        if (item instanceof CourseItem) {
                            ((CourseItem)item).getAlbum().hasSubscribed = true;
                            resultAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideProgress();
                        if (e != null) {
                            showMessage(e.getMessage());
                        }
                    }
                }));
    }

    /**
     * Same flow as subscribeCourse for study plans, with userStatus set to 1 on success.
     */
    private void joinPlan(final int position, final StudyPlan plan) {
        if (plan == null) {
            return;
        }
        showProgress();
        ListenService2.getInstance(this)
                .createUserPlan(plan.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<StudyPlan>() {
                    @Override
                    public void onSuccess(StudyPlan value) {
                        hideProgress();
                        TypedItem item = resultAdapter.getItem(position);
                        if (item instanceof PlanItem) {
                            ((PlanItem)item).getPlan().userStatus = 1;
                            resultAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideProgress();
                        if (e == null) {
                            return;
                        }
                        // An HTTP 400 from this call shows its own string resource instead of the
                        // server message; other errors show their message.
                        if (e instanceof RespException && ((RespException) e).getHttpCode() == 400) {
                            showToast(R.string.listen_search_join_plan_too_much);
                            return;
                        }
                        showMessage(e.getMessage());
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Stops any page request still running before the activity tears down.
        searchCallback.cancelLoad();
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == cancelButton) {
            finish();
        } else if (v == clearButton) {
            // Clearing restores the pre-search state: trending words visible, and results, tabs
            // and empty view hidden. Setting null text also hides this button through the
            // TextWatcher.
            trendingContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            searchBar.setText(null);
            ViewUtils.showKeyboard(searchBar);
            resultList.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }
        // Runs after the handling above for every click this listener receives, reporting it to
        // the auto-track analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default close transition with a fade for every way this screen finishes,
        // the cancel button included.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Fallback when a search returns nothing: asks the server, with the same keyword, for a URL to
     * open.
     */
    private void loadInviteCode() {
        final String keyword = getSearchKeyword();
        ListenService2.getInstance(this)
                .getInvitationCode(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<ListenV3Api.InviteCode>() {
                    @Override
                    public void onSuccess(ListenV3Api.InviteCode value) {
                        // The results list and the empty view are both hidden before the URL
                        // opens, so neither stays on screen behind it.
                        resultList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        openSearchUrl(value.nextUrl, value.searchHintName);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        resultList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * Fetches the trending words, keeps the full list in trendingItems and shows only the entries
     * not marked hidden.
     */
    private void loadTrendingWords() {
        ListenService2.getInstance(this)
                .getSearchCipherBeans(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<Page<SearchCipherBean>, List<SearchCipherBean>>() {
                    @Override
                    public List<SearchCipherBean> call(Page<SearchCipherBean> page) {
                        trendingItems = page.objects;
                        List<SearchCipherBean> result = new ArrayList<>();
                        // A null or empty page yields an empty list, which still makes the
                        // trending container visible.
                        if(null != trendingItems && trendingItems.size() > 0){
                            for (int i = 0; i < trendingItems.size(); i++) {
                                SearchCipherBean entity = trendingItems.get(i);
                                if(entity.isHidden()){
                                    continue;
                                }
                                result.add(entity);
                            }
                        }
                        return result;
                    }
                })
                .subscribe(SBRespController.create(this, new SBRespHandler<List<SearchCipherBean>>() {
                    @Override
                    public void onSuccess(List<SearchCipherBean> items) {
                        trendingContainer.setVisibility(View.VISIBLE);
                        trendingAdapter.setItems(items);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the whole trending section is hidden rather than left as an
                        // empty block.
                        trendingContainer.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Maps the profile to a VIP flag; a null profile counts as not VIP.
     */
    private Observable<Boolean> loadVipStatus() {
        return ListenService2.getInstance(this).getUserProfile().map(new Func1<UserProfile, Boolean>() {
            @Override
            public Boolean call(UserProfile userProfile) {
                return userProfile != null && userProfile.isVip();
            }
        });
    }

    private Observable<List<TypedItem>> buildSearchRequest(int pageNumber, String keyword, String key) {
        // tabPosition is read when the request is built, so a refresh after a tab change queries
        // the new tab.
        if (tabPosition == 0) {
            return searchCourses(pageNumber, keyword, key);
        } else {
            return searchPlans(keyword, key);
        }
    }

    // Spaces in the keyword are sent as '+'.
    private String encodeKeyword(CharSequence keyword) {
        // getSearchKeyword has already trimmed the text, so only inner spaces are replaced: "new
        // words" becomes "new+words".
        return keyword.toString().replace(" ", "+");
    }

    private String getSearchKeyword() {
        // A blank bar falls back to the hint, which is written into the bar so it shows as typed
        // text. Example: the hint comes from initialKeyword, the bar is empty and Enter is
        // pressed; the keyword becomes the hint, and submitSearch then matches initialKeyword and
        // opens initialLinkUrl if one is set.
        String keyword = searchBar.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            keyword = searchBar.getHint().toString().trim();
            searchBar.setText(keyword);
            searchBar.setSelection(keyword.length());
        }
        return keyword;
    }

    private void setupTabs() {
        List<TabItem> items = new ArrayList<>();
        // List order fixes tab positions: position 0 runs the course search and position 1 the
        // plan search, matching buildSearchRequest.
        items.add(new TabItem("0", "专辑"));
        items.add(new TabItem("1", "计划"));
        tabAdapter.setItems(items);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout parent, int position) {
                // Re-selecting the current tab does nothing; only a change refreshes the results
                // with the new tab's query.
                boolean hasChanged = tabPosition != position;
                tabPosition = position;
                if (hasChanged) {
                    resultList.refresh();
                }
            }
        });

        tabLayout.setItemViewCacheSize(2);
        tabLayout.setNestedScrollingEnabled(false);
        tabLayout.setHasFixedSize(true);
        tabLayout.setAdapter(tabAdapter);
        // tabPosition starts at 0, so selecting tab 0 here causes no refresh even if the listener
        // fires.
        tabLayout.setCurrentItem(0);
    }

    private void openSearchUrl(String nextUrl, String hint) {
        com.solvilix.biz.common.utils.UrlRouter.openUrlFromActivity((BizActivity) this, nextUrl);
    }

    /**
     * The trending words are hidden in both branches.
     */
    private void showSearchResults(int resultCount) {
        trendingContainer.setVisibility(View.GONE);
        if (resultCount <= 0) {
            loadInviteCode();
        } else {
            emptyView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void submitSearch() {
        String keyword = getSearchKeyword();
        // The launch link takes priority: when the submitted keyword equals the launch keyword and
        // a link came with it, that link opens and no search runs.
        if (TextUtils.equals(keyword, initialKeyword) && !TextUtils.isEmpty(initialLinkUrl)) {
            UrlRouter.openUrl(this, initialLinkUrl);
            return;
        }

        // Next, a trending word equal to the keyword that has a non-empty redirect URL opens that
        // URL; matching words without one fall through to a normal search.
        if (trendingItems != null && trendingItems.size() > 0) {
            for (int i = 0; i < trendingItems.size(); i++) {
                SearchCipherBean cipherBean = trendingItems.get(i);
                if (!TextUtils.equals(keyword, cipherBean.getContent())) {
                    continue;
                }
                if (!TextUtils.isEmpty(cipherBean.getRedirectUrl())){
                    UrlRouter.openUrl(this, cipherBean.getRedirectUrl());
                    return;
                }
            }
        }
        // refresh goes through searchCallback.createRequest, which reads the keyword again from
        // the bar.
        resultList.refresh();
        ViewUtils.hideKeyboard(searchBar);
    }

    /**
     * Requests 10 courses per page; the header carries the total and the unencoded keyword and is
     * added only on page 1, so later pages append rows alone.
     */
    private Observable<List<TypedItem>> searchCourses(final int pageNumber, final String content, String key) {
        return ListenService2.getInstance(this)
                .searchCourse(pageNumber, 10, key)
                .map(new Func1<Page<UserCourseSlim>, List<TypedItem>>() {
                    @Override
                    public List<TypedItem> call(Page<UserCourseSlim> page) {
                        List<TypedItem> result = new ArrayList<>();
                        int total = page == null ? 0 : page.total;
                        if (pageNumber == 1 && total > 0) {
                            result.add(new HeaderItem(total, content, 2));
                        }
                        if (page != null && page.objects != null) {
                            for (UserCourseSlim course : page.objects) {
                                // Null entries from the server are skipped rather than turned into
                                // rows.
                                if (course == null) {
                                    continue;
                                }
                                result.add(new CourseItem(course));
                            }
                        }
                        return result;
                    }
                });
    }

    private Observable<List<TypedItem>> searchPlans(final String content, String key) {
        // Both requests subscribe on the io scheduler and run at the same time; zip emits once
        // both have delivered, pairing the VIP flag with the plan page, and fails if either
        // request fails.
        Observable<Boolean> vips = loadVipStatus().subscribeOn(Schedulers.io());
        Observable<Page<StudyPlan>> plans = ListenService2.getInstance(this)
                .searchStudyPlan(1, 100, key).subscribeOn(Schedulers.io());
        return Observable.zip(vips, plans, new Func2<Boolean, Page<StudyPlan>, List<TypedItem>>() {
            @Override
            public List<TypedItem> call(Boolean isVip, Page<StudyPlan> page) {
                List<TypedItem> result = new ArrayList<>();
                int total = page == null ? 0 : page.total;
                if (total > 0) {
                    // Unlike the course header, this one is added whenever total > 0, because the
                    // plan tab has only one page.
                    result.add(new HeaderItem(total, content, 1));
                }
                if (page != null && page.objects != null) {
                    for (StudyPlan plan : page.objects) {
                        if (plan == null) {
                            continue;
                        }
                        // Every row gets the same VIP flag from the zipped profile.
                        result.add(new PlanItem(plan, isVip.booleanValue()));
                    }
                }
                return result;
            }
        });
    }

    /**
     * Sends one analytics event; the status value and the title key differ between plans and
     * courses.
     */
    private void trackResultClick(boolean isPlan, String title) {
        EventTracker eb = EventTracker.getInstance().newEvent("Listen_SearchResultClick");
        if (isPlan) {
            eb.put("status", "plan");
            eb.put("planname", title);
        } else {
            eb.put("status", "course");
            eb.put("coursetitle", title);
        }
        eb.send();
    }
}
