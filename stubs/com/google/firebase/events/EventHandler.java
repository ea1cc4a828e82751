// Stand-in for the Firebase event handler.
package com.google.firebase.events;

public interface EventHandler<T> {

  /** Handles an event of the type this handler was subscribed to. */
  void handle(Event<T> event);
}
