package app.listen.data;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.common.model.ListenNewsAnswer;
import com.solvilix.listen.common.model.ListenNewsUserQuestion;
import com.solvilix.listen.common.model.NewsArticle;
import com.solvilix.listen.common.model.Questionnaire;
import com.solvilix.listen.common.model.QuestionnaireData;

import java.io.File;

import app.ui2.AppContextHolder;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.listen.common.api.service.ListenService;
import func.ErrorMapper;
import base.BaseSource;
import api.QuestionnaireApi;
import rx.c_2;

/**
 * Loads an article's questionnaire by token, submits user answers, and resolves cache and word
 * audio paths.
 */
public class QuestionnaireSource extends BaseSource implements QuestionnaireApi {

    @Override
    public c_2<NewsArticle> fetchNewsArticleById(long articleId) {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getNewsArticle(articleId);
    }

    @Override
    public c_2<QuestionnaireData> fetchQuestionnaire(String token) {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .getNewsArticleQuestions(token)
                .C(new ErrorMapper<Questionnaire, QuestionnaireData>() {
                    @Override
                    public QuestionnaireData call(Questionnaire data) {
                        return new QuestionnaireData(data);
                    }
                });
    }

    @Override
    public c_2<ListenNewsAnswer> submitUserQuestion(String token, ListenNewsUserQuestion.UserQuestion question) {
        return ListenService
                .getInstance(AppContextHolder.getContext())
                .postListenNewsAnswer(token, question);
    }

    @Override
    public String getCacheDirectory() {
        // Same cache directory selector as the other sources, so cached files are shared between
        // them.
        return StorageUtils.i("com.solvilix.listen", 8);
    }

    @Override
    public String getFilePath(String word) {
        // Path is absolute so it can be handed directly to a player or a file check.
        String audioPath = StorageUtils.i("com.solvilix.listen", 1);
        String fileName = AudioFileUtils.getUsWordFileName(word);
        File file = new File(audioPath, fileName);
        return file.getAbsolutePath();
    }

}
