/*
 * Retrofit getter for the speech-evaluation credential. Gson stores its data string in a
 * ChunkString through ChunkStringAdapter, and tokenToReader passes those contents through
 * Bays4Handler and returns a Reader over the result.
 */
package com.talvobex.speaking.biz.selvodex.api

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.renamedgson.stream.ChunkString
import com.solvilix.bays4.Bays4Handler
import retrofit2.http.GET
import rx.Observable
import java.io.InputStreamReader
import java.io.Reader

/**
 * 语音评测 (腾讯 SOE) 的临时凭证. 下发的 data 是编码过的 JSON, 由 Bays4Handler 解码后再解析.
 */
interface EngineApi {

    /**
     * In tokenToReader, apply runs data.release() right after decodeStream has been handed
     * data.values(), before the Reader is returned.
     */
    @Keep
    class Token(
        @JsonAdapter(ChunkStringAdapter::class)
        val data: ChunkString
    ) {
        /** 解码出的 JSON 读取器; 解码后释放 data */
        fun tokenToReader(): Reader =
            InputStreamReader(Bays4Handler.decodeStream(data.values(), 0, data.length()))
                .apply { data.release() }
    }

    @Keep
    data class OralEvaluationToken(
        val appId: String,
        val secretId: String,
        val secretKey: String,
        val token: String,
        val scoreCoefficient: Double
    )

    /** data 在 JSON 里是字符串 */
    class ChunkStringAdapter : TypeAdapter<ChunkString>() {
        override fun write(out: JsonWriter, value: ChunkString?) {
            if (value == null) out.nullValue() else out.value(String(value.values()))
        }

        override fun read(reader: JsonReader): ChunkString {
            val text = reader.nextString()
            // The capacity equals the string's length, then the whole text is appended.
            return ChunkString(text.length).append(text)
        }
    }

    /**
     * No leading slash, so Retrofit resolves this path against the base URL's path, unlike the
     * /pulsar paths, which start at the host root.
     */
    @get:GET("crescent/sts/token/tencent_soe")
    val token: Observable<Token>
}
