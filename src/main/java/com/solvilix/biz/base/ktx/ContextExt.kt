@file:JvmName("ContextExtKt")

package com.solvilix.biz.base.ktx

import android.content.Context
import java.io.File

/**
 * 应用目录 (外部存储不可用时为内部存储) 下名为 name 的子目录, 不存在时先建好
 */
fun Context.getStorageDir(name: String): File {
    val dir = File(getExternalFilesDir(null) ?: filesDir, name)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return dir
}
