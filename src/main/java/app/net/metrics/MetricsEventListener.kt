/*
 * Records wall-clock timestamps for each phase of an OkHttp call (DNS, connect, TLS, response
 * headers) and reports them to an OnDetectEndListener. OkHttp invokes the overrides in call order,
 * and each one stores a time or detail in a field. callEnd or callFailed then snapshot those
 * fields into a RequestInfo through emitRequestInfo. The fields are never reset, so a report only
 * describes one call if the instance has seen one call. A phase that never happens, such as DNS on
 * a reused connection, keeps its earlier value, which is 0 on a fresh instance.
 */
package app.net.metrics

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

class MetricsEventListener(private val listener: OnDetectEndListener) : EventListener() {

    /**
     * All times here are System.currentTimeMillis values, so a phase length is end minus start.
     * For example, dnsStart 1000 and dnsEnd 1035 mean 35 ms of lookup.
     */
    private var callStartTime = 0L
    private var callEndTime = 0L

    private var dnsStartTime = 0L
    private var dnsEndTime = 0L

    private var connectStartTime = 0L
    private var connectEndTime = 0L

    private var secureConnectStartTime = 0L
    private var secureConnectEndTime = 0L

    private var responseHeadersStartTime = 0L

    private var useProxy = false
    private var proxyInfo: ProxyInfo? = null
    private var errorInfo: ErrorInfo? = null

    private var dnsResults = listOf<String>()
    private var selectedAddress = ""

    private var url = ""

    /**
     * Copies the current field values into a new RequestInfo. callEnd and callFailed both call it,
     * so a call is reported whether it succeeds or fails.
     */
    private fun emitRequestInfo() {
        listener.onRequestInfo(
            RequestInfo(
                url,
                callStartTime,
                callEndTime,
                dnsStartTime,
                dnsEndTime,
                connectStartTime,
                connectEndTime,
                dnsResults,
                selectedAddress,
                secureConnectStartTime,
                secureConnectEndTime,
                responseHeadersStartTime,
                useProxy,
                proxyInfo,
                errorInfo,
            )
        )
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        callEndTime = System.currentTimeMillis()
        emitRequestInfo()
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        callEndTime = System.currentTimeMillis()
        // A null exception message becomes an empty string, so errorMessage is never null.
        errorInfo = ErrorInfo(ioe.javaClass.simpleName, ioe.message ?: "")
        emitRequestInfo()
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        callStartTime = System.currentTimeMillis()
        url = call.request().url.toString()
        // Reports the URL as soon as the call starts, before any phase has been timed.
        listener.onCallStarted(url)
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        connectEndTime = System.currentTimeMillis()
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        // A failed attempt still closes the connect window. If another route is tried,
        // connectStart overwrites the start time and the selected address, so the report reflects
        // the last attempt.
        connectEndTime = System.currentTimeMillis()
    }

    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy
    ) {
        super.connectStart(call, inetSocketAddress, proxy)
        connectStartTime = System.currentTimeMillis()
        // Keeps the textual IP of the address being tried, which can be compared with dnsResults.
        selectedAddress = inetSocketAddress.address.hostAddress
    }

    override fun dnsEnd(
        call: Call,
        domainName: String,
        inetAddressList: List<InetAddress>
    ) {
        super.dnsEnd(call, domainName, inetAddressList)
        dnsEndTime = System.currentTimeMillis()
        // Keeps every resolved address as text, in the order the list was delivered.
        dnsResults = inetAddressList.map {
            it.hostAddress
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        dnsStartTime = System.currentTimeMillis()
    }

    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
        super.proxySelectEnd(call, url, proxies)
        // Only the first proxy counts: an empty list or a DIRECT first entry means no proxy.
        // proxyInfo is filled only when that proxy also has an address, and it is never cleared
        // here.
        useProxy = proxies.isNotEmpty() && proxies[0].type() != Proxy.Type.DIRECT
        if (useProxy && proxies[0].address() != null) {
            proxyInfo = ProxyInfo(proxies[0].type().name, proxies[0].address().toString())
        }
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        responseHeadersStartTime = System.currentTimeMillis()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        secureConnectEndTime = System.currentTimeMillis()
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        secureConnectStartTime = System.currentTimeMillis()
    }

    /**
     * Snapshot handed to onRequestInfo. On a fresh instance, secure-connect times stay 0 for plain
     * HTTP. errorInfo is null unless callFailed ran, and proxyInfo is null unless a proxy with an
     * address was chosen.
     */
    data class RequestInfo(
        val url: String,
        val callStartTime: Long,
        val callEndTime: Long,
        val dnsStartTime: Long,
        val dnsEndTime: Long,
        val connectStartTime: Long,
        val connectEndTime: Long,
        val dnsResults: List<String>,
        val selectedAddress: String,
        val secureConnectStartTime: Long,
        val secureConnectEndTime: Long,
        val responseHeadersStartTime: Long,
        val useProxy: Boolean,
        val proxyInfo: ProxyInfo? = null,
        val errorInfo: ErrorInfo? = null,
    )

    data class ProxyInfo(
        val proxyType: String,
        val proxyAddress: String,
    )

    data class ErrorInfo(
        val errorType: String,
        val errorMessage: String
    )

    /**
     * onCallStarted fires when the call begins, and onRequestInfo fires when it ends or fails.
     */
    interface OnDetectEndListener {

        fun onCallStarted(url: String)

        fun onRequestInfo(requestInfo: RequestInfo)

    }

}
