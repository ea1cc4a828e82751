// Stand-in for the Firebase event (an event's type and payload), shrunk as b.e.c.d.a_2.
package b.e.c.d;

public class a_2<T> {

  private final Class<T> type;
  private final T payload;

  public a_2(Class<T> type, T payload) {
    this.type = com.google.android.gms.common.internal.s.a(type, "Null event type.");
    this.payload = payload;
  }

  /** The event's type, under which handlers are subscribed. */
  public Class<T> b() {
    return type;
  }

  public T getPayload() {
    return payload;
  }
}
