/*
 * View contract with a VolumeListener callback that shows one ExerciseData question, marks which
 * option is selected, and switches between loading and showing the result.
 */
package listen.news;

import java.util.List;

import app.listen.callback.VolumeListener;
import mvp.PresenterCallback;

public interface ExerciseView extends PresenterCallback<VolumeListener> {

    void setSelected(int i, boolean j);

    void setLoading(boolean loading);

    void showResult();

    void showExercise(ExerciseData exerciseData);

    /**
     * selected starts at -1, outside every index of options, and answered starts false.
     */
    class ExerciseData {
        public String question;
        public List<String> options;
        public boolean answered = false;
        public int selected = -1;
        public int score;
        public int total;
    }

}
