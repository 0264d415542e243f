// Stand-in for com.google.android.gms.tasks.RuntimeExecutionException of Google Play services: the
// failure of a task whose result was asked for.
package com.google.android.gms.tasks;

public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
