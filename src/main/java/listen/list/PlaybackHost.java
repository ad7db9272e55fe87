/*
 * Contract for a host that attaches one PlaybackControl and adds or removes PlaybackControl
 * listeners.
 */
package listen.list;

public interface PlaybackHost {
    void attach(PlaybackControl c);
    void addListener(PlaybackControl l);
    void removeListener(PlaybackControl l);
}
