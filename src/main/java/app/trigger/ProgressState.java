/*
 * Mutable snapshot of progress passed to Trigger.update: a count out of a total plus ready,
 * running and finished flags, all zero or false until set. RatioTrigger reads count, total and
 * finished, ComboTrigger reads ready, and ActiveStateTrigger reads running.
 */
package app.trigger;

public class ProgressState {
    private int count;
    private int total;
    private boolean ready;
    private boolean running;
    private boolean finished;

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }


}
