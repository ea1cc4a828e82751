// Stand-in for Play services' task completion listener.
package com.google.android.gms.tasks;

/**
 * Called with a task once it has completed, whether it succeeded or failed.
 */
public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
