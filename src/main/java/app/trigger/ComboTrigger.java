/*
 * Fires on the update where the ready flag goes from false to true, and stays triggered only while
 * ready remains true.
 */
package app.trigger;

public class ComboTrigger extends BaseTrigger {
    private int mask;

    private boolean isRunning() {
        return wasRunning;
    }

    private boolean justStopped(boolean previousRunning) {
        return !previousRunning && wasRunning;
    }

    private boolean wasRunning;

    @Override
    public void update(ProgressState state) {
        boolean previousRunning = wasRunning;
        // wasRunning holds ready from the latest update, and justStopped is true when that value
        // went from false to true.
        wasRunning = state.isReady();
        if (isRunning()) {
            mask |= 0b01;
        } else {
            mask &= ~0b01;
        }

        if (justStopped(previousRunning) && mask == 0b01) {
            triggered = true;
        }

        if (triggered && mask != 0b01) {
            triggered = false;
        }
    }

}
