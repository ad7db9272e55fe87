/*
 * Holds a listener for the last splash stage, told when the stage is interrupted, skipped or
 * completed. Instances come only from Builder, whose start hands the stage to the StageManager it
 * was given. setListener changes that same object, so it still takes effect after start.
 */
package com.solvilix.biz.skeleton.splash.stage;

import launch.StageManager;

import app.lifecycle.ActivityDelegate;

public final class FinalStage {

    private Listener listener;

    public Listener getListener() {
        return listener;
    }

    private FinalStage() {
    }

    public @interface Reason {

    }

    public interface Listener {

        void onStageInterrupted(ActivityDelegate delegate, @Reason int reason, String message);

        void onStageSkipped(ActivityDelegate delegate);

        void onStageCompleted(ActivityDelegate delegate);

    }

    public static class Builder {
        private final FinalStage stage = new FinalStage();
        private final StageManager owner;

        public Builder(StageManager owner) {
            this.owner = owner;
        }

        public void start() {
            this.owner.setFinalStage(this.stage);
        }

        public Builder setListener(FinalStage.Listener listener) {
            this.stage.listener = listener;
            return this;
        }
    }
}
