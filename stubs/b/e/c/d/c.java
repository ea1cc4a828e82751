// Stand-in for the Firebase event publisher, shrunk as b.e.c.d.c.
package b.e.c.d;

public interface c {

  /** Hands the event on to the handlers subscribed to its type. */
  void a(a_2<?> event);
}
