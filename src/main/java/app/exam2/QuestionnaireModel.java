/*
 * Declares the asynchronous data calls a questionnaire MVP model provides: fetching a
 * questionnaire, a section and progress, and submitting answers. Each call returns an Observable,
 * and progress comes back as raw JSON.
 */
package app.exam2;

import com.google.gson.JsonElement;
import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.api.questionnaire.model.QuestionnaireUploadData;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

public interface QuestionnaireModel extends IMvpModel {
    Observable<Questionnaire> fetchQuestionnaire(String studyPlanId);

    Observable<Section> fetchSection(String sectionCode);

    Observable<JsonElement> fetchProgress(String studyPlanId);

    Observable<Questionnaire.UserProject> submitQuestionnaire(String studyPlanId, QuestionnaireUploadData uploadData);
}
