/*
 * Fetches a project's questionnaire and creates the user's project data for it. Only the
 * application context is kept, and api() creates the Retrofit service again on every call.
 */
package api;

import android.content.Context;

import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.api.questionnaire.model.QuestionnaireUploadData;
import com.solvilix.base.http.SBClient;

import app.network.ResponseUnwrapper;
import rx.Observable;

/**
 * 真题的题目 (问卷): the first commit's questionnaire interface, its SBResponse unwrapped to data
 */
public class QuestionnaireApi extends ResponseUnwrapper {

    private final Context mContext;

    private QuestionnaireApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static QuestionnaireApi getInstance(Context context) {
        return new QuestionnaireApi(context);
    }

    private com.solvilix.api.questionnaire.QuestionnaireApi api() {
        return SBClient.getInstance(mContext).getClient().create(com.solvilix.api.questionnaire.QuestionnaireApi.class);
    }

    public Observable<Questionnaire> fetchQuestionnaire(String projectId) {
        return unwrapResponseObservable(api().fetchQuestionnaire(projectId));
    }

    /**
     * The upload data is sent for the given project id, and the created user project comes back.
     */
    public Observable<Questionnaire.UserProject> createUserProject(String projectId, QuestionnaireUploadData data) {
        return unwrapResponseObservable(api().createUserProjectData(projectId, data));
    }
}
