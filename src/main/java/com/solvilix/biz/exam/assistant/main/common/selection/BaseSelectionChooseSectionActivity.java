/*
 * Lists the sections of one exam part and sends a tapped section either to its analysis or to a
 * start that each subclass defines. loadSections combines two request chains with zip and shows
 * the list only when both have finished. The first finds the user's record for the part and may
 * update its mockStatus. The second fetches each section brief's full Section in order. The second
 * chain also fills the sections field, which click positions index into, so its order must match
 * the items shown.
 */
package com.solvilix.biz.exam.assistant.main.common.selection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.assistant.R;
import api.SectionApi;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.training.sdk.UserExamPart;
import com.solvilix.biz.exam.assistant.main.common.ExamRefreshEvent;
import com.solvilix.biz.exam.assistant.main.common.analysis.activity.ExamAnalysisActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.adapter.SectionListAdapter;
import com.solvilix.biz.exam.assistant.main.common.selection.adapter.SectionListAdapter.SectionListItem;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The activity shows all exam's sections.
 */

public abstract class BaseSelectionChooseSectionActivity extends BizActivity {

    /**
     * Parsed in onCreate and shared with subclasses, which pass it on when starting practice.
     */
    protected ExamMetadata metadata;

    private IndicatorWrapper indicator;
    private SectionListAdapter sectionAdapter;
    /**
     * Filled by loadSections in display order; adapter click positions are used directly as
     * indexes into it.
     */
    private List<Section> sections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_activity_selection_choose_section);

        // The "metadata" key must match the key written by createIntent below.
        metadata = Model.fromJson(getIntent().getStringExtra("metadata"), ExamMetadata.class);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(metadata.examTitle);
        }

        indicator = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        // The failure indicator's retry action reruns the whole loadSections chain.
        indicator.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadSections();
            }
        });

        final int margin = (int) getResources().getDimension(R.dimen.margin8);
        RecyclerView sectionChooseList = (RecyclerView) findViewById(
                R.id.exercise_select_section_recycler_view);
        sectionChooseList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                // Every item, the last one included, gets a bottom gap of margin8 and no other
                // offset.
                outRect.set(0, 0, 0, margin);
            }
        });
        sectionChooseList.setLayoutManager(new LinearLayoutManager(BaseSelectionChooseSectionActivity.this));
        sectionAdapter = new SectionListAdapter(BaseSelectionChooseSectionActivity.this);
        sectionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Positions beyond the loaded sections are ignored, for example a tap while a
                // reload has cleared the list.
                if (pos < 0 || pos >= sections.size()) {
                    return;
                }
                final Section section = sections.get(pos);
                loadSectionDetail(section.id);
            }
        });
        sectionChooseList.setAdapter(sectionAdapter);
        loadSections();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    /**
     * Fetches the section again so the choice rests on its current userSection: a finished section
     * opens its analysis, otherwise onSectionSelected runs. The progress dialog is dismissed on
     * both success and failure, and bindUntilEvent drops any result that arrives after destroy.
     */
    private void loadSectionDetail(String sectionId) {

        showProgressDialog();

        SectionApi.getInstance(BaseSelectionChooseSectionActivity.this)
                .fetchSection(sectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Section>() {
                    @Override
                    public void onSuccess(Section section) {
                        BaseSelectionChooseSectionActivity.this.dismissProgressDialog();
                        if (null != section.userSection) {
                            // the section has done, go to analysis
                            BaseSelectionChooseSectionActivity.this.startActivity(ExamAnalysisActivity
                                    .newIntent(BaseSelectionChooseSectionActivity.this, metadata, section.id));
                        } else {
                            // cont the selected section practice
                            onSectionSelected(section.id);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        BaseSelectionChooseSectionActivity.this.dismissProgressDialog();
                        // Only errors that handleCommonException does not consume are shown as a
                        // toast.
                        if (!BaseSelectionChooseSectionActivity.this.handleCommonException(e)) {
                            BaseSelectionChooseSectionActivity.this.showToast(e.getMessage());
                        }
                    }
                });
    }

    protected abstract void onSectionSelected(String sectionId);

    private void loadSections() {
        // Cleared first because doOnNext appends to it. Without this, a retry would duplicate
        // entries and move click positions out of step with the list.
        sections.clear();
        indicator.showLoading();

        // Picks the exam part whose id equals metadata.examPartId. If its user record has
        // mockStatus -1, it calls updateUserExamPart with metadata.userExamPartId and 2. Otherwise
        // it passes the existing record on, which may be null.
        Observable<UserExamPart> userExamPart =
                SectionApi.getInstance(BaseSelectionChooseSectionActivity.this)
                        .fetchExamParts(metadata.examId)
                        .flatMap(new Func1<List<ExamPart>, Observable<ExamPart>>() {
                            @Override
                            public Observable<ExamPart> call(List<ExamPart> examParts) {
                                return Observable.from(examParts);
                            }
                        })
                        .filter(new Func1<ExamPart, Boolean>() {
                            @Override
                            public Boolean call(ExamPart examPart) {
                                // The filter keeps only the part matching metadata.examPartId; if
                                // none matches, the user part stream emits null.
                                return TextUtils.equals(examPart.id, metadata.examPartId);
                            }
                        })
                        .flatMap(new Func1<ExamPart, Observable<UserExamPart>>() {
                            @Override
                            public Observable<UserExamPart> call(ExamPart examPart) {
                                if (examPart.userExampart != null && examPart.userExampart.mockStatus == -1) {
                                    return SectionApi.getInstance(BaseSelectionChooseSectionActivity.this)
                                            .updateUserExamPart(metadata.userExamPartId, 2);
                                } else {
                                    return Observable.just(examPart.userExampart);
                                }
                            }
                        })
                        .defaultIfEmpty(null);

        Observable<List<SectionListItem>> sectionItems =
                SectionApi.getInstance(BaseSelectionChooseSectionActivity.this)
                        .fetchSectionBriefs(metadata.examId, metadata.examPartId)
                        .flatMap(new Func1<List<SectionBrief>, Observable<SectionBrief>>() {
                            @Override
                            public Observable<SectionBrief> call(List<SectionBrief> sectionBriefs) {
                                return Observable.from(sectionBriefs);
                            }
                        })
                        .concatMap(new Func1<SectionBrief, Observable<Section>>() {
                            @Override
                            public Observable<Section> call(SectionBrief sectionBrief) {
                                return SectionApi.getInstance(BaseSelectionChooseSectionActivity.this)
                                        .fetchSection(sectionBrief.id);
                            }
                        })
                        .doOnNext(new Action1<Section>() {
                            @Override
                            public void call(Section section) {
                                sections.add(section);
                            }
                        })
                        .map(new Func1<Section, SectionListItem>() {
                            @Override
                            public SectionListItem call(Section section) {
                                SectionListItem item = new SectionListItem();
                                item.title = section.name;
                                item.done = section.userSection != null;
                                // A score is read only when userSection exists; unfinished
                                // sections show 0.
                                item.score = item.done ? section.userSection.score : 0;
                                return item;
                            }
                        })
                        .toList();

        // The user part value is discarded. That chain serves only for its possible status update
        // and to hold back display until it completes. An error in either chain fails the whole
        // load.
        Observable.zip(userExamPart, sectionItems, new Func2<UserExamPart, List<SectionListItem>, List<SectionListItem>>() {
            @Override
            public List<SectionListItem> call(UserExamPart userExamPart, List<SectionListItem> sectionListItems) {
                return sectionListItems;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<SectionListItem>>() {
                    @Override
                    public void onSuccess(List<SectionListItem> sectionItems) {
                        showSectionItems(sectionItems);
                    }

                    private void showSectionItems(List<SectionListItem> sectionItems) {
                        indicator.showContent();
                        // ExamRefreshEvent is posted on every successful load, before the adapter
                        // receives the items.
                        EventBusUtils.post(new ExamRefreshEvent());
                        sectionAdapter.setData(sectionItems);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        indicator.showFailure();
                        if (!BaseSelectionChooseSectionActivity.this.handleCommonException(e)) {
                            BaseSelectionChooseSectionActivity.this.showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Pairs with the "metadata" extra that onCreate reads.
     */
    protected static Intent createIntent(Context context, Class<?> clazz, ExamMetadata metadata) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("metadata", Model.toJson(metadata));
        return intent;
    }
}
