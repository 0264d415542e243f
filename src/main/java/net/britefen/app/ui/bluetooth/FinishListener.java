/*
 * A dialog button listener that finishes the given BluetoothConnectActivity whenever it is
 * clicked, whichever button or dialog invokes it.
 */
package net.britefen.app.ui.bluetooth;

import android.content.DialogInterface;

public final class FinishListener implements DialogInterface.OnClickListener {
   final BluetoothConnectActivity activity;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.finish();
   }

   public FinishListener(BluetoothConnectActivity activity) {
      this.activity = activity;
   }
}
