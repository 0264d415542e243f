package net.britefen.app;

import android.util.Log;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Event that gets delivered to any active observer and is only handled once.
 * <p>
 * What's different from a live value?
 *  - only one subscriber is notified even if multiple are registered
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    private static String TAG = "SingleLiveEvent";
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Set on every setValue and cleared by the first delivery, so a value is handled at most once.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");

        // The check runs before registering, so the warning appears only from the second observer
        // onward.
        if (hasObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Only the first observer to claim the pending flag receives the value
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // compareAndSet lets exactly one wrapped observer win; the others, and
                // redeliveries after a configuration change, see false and skip.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public final void setValue(T t) {
        // Must be set before super.setValue, which may dispatch to observers at once.
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Placeholder companion object with no members; the byte argument only selects the
     * constructor.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(byte arityIndicator) {
            this();
        }
    }
}
