/*
 * Ignores every value; its shared instance serves as an empty Rx item handler.
 */
package net.britefen.app.ui.splash;

import io.reactivex.functions.Consumer;

final class NoOpConsumer<T> implements Consumer
{
	public static final NoOpConsumer INSTANCE = new NoOpConsumer();

	@Override
	public final void accept(Object value) { }
}
