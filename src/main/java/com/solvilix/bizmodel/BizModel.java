/*
 * Empty abstract base that makes every business model Serializable through inheritance.
 */
package com.solvilix.bizmodel;

import java.io.Serializable;

public abstract class BizModel implements Serializable {
}
