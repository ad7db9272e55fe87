/*
 * A request body that streams a file's bytes unchanged, reporting the given media type and the
 * file's current length.
 */
package okhttp3

import okio.BufferedSink
import okio.source
import java.io.File

class `a0_2$a_2$a` internal constructor(private val mediaType: MediaType?, private val file: File) : RequestBody() {

    override fun contentType(): MediaType?{
        return mediaType
    }

    override fun contentLength(): Long {
        return file.length()
    }

    override fun writeTo(sink: BufferedSink) {
        // use closes the file source once the copy finishes.
        file.source().use { sink.writeAll(it) }
    }
}
