package model;

import com.solvilix.listen.common.model.ListenNewsAnswer;
import com.solvilix.listen.common.model.ListenNewsUserQuestion;
import com.solvilix.listen.common.model.NewsArticle;
import com.solvilix.listen.common.model.QuestionnaireData;

import rx.Observable;

/**
 * The daily news quiz's model: the article, its questionnaire, an answer, and where the audio is
 * cached.
 */
public interface QuestionnaireApi {

    Observable<NewsArticle> fetchNewsArticleById(long articleId);

    Observable<QuestionnaireData> fetchQuestionnaire(String token);

    Observable<ListenNewsAnswer> submitUserQuestion(String token, ListenNewsUserQuestion.UserQuestion question);

    String getCacheDirectory();

    String getFilePath(String word);
}
