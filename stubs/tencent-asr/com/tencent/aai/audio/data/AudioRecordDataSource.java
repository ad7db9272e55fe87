/* Stand-in for the Tencent Cloud speech recognition (AAI) SDK's AudioRecordDataSource: the
   microphone source a request names; nothing records here. */
package com.tencent.aai.audio.data;

public class AudioRecordDataSource {

    public AudioRecordDataSource(boolean saveAudioRecordFiles) {
    }
}
