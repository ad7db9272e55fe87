/*
 * Decides whether an OkHttp call's request host exactly equals one of three fixed API host names.
 */
package app.net.listener

import okhttp3.Call

object ApiHostFilter {
  fun isApiHostCall(call: Call): Boolean {
    return matchesApiHost(call)
  }

  private fun matchesApiHost(call: Call): Boolean {
    val host = call.request().url.host
    return host == "apiv3.wordapp.example" || host == "rest.wordapp.example" || host == "apiv3.wordcdn.example"
  }
}
