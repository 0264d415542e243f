/*
 * Relays Bluetooth LE scan events to a BluetoothConnectActivity that it holds only weakly. Batch
 * results are mapped to their devices, and a single result is wrapped in a one-element set; both
 * are handed to addNewDevices. On a scan failure, if the activity is still referenced and not
 * destroyed, it swaps the device list for the rescan view and logs. It then shows a dialog whose
 * buttons finish the screen or rescan.
 */
package net.britefen.app;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.appcompat.app.AlertDialog;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import net.britefen.app.ui.bluetooth.BluetoothConnectActivity;
import net.britefen.app.ui.bluetooth.FinishListener;
import net.britefen.app.ui.bluetooth.RescanListener;

import weight.ble.bleweighter.R;

public final class BluetoothScanCallback extends ScanCallback {
    /**
     * Held weakly so that a pending scan callback does not keep a closed activity in memory. Every
     * callback returns silently once the activity has been collected.
     */
    private final WeakReference<BluetoothConnectActivity> activityRef;

    public BluetoothScanCallback(BluetoothConnectActivity bluetoothConnectActivity) {
        super();
        Intrinsics.checkNotNullParameter(bluetoothConnectActivity, "bluetoothConnectActivity");

        this.activityRef = new WeakReference<>(bluetoothConnectActivity);
    }

    @Override
    public final void onBatchScanResults(List<ScanResult> results) {
        Intrinsics.checkNotNullParameter(results, "results");

        super.onBatchScanResults(results);
        BluetoothConnectActivity activity = activityRef.get();
        if (activity != null) {
            // collectionSizeOrDefault returns results.size() here because a List is a Collection,
            // so 3 results allocate capacity 3. The 10 is only a fallback for non-collections.
            List list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(results, 10));

            // No de-duplication happens here: if one device appears in two results, it is passed
            // twice.
            for (ScanResult scanResult : results) {
                list.add(scanResult.getDevice());
            }
            activity.addNewDevices(list);
        }
    }

    @Override
    public final void onScanResult(int i, ScanResult result) {
        Intrinsics.checkNotNullParameter(result, "result");

        super.onScanResult(i, result);
        BluetoothConnectActivity activity = activityRef.get();
        if (activity != null) {
            Set set = Collections.singleton(result.getDevice());
            Intrinsics.checkNotNullExpressionValue(set, "Collections.singleton(result.device)");
            activity.addNewDevices(set);
        }
    }

    @Override
    public final void onScanFailed(int i) {
        super.onScanFailed(i);

        BluetoothConnectActivity bluetoothConnectActivity = activityRef.get();
        if (bluetoothConnectActivity != null) {
            // Skips all view and dialog work when the activity is still referenced but has already
            // been destroyed.
            boolean destroyed = bluetoothConnectActivity.isDestroyed();
            if (!destroyed) {
                ListView listView = (ListView)bluetoothConnectActivity.findCachedView(ViewIds.ViewId.deviceListView);
                Intrinsics.checkNotNullExpressionValue(listView, "deviceListView");
                listView.setVisibility(View.GONE);
                FrameLayout frameLayout = (FrameLayout)bluetoothConnectActivity.findCachedView(ViewIds.ViewId.rescanView);
                Intrinsics.checkNotNullExpressionValue(frameLayout, "rescanView");
                frameLayout.setVisibility(View.VISIBLE);
                ErrorLogger.log("No scan result.");
                AlertDialog.Builder builder = new AlertDialog.Builder((Context)bluetoothConnectActivity);
                builder.setMessage(R.string.bluetooth_device_not_found);
                builder.setNegativeButton(android.R.string.cancel, new FinishListener(bluetoothConnectActivity));
                builder.setPositiveButton(R.string.retry, new RescanListener(bluetoothConnectActivity));
                // Back presses and touches outside do not dismiss the dialog, so the user must
                // pick cancel or retry.
                builder.setCancelable(false);
                builder.show();
            }
        }

    }
}
