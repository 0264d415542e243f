package net.britefen.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public final class ComponentHolder {
  private static AppGraph component;

  /**
   * Throws if init has not run yet.
   */
  public static final AppGraph getComponent() {
    final AppGraph appGraph = component;
    if (appGraph == null) {
      Intrinsics.throwUninitializedPropertyAccessException("component");
    }
    return appGraph;
  }

  /**
   * Must be called once at application start before any getComponent call.
   */
  public static void init(@NonNull Application application) {
    Intrinsics.checkNotNullParameter(application, "application");
    final Context arg = application;
    ContextInitializer.init(arg);

    // The database component owns the repository module; the main graph receives it as a
    // dependency.
    AppDatabase database = DaggerDatabaseComponent.builder()
        .setRepositoryModule(
            new RepositoryModule(arg)).build();
    AppGraph appGraph = DaggerBriteFenComponent.builder().setAppDependencies(database)
        .setAppModule(new AppModule(application)).setRepositoryModule(new ContextModule(arg))
        .setConfigModule(
            new ConfigModule(arg)).build();
    Intrinsics.checkNotNullExpressionValue(appGraph, "DaggerBriteFenComponent.…\n                .build()");
    component = appGraph;
  }

  public static final ComponentHolder INSTANCE = new ComponentHolder();

  private ComponentHolder() { }
}
