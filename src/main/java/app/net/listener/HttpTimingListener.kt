/*
 * Times each phase of an OkHttp call (DNS, TLS, TCP connect, time to first byte and total) and
 * reports it as a Sentry transaction with child spans, measurements and tags. callStart creates
 * the transaction and registers it in a shared map keyed by the Call. Each start/end event pair
 * opens and closes a span while turning a timestamp field into elapsed milliseconds. callEnd or
 * callFailed then flags slow phases for forced sampling, writes measurements and finishes the
 * transaction. Instance fields hold one call's state.
 */
package app.net.listener

import app.metrics.SentryTransaction
import com.solvilix.lib.runtime.service.network.NetWorkMonitor
import io.sentry.MeasurementUnit
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLSocket
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * HTTP 请求各个节点耗时监控
 */
class HttpTimingListener : EventListener() {

    /**
     * Assigned in callStart; because the property is lateinit, any event that reads it before
     * callStart throws.
     */
    private lateinit var mTransaction: SentryTransaction

    /**
     * A span stays null when its start event never fires, such as DNS, connect and TLS on a reused
     * connection; connectionAcquired reads that nullness.
     */
    private var dnsSpan: SentryTransaction.SentrySpan? = null
    private var secureConnectSpan: SentryTransaction.SentrySpan? = null
    private var connectSpan: SentryTransaction.SentrySpan? = null
    private var connectionHeldSpan: SentryTransaction.SentrySpan? = null
    private var requestHeadersSpan: SentryTransaction.SentrySpan? = null
    private var requestBodySpan: SentryTransaction.SentrySpan? = null
    private var responseHeadersSpan: SentryTransaction.SentrySpan? = null
    private var responseBodySpan: SentryTransaction.SentrySpan? = null

    /**
     * Each duration first holds the start timestamp set by its start event, then its end event
     * replaces it with the elapsed milliseconds; zero means the phase did not run.
     */
    private var dnsDuration: Int = 0
    private var tlsDuration: Int = 0
    private var connectDuration: Int = 0
    private var ttfbDuration: Int = 0
    private var totalDuration: Int = 0

    companion object {
        /**
         * Companion fields are shared by every listener instance, so the setters affect all later
         * calls.
         */
        private var sampleRate: Double = 0.0001
        private var timezone:String = "Asia/Shanghai"

        // slow 单独抽样
        private var slowSampleRate: Double = 0.5
        /**
         * Bits 0 to 4 map to dns, tls, connect, ttfb and total. A bit once set is never cleared,
         * so each phase gets at most one chance at slow sampling across all calls in the process.
         */
        private var slowReportedMask: Int = 0 // dns/tls/connect/ttfb/total 各占1位，避免重复采样

        /**
         * Holds a call's transaction from callStart until finishTransaction, so
         * TraceHeaderInterceptor can look it up by Call; it is concurrent because all instances
         * share it.
         */
        val transactions: MutableMap<Call, SentryTransaction> = ConcurrentHashMap()
        fun setSampleRate(rate: Double) {
            sampleRate = rate
        }

        fun setSlowSampleRate(rate: Double) {
            slowSampleRate = rate
        }

        fun setTimezone(timezone: String) {
            this.timezone = timezone
        }
    }

    /**
     * 检测某个阶段是否慢请求，并在每个阶段最多采样一次
     */
    private fun checkSlowPhase(phase: String, duration: Long, threshold: Long, bit: Int): Boolean {
        // Slow means above the threshold and at most 9,999,999 ms: with threshold 400, 400 is not
        // slow and 401 is. Tags are set for every slow phase checked, so a later slow phase
        // overwrites slow_request_type.
        if (duration in (threshold + 1)..9_999_999) {
            mTransaction.setTag("slow_request", "true")
            mTransaction.setTag("slow_request_type", phase)
            // Test-and-set under the companion lock, so only one call can claim the first report
            // of a phase.
            val firstForPhase = synchronized(Companion) {
                val unset = ((slowReportedMask ushr bit) and 1) == 0
                if (unset) slowReportedMask = slowReportedMask or (1 shl bit)
                unset
            }
            if (firstForPhase) {
                // With slowSampleRate 0.5, about half of first reports return true.
                return Math.random() < slowSampleRate
            }
        }
        return false
    }

    /**
     * 判断是否任一阶段超过阈值
     */
    private fun markSampledIfSlow() {
        // The || chain stops at the first phase that returns true, so later phases are neither
        // tagged nor marked in the mask for this call.
        val sampled = checkSlowPhase("dns", dnsDuration.toLong(), 400, 0) ||
                checkSlowPhase("tls", tlsDuration.toLong(), 400, 1) ||
                checkSlowPhase("connect", connectDuration.toLong(), 500, 2) ||
                checkSlowPhase("ttfb", ttfbDuration.toLong(), 1000, 3) ||
                checkSlowPhase("total", totalDuration.toLong(), 2000, 4)

        // A sampleRate of 0 disables forced sampling even for slow calls.
        if (sampled && sampleRate > 0) {
            mTransaction.isSampled = true
        }
    }

    private fun finishTransaction(call: Call) {
        // Turns the callStart timestamp into elapsed time before the slow checks read it.
        totalDuration = (System.currentTimeMillis() - totalDuration).toInt()
        markSampledIfSlow()
        // Measurements are written after the slow checks, and the map entry is removed before the
        // transaction is finished.
        recordMeasurements(this.mTransaction)
        transactions.remove(call)
        this.mTransaction.finish()
    }

