package com.solvilix.listen.learning.service;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.common.model.AudioAddr;

import java.io.File;
import java.util.List;

/**
 * One audio fetched: the next one follows. A failed address gives way to the audio's next address
 * (the service fails the audios once none is left).
 */
class UploadAudioSubscriber extends SBRespHandler<File> {

    private final SentenceReviewService service;
    private final List<AudioAddr> audioAddrs;

    UploadAudioSubscriber(SentenceReviewService service, List<AudioAddr> audioAddrs) {
        this.service = service;
        this.audioAddrs = audioAddrs;
    }

    @Override
    public void onSuccess(File file) {
        audioAddrs.remove(0);
        service.uploadAudio(audioAddrs);
    }

    @Override
    public void onFailure(RespException error) {
        service.uploadAudio(audioAddrs);
    }
}
