// Stand-in for com.google.android.gms.tasks.Task of Google Play services: the result of a call;
// every task of these stand-ins is complete when it is returned.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    /** The result; a failure is thrown as a RuntimeExecutionException. */
    public abstract TResult getResult();

    /** The result; a failure of type exceptionType is thrown as it is, any other wrapped. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
