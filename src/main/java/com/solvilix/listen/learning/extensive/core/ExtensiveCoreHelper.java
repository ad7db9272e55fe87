/*
 * Declares an empty final class with no members.
 */
package com.solvilix.listen.learning.extensive.core;

public final class ExtensiveCoreHelper {
}
