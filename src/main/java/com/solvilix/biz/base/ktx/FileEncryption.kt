/*
 * encrypt XORs up to the first 1024 bytes with a fixed key and appends a marker. decrypt removes
 * the marker and XORs the same bytes again, which restores them because XOR with the same key
 * undoes itself. Both check isEncrypted first, so repeated calls change nothing.
 */
package com.solvilix.biz.base.ktx

import java.io.File
import java.io.RandomAccessFile

/**
 * 下载的视频文件的加密: 文件头异或一遍, 文件末尾加标记; 读标记判断是否已加密
 */
object FileEncryption {

    private val MARK = "SLXE".toByteArray()
    private const val HEAD = 1024
    private const val KEY = 0x5A

    fun isEncrypted(file: File): Boolean {
        // A file shorter than the marker cannot contain it, so it counts as unencrypted.
        if (!file.isFile || file.length() < MARK.size) return false
        RandomAccessFile(file, "r").use { raf ->
            raf.seek(file.length() - MARK.size)
            val tail = ByteArray(MARK.size)
            raf.readFully(tail)
            return tail.contentEquals(MARK)
        }
    }

    fun encrypt(file: File) {
        if (isEncrypted(file)) return
        RandomAccessFile(file, "rw").use { raf ->
            flipHead(raf, file.length())
            raf.seek(file.length())
            raf.write(MARK)
        }
    }

    fun decrypt(file: File) {
        if (!isEncrypted(file)) return
        RandomAccessFile(file, "rw").use { raf ->
            val length = file.length() - MARK.size
            raf.setLength(length)
            flipHead(raf, length)
        }
    }

    private fun flipHead(raf: RandomAccessFile, length: Long) {
        // Files shorter than HEAD have all their bytes flipped, e.g. a 300-byte file flips all
        // 300.
        val head = ByteArray(minOf(HEAD.toLong(), length).toInt())
        raf.seek(0)
        raf.readFully(head)
        for (i in head.indices) head[i] = (head[i].toInt() xor KEY).toByte()
        raf.seek(0)
        raf.write(head)
    }
}
