/*
 * Declares the exam assistant endpoints as a Retrofit interface. Every call returns an Observable
 * of SBResponse wrapped around the payload. The exam, part, section and user-part types come from
 * the training sdk package, not from the model package beside it. Some paths are mapped twice: a
 * section can be read as a typed Section or as a raw JsonElement, and user sections can be posted
 * with or without a score map.
 */
package com.solvilix.api.examtraining;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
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

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ExamTrainingApi {

    @GET("api/v2/assistant/exams/user/")
    Observable<SBResponse<List<Exam>>> fetchAllExamList();

    /**
     * Path values are percent-encoded, so an id containing a slash stays inside one path segment
     * instead of adding a level.
     */
    @GET("api/v2/assistant/exams/{id}/")
    Observable<SBResponse<Exam>> fetchExamInfo(@Path("id") String examId);

    @GET("api/v2/assistant/exams/{exam_id}/examparts/")
    Observable<SBResponse<List<ExamPart>>> fetchAllExamParts(@Path("exam_id") String examId);

    /**
     * exampart_id goes in the query string, and a null value drops the parameter.
     */
    @GET("api/v2/assistant/exams/{exam_id}/sections/")
    Observable<SBResponse<List<SectionBrief>>> fetchSectionBriefList(@Path("exam_id") String examId, @Query("exampart_id") String exampartId);

    @GET("api/v2/assistant/sections/{section_id}/")
    Observable<SBResponse<Section>> fetchSection(@Path("section_id") String sectionId);

    /**
     * Same POST path as syncSectionGrade, but with no body parameter. syncSectionGrade sends its
     * Float map as a JSON object.
     */
    @POST("api/v2/assistant/sections/{section_id}/usersections/")
    Observable<SBResponse<JsonElement>> syncUserSection(@Path("section_id") String sectionId);

    @POST("api/v2/assistant/sections/{section_id}/usersections/")
    Observable<SBResponse<JsonElement>> syncSectionGrade(@Path("section_id") String sectionId, @Body Map<String, Float> body);

    /**
     * A PUT with no body that addresses a whole exam part, whereas resetSection redoes a single
     * section.
     */
    @PUT("api/v2/assistant/examparts/{exampart_id}/redo/")
    Observable<SBResponse<JsonElement>> redoExamPart(@Path("exampart_id") String examPartId);

    @GET("api/v2/assistant/books/{book_id}/")
    Observable<SBResponse<BookInfo>> fetchBookInfo(@Path("book_id") String bookId);

    @GET("api/v2/assistant/books/{book_id}/awards/")
    Observable<SBResponse<List<Award>>> fetchAwards(@Path("book_id") String bookId);

    /**
     * Returns a single TrainingBookPage, not a list, unlike fetchAwards on the same book.
     */
    @GET("api/v2/assistant/books/{book_id}/trainingbooks/")
    Observable<SBResponse<TrainingBookPage>> fetchTrainingBookPage(@Path("book_id") String bookId);

    /**
     * 考试助手写作类: 为一张作答照片建一条记录 (照片再按它的 id 传到 OSS)
     */
    @POST("api/v2/assistant/sections/{section_id}/images/")
    Observable<SBResponse<UserSectionImage>> createSectionImage(@Path("section_id") String sectionId);

    /**
     * 重做一个 section: 清掉用户的作答和估分
     */
    @PUT("api/v2/assistant/sections/{section_id}/redo/")
    Observable<SBResponse<JsonElement>> resetSection(@Path("section_id") String sectionId);

    /**
     * These three methods take numeric ids, and Retrofit writes a long path value in its string
     * form. For example, 42 gives exercisebooks/listen/42/.
     */
    @GET("api/v2/assistant/exercisebooks/listen/{id}/")
    Observable<SBResponse<TrainingListenBookInfo>> fetchListenBookInfo(@Path("id") long bookId);

    @GET("api/v2/assistant/exercisebooks/read/{id}/")
    Observable<SBResponse<TrainingReadBookInfo>> fetchReadBookInfo(@Path("id") long bookId);

    @GET("api/v2/assistant/exercisebooks/sentence/{id}/")
    Observable<SBResponse<TrainingSentenceBookInfo>> fetchSentenceBookInfo(@Path("id") long bookId);

    /**
     * 一本考试书某部分 (1 听力, 2 阅读) 的训练, 按用户状态 (1 已完成, 2 未完成)
     */
    @GET("api/v2/assistant/books/{book_id}/trainingexams/")
    Observable<SBResponse<List<TrainingExam>>> fetchTrainingExams(@Path("book_id") String bookId,
                                                                  @Query("part_type") int partType,
                                                                  @Query("status") int status);

    /**
     * Same path as fetchSection, but the payload stays an untyped JsonElement inside SBResponse.
     * That way keys Section does not declare remain readable.
     */
    @GET("api/v2/assistant/sections/{section_id}/")
    Observable<SBResponse<JsonElement>> fetchSectionJson(@Path("section_id") String sectionId);

    /**
     * 用户一部分的模考状态 (mock_status: 0 已完成, 1 作答中, 2 只能练习), 交卷时带上用时 (秒)
     */
    @PUT("api/v2/assistant/userexamparts/{id}/")
    Observable<SBResponse<UserExamPart>> updateUserExamPart(@Path("id") String userExamPartId,
                                                            @Body Map<String, Long> body);
}
