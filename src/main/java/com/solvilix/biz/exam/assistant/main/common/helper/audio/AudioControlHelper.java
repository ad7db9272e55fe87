package com.solvilix.biz.exam.assistant.main.common.helper.audio;

import android.app.Activity;
import android.media.AudioManager;

import com.solvilix.biz.common.BizActivity;

/**
 * While an exam's audio is being fetched: the volume keys control the media volume and a loading
 * dialog shows; release hides it again.
 */
public class AudioControlHelper {

    private BizActivity activity;

    public void attach(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (activity instanceof BizActivity) {
            this.activity = (BizActivity) activity;
            this.activity.showProgressDialog("音频加载中");
        }
    }

    public void release() {
        if (activity != null) {
            activity.dismissProgressDialog();
            activity = null;
        }
    }
}
