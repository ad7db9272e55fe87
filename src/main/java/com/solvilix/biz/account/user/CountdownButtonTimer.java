/*
 * Drives a resend-code button from a CountdownTimer. Each tick disables and greys the button and
 * shows the seconds left. Finishing or restart re-enables it with the normal color and the retry
 * label. restart cancels the running countdown before resetting the button.
 */
package com.solvilix.biz.account.user;

import android.content.Context;
import android.widget.Button;

import account.util.CountdownTimer;
import com.solvilix.listen.R;

public class CountdownButtonTimer extends CountdownTimer {
    private Button button;
    private Context context;


    public CountdownButtonTimer(long millisInFuture, long countDownInterval, Button button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;
    }

    private void resetButton() {
        this.button.setText("重新获取");
        this.updateButtonState(true);
    }

    /**
     * Colors are read through the stored context on every call, so that context must stay valid
     * while the timer runs.
     */
    private void updateButtonState(boolean isFinished) {
        if (isFinished) {
            this.button.setEnabled(true);
            this.button.setTextColor(this.context.getResources().getColor(R.color.color_base_button_normal));
        } else {
            this.button.setEnabled(false);
            this.button.setTextColor(this.context.getResources().getColor(R.color.color_bbb_gray));
        }

    }

    @Override
    public void onFinish() {
        this.resetButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.updateButtonState(false);
        // Integer division truncates, so 59,999 ms left shows 59, and the final tick below 1,000
        // ms shows 0.
        this.button.setText(String.format("%ss后 重新获取", millisUntilFinished / 1000L));
    }

    public void restart() {
        // Cancelling before the reset keeps a pending tick from disabling the button again
        // afterwards.
        this.cancel();
        this.resetButton();
    }
}