    /**
     * 记录自定义的测量数据
     */
    private fun recordMeasurements(transaction: SentryTransaction?) {
        // Only dns, tls, connect and ttfb become measurements; total feeds only the slow checks.
        transaction?.transaction?.setMeasurement(
            "dns",
            dnsDuration,
            MeasurementUnit.Duration.MILLISECOND
        )
        transaction?.transaction?.setMeasurement(
            "tls",
            tlsDuration,
            MeasurementUnit.Duration.MILLISECOND
        )
        transaction?.transaction?.setMeasurement(
            "connect",
            connectDuration,
            MeasurementUnit.Duration.MILLISECOND
        )
        transaction?.transaction?.setMeasurement(
            "ttfb",
            ttfbDuration,
            MeasurementUnit.Duration.MILLISECOND
        )

        transaction?.setTag("timezone", timezone)
        transaction?.setTag("okhttp_version", "4.12.0")

        // Network tags are added only while the monitor reports a connection.
        if (NetWorkMonitor.getInstance().isConnected()) {
            transaction?.setTag("network_operator", NetWorkMonitor.getInstance().networkStatus.operator)
            transaction?.setTag("network_type", NetWorkMonitor.getInstance().networkStatus.type)
            transaction?.setTag("network_strength", NetWorkMonitor.getInstance().networkStatus.strength.toString())
        }

    }


    override fun callEnd(call: Call) {
        super.callEnd(call)
        finishTransaction(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        // The exception is attached before finishing, so the transaction carries the failure.
        mTransaction.setThrowable(ioe)
        finishTransaction(call)

    }

    override fun callStart(call: Call) {
        super.callStart(call)
        mTransaction = try {
            // The name is method, host and encoded path, e.g. "GET example.com/v1/items"; if
            // building it throws, "error_request" is used instead.
            SentryTransaction("${call.request().method} ${call.request().url.host}${call.request().url.encodedPath}", "okhttp", sampleRate)
        } catch (e: Exception) {
            SentryTransaction("error_request", "okhttp", sampleRate)
        }
        transactions[call] = mTransaction

        // Phases that never run stay at 0; total starts as the current timestamp and is converted
        // in finishTransaction.
        dnsDuration = 0
        tlsDuration = 0
        connectDuration = 0
        ttfbDuration = 0
        totalDuration = System.currentTimeMillis().toInt()

    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        connectSpan?.finish()
        connectDuration = (System.currentTimeMillis() - connectDuration).toInt()
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        connectSpan?.setThrowable(ioe)
        // A failed attempt still records elapsed connect time and closes its span with the error.
        connectDuration = (System.currentTimeMillis() - connectDuration).toInt()

        connectSpan?.finish()
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        // This span is the parent of the TLS span opened in secureConnectStart.
        connectSpan = mTransaction.startChild("connection")
        connectDuration = System.currentTimeMillis().toInt()
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)

        // 请求链路信息
        mTransaction.setTag("protocol", connection.protocol().name)
        mTransaction.setTag("tls_version", connection.handshake()?.tlsVersion?.name)
        // A null span means that phase's start event never fired for this listener, which these
        // tags report as a cached DNS result or a reused connection.
        mTransaction.setTag("dns_cache", if (dnsSpan == null) "true" else "false")
        mTransaction.setTag("tls_connection_reuse", if (secureConnectSpan == null) "true" else "false")
        mTransaction.setTag("connection_reuse", if (connectSpan == null) "true" else "false")

        val socket = connection.socket()
        // Supported protocols and the reuse-address flag are tagged only for TLS sockets.
        if (socket is SSLSocket) {
            mTransaction.setTag("supported_protocols", Arrays.toString(socket.supportedProtocols))
            mTransaction.setTag("reuse_address", socket.reuseAddress.toString())
        }
        // Request and response spans nest under this one; if it was never created they stay null
        // and their finish calls do nothing.
        connectionHeldSpan = mTransaction.startChild("connection held")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        connectionHeldSpan?.finish()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        dnsSpan?.finish()
        dnsDuration = (System.currentTimeMillis() - dnsDuration).toInt()
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        dnsSpan = mTransaction.startChild("dns")
        dnsDuration = System.currentTimeMillis().toInt()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        requestBodySpan?.finish()
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        requestBodySpan = connectionHeldSpan?.startChild("request body")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        requestHeadersSpan?.finish()
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        // TTFB runs from the start of request headers to the start of response headers.
        ttfbDuration = System.currentTimeMillis().toInt()
        requestHeadersSpan = connectionHeldSpan?.startChild("request headers")
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        responseBodySpan?.finish()
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        responseBodySpan = connectionHeldSpan?.startChild("response body")
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        mTransaction.setTag("http_code", response.code.toString())
        responseHeadersSpan?.finish()
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        // TTFB (Time to first byte) 阶段
        ttfbDuration = (System.currentTimeMillis() - ttfbDuration).toInt()
        // TTFB is also kept as a tag, alongside the ttfb measurement written at finish.
        mTransaction.setTag("ttfb", ttfbDuration.toString())
        responseHeadersSpan = connectionHeldSpan?.startChild("response headers")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        secureConnectSpan?.finish()
        tlsDuration = (System.currentTimeMillis() - tlsDuration).toInt()
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        // Nested under the connect span, so it is null when no connect span exists.
        secureConnectSpan = connectSpan?.startChild("security")
        tlsDuration = System.currentTimeMillis().toInt()
    }

}
