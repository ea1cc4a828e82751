// Stand-in for the Firebase event subscriber, shrunk as b.e.c.d.d.
package b.e.c.d;

import java.util.concurrent.Executor;

public interface d {

  /** Subscribes the handler to events of the type, run on the subscriber's default executor. */
  <T> void a(Class<T> type, b_2<? super T> handler);

  /** Subscribes the handler to events of the type, run on the given executor. */
  <T> void a(Class<T> type, Executor executor, b_2<? super T> handler);
}
