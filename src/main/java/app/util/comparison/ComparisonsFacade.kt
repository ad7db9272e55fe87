/*
 * Final class at the end of the chain, adding no members.
 */
package app.util.comparison

public class ComparisonsFacade : ComparisonsIntermediate()
