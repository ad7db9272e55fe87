/*
 * Fed a ProgressState through update, read through isTriggered, cleared by reset.
 */
package app.trigger;

public interface Trigger {

    void update(ProgressState state);

    boolean isTriggered();

    void reset();
}
