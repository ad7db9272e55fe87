/*
 * Boot module whose init does nothing. It is shared through the one static instance, and the
 * private constructor prevents any others.
 */
package com.solvilix.biz.skeleton.boot.module;

import android.content.Context;

import androidx.annotation.RestrictTo;

/**
 * 一个空的启动模块
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class NoOpBootModule implements BootModule {

  public static final NoOpBootModule instance = new NoOpBootModule();

  private NoOpBootModule() {
  }

  @Override
  public void init(Context context) {
    // do nothing
  }
}
