/*
 * Times the phases of one OkHttp call as separate SentryTransaction objects: each start callback
 * stores a new transaction from createMetric in that phase's field, and the matching end callback
 * finishes it, attaching the IOException first when the call or a connect attempt fails. The
 * fields hold a single call's state, so overlapping calls sharing an instance would overwrite each
 * other's transactions.
 */
package app.net.listener

import app.metrics.SentryTransaction
import app.sampling.SentryHelper
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

class TimingEventListener : EventListener() {

  /**
   * Covers the whole call, from callStart to callEnd or callFailed.
   */
  private var totalMetric: SentryTransaction? = null
  private var dnsMetric: SentryTransaction? = null
  private var secureConnectMetric: SentryTransaction? = null
  /**
   * OkHttp may try several routes, and each connectStart replaces this field with a new
   * transaction.
   */
  private var connectMetric: SentryTransaction? = null
  /**
   * Measures how long the call holds a connection, from connectionAcquired to connectionReleased.
   */
  private var connectionMetric: SentryTransaction? = null
  private var requestHeadersMetric: SentryTransaction? = null
  private var requestBodyMetric: SentryTransaction? = null
  private var responseHeadersMetric: SentryTransaction? = null
  private var responseBodyMetric: SentryTransaction? = null

  /**
   * Uses sample rate 1.0 when SentryHelper reports debug enabled, else defaultSampleRate, e.g.
   * 0.0001 in normal runs.
   */
  private fun createMetric(name: String): SentryTransaction {
    val sampleRate = if (SentryHelper.isDebugEnabled()) {
      1.0
    } else {
      defaultSampleRate
    }
    val sentryTransaction = SentryTransaction(name, "okhttp", sampleRate)
    // The version tag is a fixed string, not read from the OkHttp library at runtime.
    sentryTransaction.setTag("okhttp_version", "4.12.0")
    return sentryTransaction
  }

  override fun callEnd(call: Call) {
    super.callEnd(call)
    // With no prior callStart on this instance the field is null and this does nothing.
    totalMetric?.finish()
  }

  override fun callFailed(call: Call, ioe: IOException) {
    super.callFailed(call, ioe)
    // The throwable is set before finish so the finished transaction carries the failure.
    totalMetric?.setThrowable(ioe)
    totalMetric?.finish()
  }

  override fun callStart(call: Call) {
    super.callStart(call)
    totalMetric = createMetric("okhttp_total")
  }

  override fun connectEnd(
    call: Call,
    inetSocketAddress: InetSocketAddress,
    proxy: Proxy,
    protocol: Protocol?
  ) {
    super.connectEnd(call, inetSocketAddress, proxy, protocol)
    connectMetric?.finish()
  }

  override fun connectFailed(
    call: Call,
    inetSocketAddress: InetSocketAddress,
    proxy: Proxy,
    protocol: Protocol?,
    ioe: IOException
  ) {
    super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
    // A failed route attempt finishes its own connect transaction, and a later attempt starts a
    // new one.
    connectMetric?.setThrowable(ioe)
    connectMetric?.finish()
  }

  override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
    super.connectStart(call, inetSocketAddress, proxy)
    connectMetric = createMetric("okhttp_connect")
  }

  override fun connectionAcquired(call: Call, connection: Connection) {
    super.connectionAcquired(call, connection)
    connectionMetric = createMetric("okhttp_connection_held")
  }

  override fun connectionReleased(call: Call, connection: Connection) {
    super.connectionReleased(call, connection)
    connectionMetric?.finish()
  }

  /**
   * DNS callbacks fire only when a new connection is made, so a call on a reused pooled connection
   * leaves dnsMetric null.
   */
  override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
    super.dnsEnd(call, domainName, inetAddressList)
    dnsMetric?.finish()
  }

  override fun dnsStart(call: Call, domainName: String) {
    super.dnsStart(call, domainName)
    dnsMetric = createMetric("okhttp_dns")
  }

  /**
   * Only requests that send a body reach requestBodyStart and requestBodyEnd.
   */
  override fun requestBodyEnd(call: Call, byteCount: Long) {
    super.requestBodyEnd(call, byteCount)
    requestBodyMetric?.finish()
  }

  override fun requestBodyStart(call: Call) {
    super.requestBodyStart(call)
    requestBodyMetric = createMetric("okhttp_request_body")
  }

  override fun requestHeadersEnd(call: Call, request: Request) {
    super.requestHeadersEnd(call, request)
    requestHeadersMetric?.finish()
  }

  override fun requestHeadersStart(call: Call) {
    super.requestHeadersStart(call)
    requestHeadersMetric = createMetric("okhttp_request_header")
  }

  override fun responseBodyEnd(call: Call, byteCount: Long) {
    super.responseBodyEnd(call, byteCount)
    responseBodyMetric?.finish()
  }

  override fun responseBodyStart(call: Call) {
    super.responseBodyStart(call)
    responseBodyMetric = createMetric("okhttp_response_body")
  }

  override fun responseHeadersEnd(call: Call, response: Response) {
    super.responseHeadersEnd(call, response)
    responseHeadersMetric?.finish()
  }

  override fun responseHeadersStart(call: Call) {
    super.responseHeadersStart(call)
    responseHeadersMetric = createMetric("okhttp_response_header")
  }

  /**
   * Fires only for TLS connections, so plain HTTP calls never create the security transaction.
   */
  override fun secureConnectEnd(call: Call, handshake: Handshake?) {
    super.secureConnectEnd(call, handshake)
    secureConnectMetric?.finish()
  }

  override fun secureConnectStart(call: Call) {
    super.secureConnectStart(call)
    secureConnectMetric = createMetric("okhttp_security")
  }

  /**
   * The rate is a var on the companion, so every instance reads the same value.
   */
  companion object {
    //一定概率命中 0.01%
    private var defaultSampleRate = 0.0001
  }
}
