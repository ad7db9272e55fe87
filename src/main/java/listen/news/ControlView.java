/*
 * View contract with a StateListener callback that takes a ControlSettings bundle and supports
 * seeking, pausing and resetting.
 */
package listen.news;

import app.listen.callback.StateListener;
import mvp.PresenterCallback;

public interface ControlView extends PresenterCallback<StateListener> {

    void setSettings(ControlSettings settings);

    void reset();

    void seekTo(long l);

    void pause();

    /**
     * A holder of public fields with no defaults, so the strings start null and the margins start
     * at zero.
     */
    class ControlSettings {
        public String title;
        public String subtitle;
        public String label;
        public String icon;
        public int marginStart;
        public int marginEnd;
    }

}
