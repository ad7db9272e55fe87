/*
 * Declares a component type that extends BaseComponent and adds no members.
 */
package review2;

import base.BaseComponent;

public class ReviewCard extends BaseComponent {
}
