/*
 * Relays values of type T from emit to registered listeners through one PublishSubject. Each
 * subscribe opens its own subscription that hands values to that listener on the Android main
 * thread. It also stores the subscription's Disposable in listeners, keyed by listener, so
 * unsubscribe can cancel that delivery. A listener sees only values emitted after it subscribed.
 */
package net.britefen.app;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class Broadcaster<T> {
    final Map<Listener<? super T>, Disposable> listeners;
    private final PublishSubject<T> subject = PublishSubject.create();

    public Broadcaster() {
        this.listeners = new LinkedHashMap();
    }

    public final void subscribe(final Listener<? super T> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // observeOn moves delivery to the main thread, so onEvent runs after emit returns rather
        // than inside it.
        this.subject.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            public final void onNext(T t) {
                // An exception from one event is logged here rather than thrown out of the
                // delivery.
                try {
                    listener.onEvent(t);
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
            }

            public final void onSubscribe(Disposable disposable) {
                Intrinsics.checkParameterIsNotNull(disposable, "disposable");
                // Runs during the subscribe call, so the entry exists before subscribe returns;
                // subscribing the same listener again replaces its stored Disposable.
                listeners.put(listener, disposable);
            }

            public final void onComplete() {
            }

            public final void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                ErrorLogger.log(e);
            }
        });
    }

    public final void unsubscribe(Listener<? super T> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // An unknown listener yields null, and nothing is disposed.
        Object remove = this.listeners.remove(listener);
        if (remove != null) {
            ((Disposable) remove).dispose();
        }
    }

    public final void emit(T t) {
        this.subject.onNext(t);
    }

    public interface Listener<T> {
        void onEvent(T t);
    }
}
