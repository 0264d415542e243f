package net.britefen.app;

/** Exposes a Kotlin function through the single-method function interface. */
public final class FunctionAdapter implements di {
  private final Function1 delegate;

  public FunctionAdapter(Function1 delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object a(Object p1) {
    return delegate.invoke(p1);
  }
}
