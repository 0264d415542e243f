/*
 * A dialog button listener that re-runs the given BluetoothConnectActivity's prerequisite check,
 * which scans if Bluetooth is ready and otherwise launches BluetoothCheckActivity.
 */
package net.britefen.app.ui.bluetooth;

import android.content.DialogInterface;

public final class RescanListener implements DialogInterface.OnClickListener {
   final BluetoothConnectActivity activity;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      BluetoothConnectActivity.recheckBluetooth(this.activity);
   }

   public RescanListener(BluetoothConnectActivity activity) {
      this.activity = activity;
   }
}
