// Stand-in for Play services' task success listener.
package app.common.base.api.tasks;

/**
 * Called with a task's result once the task has succeeded.
 */
public interface SuccessCallback<T> {

    void onResult(T result);
}
