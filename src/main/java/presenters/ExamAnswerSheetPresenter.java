/*
 * Builds the answer sheet for one part of an exam and submits it. start fetches each section of
 * the part in order, then the questionnaire of each article. Before each questionnaire fetch it
 * records that article's project id, first question number, section id and section name. concatMap
 * keeps the requests sequential, so those lists stay index-aligned with the questionnaires that
 * toList collects. submitAnswers uploads each group in turn, adds up correct and total counts from
 * each reply, then calls fetchProgress once per distinct section before it reports the score and
 * opens the analysis.
 */
package presenters;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.error.ErrorHandler;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;
import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.api.questionnaire.model.QuestionnaireUploadData;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.StringList;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 一部分 (听力, 阅读) 的答题卡: 这部分每个 section 的每篇文章一组题
 */
public class ExamAnswerSheetPresenter extends BaseAnswerSheetPresenter {

    private final PartMetaData partMetaData;
    /**
     * One entry per group, holding its section's id; a section with several articles appears
     * several times.
     */
    private final List<String> groupSectionIds = new ArrayList<>();

    /**
     * 答题卡只用到这部分的 section 简介; 计时页带来的 section 题目在这里重新按组取
     */
    public ExamAnswerSheetPresenter(PartMetaData partMetaData, SectionMetaData sectionMetaData) {
        // Only the part metadata is kept; its sectionBriefs drive start, and it is passed on when
        // the analysis opens.
        this.partMetaData = partMetaData;
    }

    @Override
    public void start() {
        final List<String> titles = new ArrayList<>();
        view().showProgress(false);
        addSubscription(Observable.from(partMetaData.sectionBriefs)
                .concatMap(new Func1<SectionBrief, Observable<Section>>() {
                    @Override
                    public Observable<Section> call(SectionBrief brief) {
                        // Sections are fetched one after another, in brief order.
                        return getModel().fetchSection(brief.id);
                    }
                })
                .concatMap(new Func1<Section, Observable<Questionnaire>>() {
                    @Override
                    public Observable<Questionnaire> call(final Section section) {
                        // A section without articles adds no group.
                        if (section.sectionArticles == null) {
                            return Observable.empty();
                        }
                        return Observable.from(section.sectionArticles)
                                .concatMap(new Func1<Section.SectionArticle, Observable<Questionnaire>>() {
                                    @Override
                                    public Observable<Questionnaire> call(Section.SectionArticle article) {
                                        // These appends happen just before each questionnaire
                                        // request, so entry i of every list belongs to the i-th
                                        // questionnaire emitted.
                                        projectIds.add(article.projectId);
                                        startQuestionNums.add(article.startQuestionNum);
                                        groupSectionIds.add(section.id);
                                        // The group's title is its section name, so all articles
                                        // of one section share a title.
                                        titles.add(section.name);
                                        return getModel().fetchQuestionnaire(article.projectId);
                                    }
                                });
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<List<Questionnaire>>() {
                    @Override
                    public void onSuccess(List<Questionnaire> data) {
                        view().hideProgress();
                        view().showContent();
                        // questionnaires is filled only after every fetch succeeds; any failure
                        // ends the whole chain in onFailure.
                        questionnaires.addAll(data);
                        showQuestionnaires(titles);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        view().hideProgress();
                        view().showError();
                        ErrorHandler.handle(e);
                    }
                }));
    }

    /**
     * 每组作答分别交上去, 按返回的正确选项判分, 再把这部分的 section 记为做完
     */
    @Override
    public void submitAnswers() {
        // score[0] counts correct answers and score[1] counts uploaded questions; an array lets
        // the anonymous functions update them. Unanswered questions still add to the total.
        final int[] score = new int[2];
        view().showProgress(true);
        List<Integer> groups = new ArrayList<>();
        for (int i = 0; i < questionnaires.size(); i++) {
            groups.add(i);
        }
        addSubscription(Observable.from(groups)
                .concatMap(new Func1<Integer, Observable<Questionnaire.UserProject>>() {
                    @Override
                    public Observable<Questionnaire.UserProject> call(Integer group) {
                        final QuestionnaireUploadData uploaded = buildUploadData(group);
                        // Groups are uploaded one at a time, in order, and each reply is scored
                        // against exactly what was uploaded for that group.
                        return getModel().submitQuestionnaire(projectIds.get(group), uploaded)
                                .map(new Func1<Questionnaire.UserProject, Questionnaire.UserProject>() {
                                    @Override
                                    public Questionnaire.UserProject call(Questionnaire.UserProject project) {
                                        score[0] += countCorrect(uploaded, project);
                                        score[1] += uploaded.userQuestions.size();
                                        return project;
                                    }
                                });
                    }
                })
                .toList()
                .concatMap(new Func1<List<Questionnaire.UserProject>, Observable<JsonElement>>() {
                    @Override
                    public Observable<JsonElement> call(List<Questionnaire.UserProject> projects) {
                        // Runs after every upload has finished. The LinkedHashSet drops repeated
                        // section ids but keeps first-seen order, so s1, s1, s2 becomes s1, s2.
                        return Observable.from(new ArrayList<>(new java.util.LinkedHashSet<>(groupSectionIds)))
                                .concatMap(new Func1<String, Observable<JsonElement>>() {
                                    @Override
                                    public Observable<JsonElement> call(String sectionId) {
                                        return getModel().fetchProgress(sectionId);
                                    }
                                });
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<List<JsonElement>>() {
                    @Override
                    public void onSuccess(List<JsonElement> data) {
                        view().hideProgress();
                        // Example: 7 correct out of 10 uploaded questions gives 答对 7 题, 共 10 题.
                        view().showMessage(String.format(Locale.US, "答对 %d 题, 共 %d 题", score[0], score[1]));
                        // Posts the full id list, repeats included.
                        EventBusUtils.post(new StringList(new ArrayList<>(groupSectionIds)));
                        view().openAnalysis(partMetaData);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // On failure no score is shown and the analysis is not opened.
                        view().hideProgress();
                        ErrorHandler.handle(e);
                    }
                }));
    }
}
