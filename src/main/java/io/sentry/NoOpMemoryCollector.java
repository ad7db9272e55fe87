/*
 * Hands out one shared collector, created when the class loads, whose collect call gathers nothing
 * and returns null.
 */
package io.sentry;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

/** A no-op implementation of {@link IMemoryCollector}. */
@ApiStatus.Internal
public final class NoOpMemoryCollector implements IMemoryCollector {

  private static final NoOpMemoryCollector instance = new NoOpMemoryCollector();

  /**
   * Private so the static instance stays the only one.
   */
  private NoOpMemoryCollector() {}

  public static NoOpMemoryCollector getInstance() {
    return instance;
  }

  @Override
  public @Nullable MemoryCollectionData collect() {
    return null;
  }
}
