/*
 * Backs a questionnaire flow: it fetches an article, loads questions by token, posts a user's
 * answer under a token, and resolves the cache directory and word-audio paths. Network calls go
 * through ListenService, acquired on each call. The questionnaire response is wrapped into
 * QuestionnaireData before subscribers see it.
 */
package app.listen.data;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.common.model.ListenNewsAnswer;
import com.solvilix.listen.common.model.ListenNewsUserQuestion;
import com.solvilix.listen.common.model.NewsArticle;
import com.solvilix.listen.common.model.Questionnaire;
import com.solvilix.listen.common.model.QuestionnaireData;

import java.io.File;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.listen.common.api.service.ListenService;
import rx.functions.Func1;
import base.BaseSource;
import model.QuestionnaireApi;
import rx.Observable;

public class QuestionnaireSource extends BaseSource implements QuestionnaireApi {

    @Override
    public Observable<NewsArticle> fetchNewsArticleById(long articleId) {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getNewsArticle(articleId);
    }

    @Override
    public Observable<QuestionnaireData> fetchQuestionnaire(String token) {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getNewsArticleQuestions(token)
                .map(new Func1<Questionnaire, QuestionnaireData>() {
                    @Override
                    public QuestionnaireData call(Questionnaire data) {
                        return new QuestionnaireData(data);
                    }
                });
    }

    @Override
    public Observable<ListenNewsAnswer> submitUserQuestion(String token, ListenNewsUserQuestion.UserQuestion question) {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .postListenNewsAnswer(token, question);
    }

    @Override
    public String getCacheDirectory() {
        return StorageUtils.getDirPath(8);
    }

    @Override
    public String getFilePath(String word) {
        // Joins the audio directory with the file name from getUsWordFileName and returns the
        // absolute form; the file may not exist yet.
        String audioPath = StorageUtils.getDirPath(1);
        String fileName = AudioFileUtils.getUsWordFileName(word);
        File file = new File(audioPath, fileName);
        return file.getAbsolutePath();
    }

}
