/*
 * Uploads an activation record keyed by the device's OAID. trackOcpx reads the OAID and
 * AES-encrypts it into a single-line Base64 string, then fills a request body stamped with the
 * current time. It signs that body with MD5 and sends it through OcpxClient, logging success or
 * failure. A missing OAID or a failed encryption ends the call without any request.
 */
package com.solvilix.listen.ocpx.api

import android.content.Context
import logging.Logger
import com.solvilix.base.http.ktx.subscribeKt
import com.solvilix.listen.learning.extensive.crosslearning.GsonFactory
import com.tencent.smtt.utils.Md5Utils
import app.device.OaidHelper
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object OcpxHelper {
    /**
     * Uses ECB mode with PKCS5 padding. Any exception is printed and turned into a null result
     * instead of being thrown.
     */
    private fun encryptAes(data: ByteArray): String? = try {
        val key = Base64Codec.decode("AES_KEY_PLACEHOLDER")
        val c = Cipher.getInstance("AES/ECB/PKCS5Padding")
        val k = SecretKeySpec(key, "AES")
        c.init(Cipher.ENCRYPT_MODE, k)
        val encrypt = c.doFinal(data)
        Base64Codec.encodeToString(encrypt).replace("\n", "").replace("\r", "")
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Uploads the encrypted OAID with a signed request to the OCPX service.
     */
    fun trackOcpx(context: Context) {
        // Returns without uploading when no OAID is available.
        OaidHelper.getOaidValue() ?: return
        val ouId = encryptAes(OaidHelper.getOaidValue()!!.toByteArray())
        ouId ?: return
        val body = OcpxApi.DataBody().apply {
            this.ouId = ouId
            this.timestamp = System.currentTimeMillis()
            this.pkg = "com.solvilix.listen"
            this.channel = 1
            this.dataType = 1
            this.type = 2
            this.ascribeType = 0
        }
        val key = "SIGN_SALT_PLACEHOLDER"
        // The signed string is the body's JSON, then the timestamp, then the salt. The same
        // timestamp is passed as its own argument to the upload.
        val sign = Md5Utils.getMD5(GsonFactory.create2().toJson(body) + body.timestamp + key)
        val callRealApi =
            OcpxClient.getInstance(context).uploadActiveData(sign, body.timestamp, "application/json", body)
        // Both callbacks only log, so a failed upload is neither retried nor reported to the
        // caller.
        callRealApi.subscribeKt(context, {
            Logger.log("TrackOcpx", "trackOcpx: success: it: $it")
        }, {
            Logger.log("TrackOcpx", "trackOcpx failed: it: $it")
        })
    }
}
