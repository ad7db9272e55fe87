/*
 * Fires when the count-to-total ratio has reached a threshold and the finished flag is set, but
 * only on the update where one of these becomes true while the other already holds. It clears
 * itself as soon as either stops holding.
 */
package app.trigger;

/**
 * 在两个条件都满足以后才能触发
 */
public class RatioTrigger extends BaseTrigger {
    private double ratio;
    private boolean previousActive;
    private final double threshold;
    private int conditions;

    public RatioTrigger(double threshold) {
        this.threshold = threshold;
    }

    private boolean isRatioAboveThreshold() {
        return ratio >= threshold;
    }

    private boolean crossedThreshold(double previousRatio) {
        return previousRatio < threshold && ratio >= threshold;
    }

    private boolean isActive() {
        return previousActive;
    }

    private boolean isRisingEdge(boolean previousActive) {
        return !previousActive && this.previousActive;
    }

    @Override
    public void update(ProgressState state) {
        double previousRatio = ratio;
        boolean wasActive = previousActive;
        // With a total of zero the ratio is 0 and the finished flag is not read, so the earlier
        // finished value is kept.
        if (state.getTotal() == 0) {
            ratio = 0.0;
        } else {
            ratio = 1.0 * state.getCount() / state.getTotal();
            previousActive = state.isFinished();
        }
        if (isActive()) {
            conditions |= 0b01;
        } else {
            conditions &= ~0b01;
        }
        if (isRatioAboveThreshold()) {
            conditions |= 0b10;
        } else {
            conditions &= ~0b10;
        }
        // Threshold 0.8: count 8 of 10 after 7 of 10, with finished already true, crosses the
        // threshold and fires. After reset() with both still true there is no edge, so it stays
        // off until one drops and returns.
        if ((isRisingEdge(wasActive) || crossedThreshold(previousRatio)) && conditions == 0b11) {
            triggered = true;
        }
        // 如果满足条件后又不满足条件了
        if (triggered && conditions != 0b11) {
            triggered = false;
        }

    }

}
