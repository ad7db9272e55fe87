/*
 * Empty subclass of BaseComponent that adds no members of its own.
 */
package intensive.base;

import core.BaseComponent;

public class IntensiveBaseView extends BaseComponent {
}
