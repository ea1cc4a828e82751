// Stand-in for Play services' task (the result of an asynchronous call).
package b.e.b.a.f;

import app.common.base.api.tasks.SuccessCallback;

/**
 * A task that is already complete: it either succeeded with a result or failed with an exception.
 * Listeners added to it are called at once.
 */
public class g<T> {

    private final boolean successful;
    private final T result;
    private final Exception exception;

    private g(boolean successful, T result, Exception exception) {
        this.successful = successful;
        this.result = result;
        this.exception = exception;
    }

    public static <T> g<T> forResult(T result) {
        return new g<>(true, result, null);
    }

    public static <T> g<T> forException(Exception exception) {
        return new g<>(false, null, exception);
    }

    /** isSuccessful */
    public boolean e() {
        return successful;
    }

    /** getResult: only a task that succeeded has one. */
    public T b() {
        if (!successful) {
            throw new IllegalStateException("The task failed", exception);
        }
        return result;
    }

    /** addOnCompleteListener */
    public g<T> a(c<T> listener) {
        listener.a(this);
        return this;
    }

    /** addOnSuccessListener: a failed task never calls it. */
    public g<T> a(SuccessCallback<? super T> listener) {
        if (successful) {
            listener.onResult(result);
        }
        return this;
    }
}
