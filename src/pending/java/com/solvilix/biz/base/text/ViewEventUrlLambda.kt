/*
 * Asks the engine whether a URL is allowed, and ComponentTextEngine always answers false.
 */
package com.solvilix.biz.base.text

internal class ViewEventUrlLambda(val engine: ComponentTextEngine) : (String) -> Boolean {
    override fun invoke(url: String): Boolean {
        return engine.isUrlAllowed(url)
    }
}
