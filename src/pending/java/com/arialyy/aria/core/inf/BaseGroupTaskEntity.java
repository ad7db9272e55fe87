/*
 * Abstract base for group task entities whose getEntity override always returns null.
 */
package com.arialyy.aria.core.inf;

public abstract class BaseGroupTaskEntity<ENTITY extends AbsGroupEntity>
    extends AbsTaskEntity<ENTITY> {

  @Override
  public ENTITY getEntity() {
    return null;
  }

}
