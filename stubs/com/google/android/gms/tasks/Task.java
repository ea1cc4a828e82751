// Stand-in for Play services' task (the result of an asynchronous call).
package com.google.android.gms.tasks;

/**
 * A task that is already complete: it either succeeded with a result or failed with an exception.
 * Listeners added to it are called at once.
 */
public class Task<T> {

    private final boolean successful;
    private final T result;
    private final Exception exception;

    private Task(boolean successful, T result, Exception exception) {
        this.successful = successful;
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(true, result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(false, null, exception);
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** Only a task that succeeded has a result. */
    public T getResult() {
        if (!successful) {
            throw new IllegalStateException("The task failed", exception);
        }
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    /** A failed task never calls the listener. */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (successful) {
            listener.onSuccess(result);
        }
        return this;
    }
}
