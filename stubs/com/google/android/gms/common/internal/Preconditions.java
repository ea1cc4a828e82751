// Stand-in for the Play services Preconditions.
package com.google.android.gms.common.internal;

public final class Preconditions {

  private Preconditions() {}

  /** Returns the reference, or throws NullPointerException if it is null. */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException("null reference");
    }
    return reference;
  }

  /** Returns the reference, or throws NullPointerException with the message if it is null. */
  public static <T> T checkNotNull(T reference, Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }

  /** Throws IllegalArgumentException with the message if the expression is false. */
  public static void checkArgument(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }
}
