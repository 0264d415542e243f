/*
 * Holds the app-wide dependency graph in a static field: init builds it from the application, and
 * getComponent returns it. init must run first; until it does, getComponent throws because the
 * field is still unset.
 */
package net.britefen.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;
import net.danlew.android.joda.JodaTimeAndroid;

public final class ComponentHolder {
  private static AppGraph component;

  public static final AppGraph getComponent() {
    final AppGraph appGraph = component;
    if (appGraph == null) {
      Intrinsics.throwUninitializedPropertyAccessException("component");
    }
    return appGraph;
  }

  public static void init(@NonNull Application application) {
    Intrinsics.checkNotNullParameter(application, "application");
    final Context arg = application;
    // Sets up Joda-Time's Android time-zone data before the graph is built.
    JodaTimeAndroid.init(arg);

    // The database component is built first because it is passed into the main graph as a
    // dependency.
    AppDatabase database = DaoComponent.builder()
        .setAppModule(
            new RepositoryModule(arg)).build();
    AppGraph appGraph = AppComponent.builder().setAppDeps(database)
        .appModule(new AppModule(application)).repositoryModule(new AppModule2(arg))
        .configModule(
            new ContextHolder(arg)).build();
    Intrinsics.checkNotNullExpressionValue(appGraph, "DaggerBriteFenComponent.…\n                .build()");
    component = appGraph;
  }

  public static final ComponentHolder INSTANCE = new ComponentHolder();

  private ComponentHolder() { }
}
