// Stand-in for the Firebase event handler, shrunk as b.e.c.d.b_2.
package b.e.c.d;

public interface b_2<T> {

  /** Handles an event of the type this handler was subscribed to. */
  void a(a_2<T> event);
}
