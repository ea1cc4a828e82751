// Stand-in for the Firebase event (an event's type and payload).
package com.google.firebase.events;

import com.google.android.gms.common.internal.Preconditions;

public class Event<T> {

  private final Class<T> type;
  private final T payload;

  public Event(Class<T> type, T payload) {
    this.type = Preconditions.checkNotNull(type, "Null event type.");
    this.payload = payload;
  }

  /** The event's type, under which handlers are subscribed. */
  public Class<T> getType() {
    return type;
  }

  public T getPayload() {
    return payload;
  }
}
