package api;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.exam.training.sdk.Questionnaire;
import com.solvilix.biz.exam.training.sdk.QuestionnaireUploadData;

import app.network.ResponseUnwrapper;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * 真题的题目 (问卷): 题目和作答, 解开 SBResponse, 只留下 data
 */
public class QuestionnaireApi extends ResponseUnwrapper {

    interface Service {
        @GET("api/v2/questionnaire/projects/{project_id}/")
        Observable<SBResponse<Questionnaire>> fetchQuestionnaire(@Path("project_id") String projectId);

        @POST("api/v2/questionnaire/projects/{project_id}/user_project/")
        Observable<SBResponse<Questionnaire.UserProject>> createUserProject(
                @Path("project_id") String projectId, @Body QuestionnaireUploadData data);
    }

    private final Context mContext;

    private QuestionnaireApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static QuestionnaireApi getInstance(Context context) {
        return new QuestionnaireApi(context);
    }

    private Service api() {
        return SBClient.getInstance(mContext).getClient().create(Service.class);
    }

    public Observable<Questionnaire> fetchQuestionnaire(String projectId) {
        return unwrapResponseObservable(api().fetchQuestionnaire(projectId));
    }

    public Observable<Questionnaire.UserProject> createUserProject(String projectId, QuestionnaireUploadData data) {
        return unwrapResponseObservable(api().createUserProject(projectId, data));
    }
}
