// Stand-in for Play services' task success listener.
package com.google.android.gms.tasks;

/**
 * Called with a task's result once the task has succeeded.
 */
public interface OnSuccessListener<T> {

    void onSuccess(T result);
}
