/*
 * Logs each error it receives through ErrorLogger and then rethrows that same throwable unchecked,
 * so an Rx error callback both records the failure and passes it on.
 */
package net.britefen.app.ui.splash;

import io.reactivex.functions.Consumer;
import net.britefen.app.ErrorLogger;

import org.jetbrains.annotations.NotNull;

final class ErrorConsumer<T> implements Consumer
{
	public static final ErrorConsumer INSTANCE = new ErrorConsumer();

	@Override
	public final void accept(@NotNull Object error) {
		try {
			ErrorLogger.logException((Throwable) error);
			throw (Throwable) error;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		throw (E) thrown;
	}
}
