/*
 * Defines the contract a quiz screen implements for its presenter. It covers showing a question as
 * QuizData, reporting selection, position and submit state, and surfacing badges, messages, toasts
 * and the hint purchase dialog. The presenter side is typed as PlayerEventListener through
 * PresenterCallback.
 */
package app.listen.player;

import android.view.View;

import com.solvilix.listen.common.model.Blank;
import com.solvilix.listen.common.model.UserBadge;

import java.util.List;

import app.media2.MediaSource;
import app.playback2.PlayerEventListener;
import mvp.PresenterCallback;
import text.layout.TokenList;

public interface QuizView extends PresenterCallback<PlayerEventListener> {

    void showQuizData(QuizData quiz);

    boolean isOptionSelected(long questionId);

    void setSubmitEnabled(boolean enabled);

    void refresh();

    void release();

    int getCurrentIndex();

    int getTotalCount();

    void finish();

    void setLoadingState(boolean loading);

    void setSelectedId(long optionId);

    void showMessage(String message);

    boolean hasNextQuestion();

    boolean isSubmitting();

    void showBadges(List<UserBadge.Badge> badges);

    void addHeaderView(View header);

    void showToast(String message);

    void showHintPurchaseDialog();

    /**
     * Reference fields stay null and numeric fields stay zero until assigned, since no constructor
     * sets them.
     */
    class QuizData {
        public int index;
        public long questionId;
        public List<Blank> blanks;
        public TokenList info;
        public MediaSource answer;
    }

}
