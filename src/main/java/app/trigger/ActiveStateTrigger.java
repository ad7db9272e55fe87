/*
 * Trigger whose state simply mirrors the running flag on every update.
 */
package app.trigger;

/**
 * 激活状态后触发
 */
public class ActiveStateTrigger extends BaseTrigger {

    @Override
    public void update(ProgressState state) {
        triggered = state.isRunning();
    }
}
