/*
 * Forwards each exam-training request to the ExamTrainingApi service, with one method per
 * endpoint. Instances keep only the application context, and api() builds the service from
 * SBClient.getInstance anew on every call, so nothing is kept between requests. Two methods shape
 * the request themselves: syncSectionGrade picks between two endpoints by whether a grade is
 * given, and updateUserExamPart builds its body map.
 */
package api;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.examtraining.ExamTrainingApi;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.exam.assistant.common.api.exam.model.Award;
import com.solvilix.biz.exam.assistant.common.api.exam.model.BookInfo;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingBookPage;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingExam;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingListenBookInfo;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingReadBookInfo;
import com.solvilix.biz.exam.assistant.common.api.exam.model.TrainingSentenceBookInfo;
import com.solvilix.biz.exam.assistant.common.api.exam.model.UserSectionImage;
import com.solvilix.biz.exam.training.sdk.Exam;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.training.sdk.SectionBrief;
import com.solvilix.biz.exam.training.sdk.UserExamPart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * 真题训练接口 (api/v2/assistant): 解开 SBResponse, 只留下 data
 */
public class SectionApi extends ResponseUnwrapper {

    private final Context mContext;

    /**
     * Keeping the application context means an activity passed in is not held by this object.
     */
    private SectionApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static SectionApi getInstance(Context context) {
        return new SectionApi(context);
    }

    private ExamTrainingApi api() {
        return SBClient.getInstance(mContext).getClient().create(ExamTrainingApi.class);
    }

    public Observable<List<Exam>> fetchExams() {
        return unwrapResponseObservable(api().fetchAllExamList());
    }

    public Observable<Exam> fetchExam(String examId) {
        return unwrapResponseObservable(api().fetchExamInfo(examId));
    }

    public Observable<List<ExamPart>> fetchExamParts(String examId) {
        return unwrapResponseObservable(api().fetchAllExamParts(examId));
    }

    /**
     * Briefs are scoped to one part of one exam, so both ids are needed.
     */
    public Observable<List<SectionBrief>> fetchSectionBriefs(String examId, String examPartId) {
        return unwrapResponseObservable(api().fetchSectionBriefList(examId, examPartId));
    }

    public Observable<Section> fetchSection(String sectionId) {
        return unwrapResponseObservable(api().fetchSection(sectionId));
    }

    /**
     * 一个 section 做完: 有分数时 (估分) 一起提交
     */
    public Observable<JsonElement> syncSectionGrade(String sectionId, Map<String, Float> grade) {
        // A null or empty grade map syncs the section without scores. An empty map calls
        // syncUserSection, while a map with one entry goes to syncSectionGrade as given.
        if (grade == null || grade.isEmpty()) {
            return unwrapResponseObservable(api().syncUserSection(sectionId));
        }
        return unwrapResponseObservable(api().syncSectionGrade(sectionId, grade));
    }

    public Observable<JsonElement> redoExamPart(String examPartId) {
        return unwrapResponseObservable(api().redoExamPart(examPartId));
    }

    /**
     * 考试助手: 一本书的练习介绍、用户的练习书和音频包
     */
    public Observable<BookInfo> getBookInfo(String bookId) {
        return unwrapResponseObservable(api().fetchBookInfo(bookId));
    }

    public Observable<List<Award>> getAwards(String bookId) {
        return unwrapResponseObservable(api().fetchAwards(bookId));
    }

    public Observable<TrainingBookPage> getTrainingBookPage(String bookId) {
        return unwrapResponseObservable(api().fetchTrainingBookPage(bookId));
    }

    public Observable<UserSectionImage> createSectionImage(String sectionId) {
        return unwrapResponseObservable(api().createSectionImage(sectionId));
    }

    public Observable<JsonElement> resetSection(String sectionId) {
        return unwrapResponseObservable(api().resetSection(sectionId));
    }

    /**
     * The listen, read and sentence books are requested by numeric id, unlike the String book ids
     * of the methods above.
     */
    public Observable<TrainingListenBookInfo> fetchListenBookInfo(long bookId) {
        return unwrapResponseObservable(api().fetchListenBookInfo(bookId));
    }

    public Observable<TrainingReadBookInfo> fetchReadBookInfo(long bookId) {
        return unwrapResponseObservable(api().fetchReadBookInfo(bookId));
    }

    public Observable<TrainingSentenceBookInfo> fetchSentenceBookInfo(long bookId) {
        return unwrapResponseObservable(api().fetchSentenceBookInfo(bookId));
    }

    /**
     * partType and status are passed through as given; this class does not check their ranges.
     */
    public Observable<List<TrainingExam>> fetchTrainingExams(String bookId, int partType, int status) {
        return unwrapResponseObservable(api().fetchTrainingExams(bookId, partType, status));
    }

    /**
     * Returns the section as untyped JSON rather than as a Section model.
     */
    public Observable<JsonElement> fetchSectionJson(String sectionId) {
        return unwrapResponseObservable(api().fetchSectionJson(sectionId));
    }

    public Observable<UserExamPart> updateUserExamPart(String userExamPartId, int mockStatus) {
        // Passes -1 as the used time, which the three-argument form treats as absent, so only
        // mock_status is sent.
        return updateUserExamPart(userExamPartId, mockStatus, -1);
    }

    /**
     * 模考交卷: 用时 (秒) 小于 0 时不带
     */
    public Observable<UserExamPart> updateUserExamPart(String userExamPartId, int mockStatus, long usedTime) {
        Map<String, Long> body = new HashMap<>();
        // The body map holds Long values, so the int status is widened to long. Status 2 and a
        // used time of 600 give {mock_status: 2, used_time: 600}.
        body.put("mock_status", (long) mockStatus);
        // Zero counts as a real time and is sent; only negative values are left out.
        if (usedTime >= 0) {
            body.put("used_time", usedTime);
        }
        return unwrapResponseObservable(api().updateUserExamPart(userExamPartId, body));
    }
}
