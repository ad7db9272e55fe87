/*
 * Holds trace context fields and joins them into one dash-separated string.
 */
package app.tracing

/**
 * TraceParent，格式为 version-traceId-parentId-flags
 */
class TraceParent(
    private val version: Int,
    private val traceId: String,
    private val parentId: String,
    private val flags: Int
) {

    override fun toString(): String {
        // Version 0 and flags 1 print as 00 and 01.
        return "%02X-%s-%s-%02X".format(version, traceId, parentId, flags)
    }
}
