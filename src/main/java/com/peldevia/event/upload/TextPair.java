/*
 * An abstract pair of two string values, read through final getters that subclasses cannot
 * override.
 */
package com.peldevia.event.upload;

public abstract class TextPair {

  private String first;
  private String second;

  public final String getFirst() {
    return first;
  }

  public final String getSecond() {
    return second;
  }
}
