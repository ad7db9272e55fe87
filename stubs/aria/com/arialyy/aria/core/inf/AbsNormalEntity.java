/*
 * Stand-in for Aria's task record base (see com.arialyy.aria.core.Aria), named by the listener
 * proxies' type parameters.
 */
package com.arialyy.aria.core.inf;

public abstract class AbsNormalEntity {
}
