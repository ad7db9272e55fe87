/*
 * Builds TraceParent values with version 0, a trace id taken from the Sentry id or from a fresh
 * random UUID, a random 16-character parent id, and the sampled flag as 1 or 0.
 */
package app.tracing

import io.sentry.protocol.SentryId
import java.util.UUID

object TraceParentFactory {

    private fun randomTraceId(): String {
        // UUID 转成 Hex
        return UUID.randomUUID().toString().replace("-", "")
    }

    fun create(id: SentryId?, sampled: Boolean): TraceParent {
        // 没有 SentryId 时随机生成 traceId
        return TraceParent(
            version = 0x00,
            traceId = id?.toString() ?: randomTraceId(),
            parentId = randomSpanId(),
            flags = toFlagBit(sampled)
        )
    }

    // 取 UUID Hex 中的 16 位作为 parentId
    private fun randomSpanId(): String {
        // A dashless UUID has 32 hex characters, so indices 3 until 19 take exactly 16 of them.
        return UUID.randomUUID().toString().replace("-", "").substring(3, 19)
    }

    private fun toFlagBit(sampled: Boolean): Int {
        return if (sampled) {
            1
        } else {
            0
        }
    }
}
