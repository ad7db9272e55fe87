/*
 * Holds the shared triggered flag; reset clears only that flag, not any subclass state.
 */
package app.trigger;

public abstract class BaseTrigger implements Trigger {
    protected boolean triggered;

    @Override
    public boolean isTriggered() {
        return triggered;
    }

    @Override
    public void reset() {
        triggered = false;
    }
}
