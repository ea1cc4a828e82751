// Stand-in for the Firebase event subscriber.
package com.google.firebase.events;

import java.util.concurrent.Executor;

public interface Subscriber {

  /** Subscribes the handler to events of the type, run on the subscriber's default executor. */
  <T> void subscribe(Class<T> type, EventHandler<? super T> handler);

  /** Subscribes the handler to events of the type, run on the given executor. */
  <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);
}
