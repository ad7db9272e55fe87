/*
 * Returns a value in [0, limit) from an xorshift-scrambled System.nanoTime; limit must not be
 * zero.
 */
package com.solvilix.listen.learning.grammy.utils;

public class RandomIndexUtils {

  public static int randomIndex(int limit) {
    long time = System.nanoTime();
    time ^= (time << 21);
    time ^= (time >>> 35);
    time ^= (time << 4);
    return Math.abs((int) time % limit);
  }
}
