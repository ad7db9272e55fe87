package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.AudioAddr;

import java.io.File;

/**
 * The article's audio fetched (flag 0x1000); a failed address gives way to the next one (the service fails the audio once none is left).
 */
class AudioFileSubscriber extends SBRespHandler<File> {

    private final CourseReviewService service;
    private final AudioAddr audioAddr;

    AudioFileSubscriber(CourseReviewService service, AudioAddr audioAddr) {
        this.service = service;
        this.audioAddr = audioAddr;
    }

    @Override
    public void onSuccess(File data) {
        service.handler.sendEmptyMessage(0x1000);
    }

    @Override
    public void onFailure(RespException error) {
        service.uploadAudio(audioAddr);
    }
}
