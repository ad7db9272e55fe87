/*
 * Declares a package-private class with no fields, methods or behavior.
 */
package com.solvilix.listen.misc.cview;

class EmptyPlaceholder {
}
