/*
 * Each click only makes the engine create a new ViewState, then returns.
 */
package com.solvilix.biz.base.text

internal class ViewEventClickLambda(val engine: ComponentTextEngine) : (String) -> Unit {
    override fun invoke(it: String) {
        engine.createState()
    }
}
