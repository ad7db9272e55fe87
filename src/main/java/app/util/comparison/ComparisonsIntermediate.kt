/*
 * Open middle class of the chain, adding no members of its own.
 */
package app.util.comparison

public open class ComparisonsIntermediate : ComparisonsBase()
