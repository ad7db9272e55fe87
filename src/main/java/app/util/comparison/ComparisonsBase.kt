/*
 * Empty open base class; ComparisonsIntermediate extends it without adding members.
 */
package app.util.comparison

public open class ComparisonsBase {
}
