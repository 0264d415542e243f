/*
 * Static view helpers that resolve colors, inflate layouts without attaching them, open URLs in a
 * custom tab and share a screenshot. shareScreenShot calls captureScreenShot, which renders the
 * window's root view to a JPEG in the cache directory and returns a content URI, or null on any
 * failure.
 */
package net.britefen.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Intrinsics;

import weight.ble.bleweighter.R;

public final class ViewUtilsKt {

  public static final int getColor(Fragment $receiver, int res) {
    Intrinsics.checkNotNullParameter($receiver, "$this$color");
    Context context = $receiver.getContext();
    // A fragment with no context throws NullPointerException here instead of resolving the color.
    if (context == null) Intrinsics.throwNpe();
    return ContextCompat.getColor(context, res);
  }

  public static final int getActivityColor(Activity $receiver, int res) {
    Intrinsics.checkNotNullParameter($receiver, "$this$color");
    return ContextCompat.getColor($receiver, res);
  }

  public static final LayoutInflater getLayoutInflater(Context $this$layoutInflater) {
    Intrinsics.checkNotNullParameter($this$layoutInflater, "$this$layoutInflater");
    LayoutInflater from = LayoutInflater.from($this$layoutInflater);
    Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(this)");
    return from;
  }

  public static final View inflateLayout(Context $this$layoutInflater, int resId, ViewGroup parent) {
    Intrinsics.checkNotNullParameter($this$layoutInflater, "$this$inflateLayout");
    // attachToRoot is false: the parent only supplies layout parameters, and the caller must add
    // the returned view itself.
    View inflate = getLayoutInflater($this$layoutInflater).inflate(resId, parent, false);
    Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(resId, parent, false)");
    return inflate;
  }

  public static final void browseUrl(Context $receiver, String url) {
    Intrinsics.checkNotNullParameter($receiver, "$this$browse");
    Intrinsics.checkNotNullParameter(url, "url");
    // Builds a custom tab with default settings and opens the parsed URL in it from the given
    // context.
    final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
    customTabsIntent.launchUrl(
        $receiver, Uri.parse(url)
    );
  }

  @Nullable private static Uri captureScreenShot(Activity $receiver) {
    Intrinsics.checkNotNullParameter($receiver, "$this$screenShotUri");
    try {
      Window window =
          $receiver.getWindow();
      Intrinsics.checkNotNullExpressionValue(window, "activity.window");
      View decorView =
          window.getDecorView();
      Intrinsics.checkNotNullExpressionValue(
          decorView, "activity.window.decorView"
      );
      View rootView =
          decorView.getRootView();
      Intrinsics.checkNotNullExpressionValue(
          rootView, "rootView"
      );
      // The drawing cache is enabled only long enough to copy it; createBitmap copies the cache
      // bitmap so the copy survives once the cache is disabled.
      rootView.setDrawingCacheEnabled(true);
      Bitmap b = Bitmap.createBitmap(rootView.getDrawingCache());
      rootView.setDrawingCacheEnabled(false);

      File cachePath = new File($receiver.getCacheDir(), "screenshots");
      cachePath.mkdirs();
      // Names the file after the count of files already in the folder; for example, two existing
      // files give screenshot-2.jpg.
      File newFile = new File(cachePath,
          "screenshot-" + cachePath.listFiles().length + ".jpg");
      FileOutputStream fops = new FileOutputStream(newFile);
      // Quality 100 is the highest JPEG setting; the stream is closed on failure too.
      try {
        b.compress(Bitmap.CompressFormat.JPEG, 100, fops);
        fops.flush();
      } finally {
        fops.close();
      }
      // Returns a content URI under the app's file-provider authority so the receiving app can
      // read the file.
      return FileProvider.getUriForFile($receiver,
                                        $receiver.getString(R.string.file_content_authority),
                                        newFile
      );
    } catch (Throwable e) {
      // Any failure is logged and null is returned, so the share intent then carries a null stream
      // extra.
      ErrorLogger.log(e);
      return null;
    }
  }

  public static final void shareScreenShot(Activity $receiver) {
    Intrinsics.checkNotNullParameter($receiver, "$this$shareScreenShot");
    try {
      Intent share = new Intent(Intent.ACTION_SEND);
      share.setType("image/*");
      share.putExtra(Intent.EXTRA_STREAM, captureScreenShot($receiver));
      // Failures in starting the activity are only printed, not rethrown.
      $receiver.startActivity(share);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

}
