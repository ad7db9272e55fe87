/*
 * Process-wide singleton; getInstance ignores its context. Its one method uploads a file
 * synchronously, parses the callback body with Gson, and cuts the returned url down to the part
 * that starts at prefix.
 */
package com.talvobex.speaking.biz.selvodex.api

import android.content.Context
import com.google.gson.Gson
import com.solvilix.biz.common.model.AliYunOSS
import com.solvilix.biz.common.model.MediaToken
import com.solvilix.biz.common.utils.AliYunClientUtil

/**
 * 录音上传: 按凭证把文件传到 OSS (同步, 需在后台线程), 从回调结果的地址里取出以 prefix 开头的对象 key
 */
class OssUploader private constructor() {
    companion object {
        private val instance = OssUploader()

        @JvmStatic
        fun getInstance(context: Context): OssUploader = instance
    }

    fun extractPrefix(context: Context, token: MediaToken, filePath: String, prefix: String): String {
        val result = AliYunClientUtil.uploadFile(context, token, filePath)
        // If prefix does not occur, indexOf gives -1, which is coerced to 0, so the whole url is
        // returned. A null parse result, data or url throws.
        val url = Gson().fromJson(result.serverCallbackReturnBody, AliYunOSS::class.java)?.data?.url
            ?: throw IllegalStateException("上传失败")
        // 地址中 prefix 之前的部分 (主机、路径) 去掉, 只留对象 key
        return url.substring(url.indexOf(prefix).coerceAtLeast(0))
    }
}
