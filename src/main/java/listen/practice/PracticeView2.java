/*
 * Callbacks a practice view exposes for mode, settings, loop and play counters, answer visibility
 * and redrawing.
 */
package listen.practice;

import com.solvilix.listen.learning.extensive.practice.Mode;
import com.solvilix.listen.learning.extensive.practice.Setting;

public interface PracticeView2 {
    void setMode(Mode mode);

    void onSettingChanged(Setting setting);

    void setProgressVisible(boolean show);

    void updateCount(int loopCount, int playCount);

    void setAnswerShown(boolean shown);

    void refresh();
}
