/*
 * Contract for playback that can be started, resumed, paused, finished and checked for whether it
 * is active.
 */
package listen.list;

public interface PlaybackControl {
    boolean isActive();
    void start();
    void resume();
    void pause();
    void finish();
}
