/*
 * Observer that passes each emitted BleCommand to callback. If the callback throws an Exception,
 * it is logged and rethrown as a RuntimeException whose message is the command's toString, so the
 * trace names the failing command. Errors from the stream are only logged. Completion does
 * nothing, and the Disposable is not kept.
 */
package net.britefen.app;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RequestObserver<R> implements Observer {
    private final Function1<BleCommand<? extends R>, Unit> callback;

    @Override
    public final void onNext(Object value) {
        BleCommand request = (BleCommand)value;
        Intrinsics.checkParameterIsNotNull(request, "request");
        try {
            this.callback.invoke(request);
        } catch (Exception e) {
            ErrorLogger.log((Throwable)e);
            throw new RuntimeException(request.toString(), (Throwable)e);
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        ErrorLogger.log(e);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
    }

    public RequestObserver(Function1<? super BleCommand<? extends R>, Unit> callback) {
        super();
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callback = (Function1)callback;
    }
}
