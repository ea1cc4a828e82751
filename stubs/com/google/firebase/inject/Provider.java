// Stand-in for the Firebase provider.
package com.google.firebase.inject;

public interface Provider<T> {

  /** Returns an instance of T. */
  T get();
}
