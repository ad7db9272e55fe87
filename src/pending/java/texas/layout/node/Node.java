/*
 * Common root of line elements; it adds nothing to the pooling base.
 */
package texas.layout.node;

import androidx.annotation.RestrictTo;

import util.Poolable;

@RestrictTo
public abstract class Node extends Poolable {
}
