/*
 * Adds a traceparent header built from the Sentry transaction that HttpTimingListener registered
 * for this call, linking the outgoing request to that trace.
 */
package app.net.listener

import app.tracing.TraceParentFactory
import okhttp3.Interceptor
import okhttp3.Response

class TraceHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val transaction = HttpTimingListener.transactions[chain.call()]
        val traceId = transaction?.transaction?.traceContext()?.traceId
        val sampled = transaction?.transaction?.isSampled ?: false
        val traceParent = TraceParentFactory.create(traceId, sampled)
        val request = chain.request().newBuilder()
            .header("traceparent", traceParent.toString())
        // tracestate is sent only when sampled; a call with no registered transaction counts as
        // unsampled.
        if (sampled) {
            request.header("tracestate", "sentry=1")
        }
        return chain.proceed(request.build())
    }
}
