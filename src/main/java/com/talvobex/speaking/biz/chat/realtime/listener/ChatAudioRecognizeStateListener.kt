package com.talvobex.speaking.biz.chat.realtime.listener

import storage.DirProvider

import com.talvobex.speaking.utils.ThreadUtils
import com.tencent.aai.audio.utils.WavCache
import com.tencent.aai.listener.AudioRecognizeStateListener
import com.tencent.aai.model.AudioRecognizeRequest

import java.io.DataOutputStream
import java.util.concurrent.Executors

// AudioRecognizeStateListener 主要是录音状态的回调，但是我们会在这里把录音保存下来，所以监听程序传递了
// dataManager 来提供音频保存目录。
// 通过 onNextAudioData 获取录音数据写入 pcm，录音结束后转成 wav，供后续使用。
class ChatAudioRecognizeStateListener(private val
                                      dataManager: DirProvider)
    : AudioRecognizeStateListener {

    /**
     * Created in onStartRecord; audio or stop callbacks arriving earlier would hit an
     * uninitialized property.
     */
    private lateinit var dataOutputStream: DataOutputStream
    private var recordCallback: ((String, String, String) -> Unit)? = null
    private var recordName: String = ""

    /**
     * One thread keeps writes and the final close in order, so finishRecording runs after every
     * queued chunk.
     */
    private val executor = Executors.newSingleThreadExecutor()

    // 写pcm
    private fun writePcm(bytes: ShortArray?, len: Int) {
        WavCache.savePcmData(dataOutputStream, bytes, len)
    }

    // 保存录音，转换成wav格式
    private fun finishRecording() {
        WavCache.closeDataOutputStream(dataOutputStream)
        val dirPath = dataManager.getDirPath()
        // Turns the pcm under the same name into a sibling .wav file, whose path is then built by
        // hand.
        WavCache.makePCMFileToWAVFile(dirPath, "$recordName.pcm")
        val wav = "$dirPath/$recordName.wav"
        // Read now: a start queued after this finish renames the field before the main thread
        // runs the callback.
        val name = recordName
        ThreadUtils.runOnMainThread {
            // Passes record name, wav path and the format string "wav".
            recordCallback?.invoke(name, wav, "wav")
        }
    }

    fun setRecordCallback(callback: ((String, String, String) -> Unit)?){
        recordCallback = callback
    }

    // 每个分片的录音数据回调
    override fun onNextAudioData(bytes: ShortArray?, len: Int) {
        executor.execute {
            writePcm(bytes, len)
        }
    }
    // 开始录音
    override fun onStartRecord(request: AudioRecognizeRequest?) {
        //音频保存目录
        val dirPath = dataManager.getDirPath()
        // Millisecond timestamp names keep each recording separate; two starts in one millisecond
        // would share a file.
        val name = "user_record_${System.currentTimeMillis()}"
        // Opened on the executor, so it follows any queued finish and precedes every chunk queued
        // later.
        executor.execute {
            recordName = name
            dataOutputStream = WavCache.creatPmcFileByPath(dirPath, "$name.pcm")
        }
    }
    // 录音结束，保存录音并回调 wav 文件路径
    override fun onStopRecord(request: AudioRecognizeRequest?) {
        executor.execute {
            finishRecording()
        }
    }

    override fun onSilentDetectTimeOut() {}

    override fun onVoiceVolume(request: AudioRecognizeRequest?, volume: Int) {}
}
