// Stand-in for Play services' task completion listener.
package b.e.b.a.f;

/**
 * Called with a task once it has completed, whether it succeeded or failed.
 */
public interface c<T> {

    /** onComplete */
    void a(g<T> task);
}
