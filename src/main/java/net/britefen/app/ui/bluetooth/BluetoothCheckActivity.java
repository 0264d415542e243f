/*
 * Walks the user through three Bluetooth prerequisites in order: an adapter exists, it is switched
 * on, and both location permissions are granted. Once all three pass, it finishes with RESULT_OK
 * (-1). checkBluetooth runs on every onResume, so returning from the system enable prompt, the
 * permission request or the app settings screen re-runs the chain from the top. The first failing
 * step shows a dialog or launches a system request and stops the chain for that pass. The flags
 * enableFailed and permissionDenied carry the outcome of the last request from the result
 * callbacks into the next pass, deciding between asking again and showing a retry dialog.
 */
package net.britefen.app.ui.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import net.britefen.app.BaseActivity;
import androidx.core.app.ActivityCompat;
import net.britefen.app.ErrorLogger;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

import weight.ble.bleweighter.R;

public final class BluetoothCheckActivity extends BaseActivity {
   public static final BluetoothCheckActivity.Companion Companion = new BluetoothCheckActivity.Companion((byte)0);
   /**
    * True after the system enable-Bluetooth prompt (request code 0) came back RESULT_CANCELED.
    * While set, the next check shows the retry dialog instead of launching the prompt again.
    */
   private boolean enableFailed;
   // Set once a permission request came back empty or with a denied permission.
   private boolean permissionDenied;

   /**
    * Static accessors let the anonymous dialog listeners below reach the private flag and check.
    * Clearing the flag before re-checking makes a retry ask the system again rather than reopen
    * the same dialog.
    */
   public static final void resetEnableFailed(BluetoothCheckActivity activity) {
      activity.enableFailed = false;
   }

   /**
    * Re-enters the whole chain from the adapter check, not just the step that failed.
    */
   public static final void recheckBluetooth(BluetoothCheckActivity activity) {
      activity.checkBluetooth();
   }

