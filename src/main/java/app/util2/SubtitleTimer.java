package app.util2;

import android.os.CountDownTimer;

/**
 * Counts down from a given time, telling its listener once a second and at the end.
 */
public class SubtitleTimer extends CountDownTimer {

    public interface TimerListener {

        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private TimerListener listener;

    public SubtitleTimer(long millisInFuture) {
        super(millisInFuture, 1000);
    }

    public void setTimerListener(TimerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
