/*
 * Relaunches the app's launch activity from the application context when run, using the package's
 * own launch intent.
 */
package net.britefen.app;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class AppRestarter implements Runnable {
  final Context context;

  @Override public void run() {
    Intent mStartActivity = context.getPackageManager()
                                   .getLaunchIntentForPackage(context.getPackageName());
    // A package with no launch intent throws a NullPointerException here rather than continuing.
    if (mStartActivity == null) {
      Intrinsics.throwNpe();
    }
    // Rebuilds the intent with flags that clear the current task, so the launch activity starts as
    // a fresh root instead of stacking on top.
    mStartActivity = Intent.makeRestartActivityTask(mStartActivity.getComponent());
    context.getApplicationContext().startActivity(mStartActivity);
  }

  public AppRestarter(Context context) {
    this.context = context;
  }
}
