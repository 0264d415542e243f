// Stand-in for com.google.android.gms.tasks.Tasks of Google Play services: tasks that are already
// complete, with a result or a failure.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompleteTask<>(result, null);
    }

    /**
     * A null exception gives a task with a null result here; Google Play services throws for it.
     */
    public static <TResult> Task<TResult> forException(Exception e) {
        return new CompleteTask<>(null, e);
    }

    private static final class CompleteTask<TResult> extends Task<TResult> {
        private final TResult result;
        private final Exception exception;

        CompleteTask(TResult result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public TResult getResult() {
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }

        @Override
        public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            return getResult();
        }
    }
}
