/*
 * A class with just an empty public constructor and no fields or methods.
 */
package com.solvilix.yasc;

public class RepackChecker {
  public RepackChecker() {
  }
}
