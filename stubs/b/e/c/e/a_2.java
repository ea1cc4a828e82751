// Stand-in for the Firebase provider, shrunk as b.e.c.e.a_2.
package b.e.c.e;

public interface a_2<T> {

  /** Returns an instance of T. */
  T get();
}