   /**
    * Clearing this makes the next permission check request the permissions instead of showing a
    * dialog.
    */
   public static final void resetPermissionDenied(BluetoothCheckActivity activity) {
      activity.permissionDenied = false;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_empty);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Re-checking on each resume is what advances the chain: the enable prompt, the permission
      // request and the settings screen all take the foreground, and coming back resumes this
      // activity.
      this.checkBluetooth();
   }

   /**
    * Short-circuits on the first false. Each check has already raised its own dialog or request,
    * so a false return just ends this pass. For example, with Bluetooth off and enableFailed
    * false, checkAdapterEnabled launches the enable prompt and the permission check does not run
    * until a later resume.
    */
   private final void checkBluetooth() {
      BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (this.checkAdapterAvailable(bluetoothAdapter)) {
         // This cannot fail here, because checkAdapterAvailable returns true only for a non-null
         // adapter.
         Intrinsics.checkNotNullExpressionValue(bluetoothAdapter, "bluetoothAdapter");
         if (this.checkAdapterEnabled(bluetoothAdapter)) {
            if (this.checkLocationPermission()) {
               // The caller, BluetoothConnectActivity, treats -1 (RESULT_OK) from request code 1
               // as "Bluetooth ready".
               this.setResult(-1);
               this.finish();
            }
         }
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Request code 0 is the enable prompt started in checkAdapterEnabled, and resultCode 0 is
      // RESULT_CANCELED. Any other result clears the flag, so the next pass re-reads the adapter
      // state.
      if (requestCode == 0) {
         this.enableFailed = resultCode == 0;
      }

      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // permissionDenied is set when the result array is empty or any entry is -1
      // (PERMISSION_DENIED). It stays unchanged only when at least one result exists and none is
      // denied. For example, {0, -1} sets it and {0, 0} returns early.
      int resultCount = grantResults.length;
      // requestCode is not examined. This activity issues only request 1, so every callback here
      // belongs to the location request.
      boolean hasDenied = true;
      boolean isEmpty;
      if (resultCount == 0) {
         isEmpty = true;
      } else {
         isEmpty = false;
      }

      if (!isEmpty) {
         Intrinsics.checkNotNullParameter(grantResults, "$this$contains");
         Intrinsics.checkNotNullParameter(grantResults, "$this$indexOf");
         int length = grantResults.length;
         int index = 0;

         // Linear search for the first -1. index is set to -1 when the loop runs off the end,
         // which is how hasDenied becomes false below.
         while(true) {
            if (index >= length) {
               index = -1;
               break;
            }

            boolean denied;
            if (-1 == grantResults[index]) {
               denied = true;
            } else {
               denied = false;
            }

            if (denied) {
               break;
            }

            ++index;
         }

         if (index < 0) {
            hasDenied = false;
         }

         if (!hasDenied) {
            return;
         }
      }

      this.permissionDenied = true;
   }

   /**
    * A null default adapter means the device has no Bluetooth. The dialog cannot be dismissed by
    * back or by tapping outside, and its only button finishes without calling setResult, so the
    * caller receives the default RESULT_CANCELED.
    */
   private final boolean checkAdapterAvailable(BluetoothAdapter adapter) {
      if (adapter == null) {
         ErrorLogger.log("Bluetooth Adapter not available.");
         (new AlertDialog.Builder(this)).setMessage(R.string.bluetooth_not_supportted).setNegativeButton(android.R.string.ok, (new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
               BluetoothCheckActivity.this.finish();
            }
         })).setCancelable(false).show();
         return false;
      } else {
         ErrorLogger.log("Bluetooth Adapter available.");
         return true;
      }
   }

   /**
    * Returns false whenever the adapter is off. On the first attempt it launches the system enable
    * prompt. After that prompt has been declined, it instead shows a dialog: Cancel finishes with
    * no result, and Retry clears enableFailed and re-runs the chain, which launches the prompt
    * again.
    */
   private final boolean checkAdapterEnabled(BluetoothAdapter adapter) {
      if (!adapter.isEnabled()) {
         ErrorLogger.log("Bluetooth Adapter disabled.");
         if (this.enableFailed) {
            ErrorLogger.log("Enable Bluetooth Adapter failed.");
            (new AlertDialog.Builder(this)).setMessage(R.string.bluetooth_enable_failed).setNegativeButton(android.R.string.cancel, (new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  BluetoothCheckActivity.this.finish();
               }
            })).setPositiveButton(R.string.retry, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  BluetoothCheckActivity.resetEnableFailed(BluetoothCheckActivity.this);
                  BluetoothCheckActivity.recheckBluetooth(BluetoothCheckActivity.this);
               }
            })).setCancelable(false).show();
         } else {
            ErrorLogger.log("Enable Bluetooth Adapter.");
            // The answer arrives in onActivityResult with request code 0 and sets enableFailed.
            // The onResume that follows re-runs the chain.
            this.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 0);
         }

         return false;
      } else {
         ErrorLogger.log("Bluetooth Adapter enabled.");
         return true;
      }
   }

   /**
    * Both fine and coarse location must be granted for this to return true. Otherwise there are
    * three paths. Without a recorded denial, it requests both permissions (code 1). After a denial
    * where neither permission wants a rationale, it offers the app settings page. After any other
    * denial, it offers a retry that requests again.
    */
   private final boolean checkLocationPermission() {
      Context context = (Context)this;
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
         ErrorLogger.log("Bluetooth Adapter scan permission granted.");
         return true;
      } else {
         ErrorLogger.log("Bluetooth Adapter scan permission not granted.");
         if (this.permissionDenied) {
            Activity activity = (Activity)this;
            // Once the user has refused and chosen not to be asked again, the platform returns
            // false here for both permissions and a new request would show nothing, so only the
            // settings screen can grant them.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
               ErrorLogger.log("Bluetooth Adapter scan permission denied.");
               (new AlertDialog.Builder(context)).setMessage(R.string.bluetooth_permission_needed).setNegativeButton(android.R.string.cancel, (new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                     BluetoothCheckActivity.this.finish();
                  }
               })).setPositiveButton(R.string.settings_settings, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                     // Clearing the flag before leaving means that, on return, onResume either
                     // passes the check or issues a fresh request rather than reopening this
                     // dialog.
                     BluetoothCheckActivity.resetPermissionDenied(BluetoothCheckActivity.this);
                     BluetoothCheckActivity checkActivity = BluetoothCheckActivity.this;
                     // Opens this app's details page in system settings, addressed by a package:
                     // URI built from the app's own package name.
                     checkActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", checkActivity.getPackageName(), (String)null)));
                  }
               })).setCancelable(false).show();
            } else {
               (new AlertDialog.Builder(context)).setMessage(R.string.bluetooth_permission_needed).setNegativeButton(android.R.string.cancel, (new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                     BluetoothCheckActivity.this.finish();
                  }
               })).setPositiveButton(R.string.retry, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                     BluetoothCheckActivity.resetPermissionDenied(BluetoothCheckActivity.this);
                     BluetoothCheckActivity.recheckBluetooth(BluetoothCheckActivity.this);
                  }
               })).setCancelable(false).show();
            }
         } else {
            ErrorLogger.log("Request Bluetooth Adapter scan permission.");
            // The result comes back in onRequestPermissionsResult, which may set permissionDenied
            // for the next pass.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
         }

         return false;
      }
   }

   /**
    * Has no members; the byte constructor only delegates to the private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(byte marker) {
         this();
      }
   }
}
