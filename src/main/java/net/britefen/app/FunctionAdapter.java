package net.britefen.app;

import androidx.arch.core.util.Function;
import kotlin.jvm.functions.Function1;

/** Exposes a Kotlin function through the single-method function interface. */
public final class FunctionAdapter implements Function {
  private final Function1 delegate;

  public FunctionAdapter(Function1 delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object apply(Object p1) {
    return delegate.invoke(p1);
  }
}
