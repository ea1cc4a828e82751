// Stand-in for the Firebase event publisher.
package com.google.firebase.events;

public interface Publisher {

  /** Hands the event on to the handlers subscribed to its type. */
  void publish(Event<?> event);
}
