/*
 * Scans for BLE devices advertising the app's service UUID, lists them, and returns the tapped
 * device's address to the caller as the DEVICE_ADDRESS extra with RESULT_OK. Each resume first
 * launches BluetoothCheckActivity (request 1) unless bluetoothReady is true. Its RESULT_OK sets
 * the flag and the following onResume starts the scan; any other result finishes this screen.
 * startScan clears the list, re-adds the connected device, scans for one second, then stops and
 * lets updateViews show the list or the rescan prompt. onPause stops everything and clears
 * bluetoothReady, so every resume re-checks prerequisites.
 */
package net.britefen.app.ui.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.britefen.app.AppEvent;
import io.reactivex.schedulers.Schedulers;
import net.britefen.app.BaseActivity;
import net.britefen.app.BleCommandSender;
import net.britefen.app.BleConstants;
import net.britefen.app.Broadcaster;
import net.britefen.app.BluetoothScanCallback;
import kotlin.collections.CollectionsKt;
import net.britefen.app.ComponentHolder;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.IntIterator;
import io.reactivex.Observable;
import kotlin.ranges.RangesKt;
import io.reactivex.android.schedulers.AndroidSchedulers;
import net.britefen.app.SettingsUtil;
import io.reactivex.disposables.Disposable;
import net.britefen.app.ViewIds;

import weight.ble.bleweighter.R;

public final class BluetoothConnectActivity extends BaseActivity implements Broadcaster.Listener {
   public static final BluetoothConnectActivity.Companion Companion = new BluetoothConnectActivity.Companion((byte)0);
   /**
    * These three fields are filled by the inject call in onCreate. Each read goes through a check
    * that throws if the field has not been initialised.
    */
   public BleCommandSender bleUtil;
   public Broadcaster<AppEvent> eventBus;
   public SettingsUtil settingsUtil;
   /**
    * Rows shown in the device list. It is created in onCreate and emptied at the start of every
    * scan. addNewDevices skips addresses already present.
    */
   private ArrayAdapter<BluetoothDevice> arrayAdapter;
   /**
    * True only between a RESULT_OK from BluetoothCheckActivity and the next onPause. It decides
    * whether checkPrerequisites scans or launches the check.
    */
   private boolean bluetoothReady;
   /**
    * The same instance must be passed to both startScan and stopScan, because the platform
    * identifies the scan to stop by its callback.
    */
   final ScanCallback scanCallback = (ScanCallback)(new BluetoothScanCallback(this));
   /**
    * Holds the one-second stop timers so that onPause can cancel any that are still pending.
    */
   private final CompositeDisposable disposables;
   /**
    * Memo of view id to View, filled lazily by findCachedView.
    */
   private HashMap viewCache;

   /**
    * Static accessors let the anonymous listeners reach private members.
    */
   public static final void startScanFromView(BluetoothConnectActivity activity) {
      activity.startScan();
   }

   /**
    * Throws if read before onCreate has built the adapter.
    */
   public static final ArrayAdapter getArrayAdapter$p(BluetoothConnectActivity activity) {
      ArrayAdapter<BluetoothDevice> adapter = activity.arrayAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
      }

      return adapter;
   }

   /**
    * Re-runs the ready check, which either scans now or launches BluetoothCheckActivity.
    */
   public static final void recheckBluetooth(BluetoothConnectActivity activity) {
      activity.checkPrerequisites();
   }

   /**
    * The event's content is ignored: any event re-adds the connected device when there is one. An
    * object that is not an AppEvent fails the cast with ClassCastException.
    */
   @Override
   public final void onEvent(Object event) {
      Intrinsics.checkNotNullParameter((AppEvent)event, "event");
      this.showConnectedDevices();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Injection must come before anything that reads bleUtil, eventBus or settingsUtil.
      ComponentHolder.getComponent().inject(this);
      this.setContentView(R.layout.activity_buletooth_connect);
      this.setSupportActionBar((Toolbar)this.findCachedView(ViewIds.Id.toolbarView));
      ((FrameLayout)this.findCachedView(ViewIds.Id.rescanView)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            BluetoothConnectActivity.startScanFromView(BluetoothConnectActivity.this);
         }
      }));
      ((TextView)this.findCachedView(ViewIds.Id.scan)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            BluetoothConnectActivity.startScanFromView(BluetoothConnectActivity.this);
         }
      }));
      // Resource 0 is passed because getView below inflates its own row layout, so the adapter's
      // default view creation is never used.
      this.arrayAdapter = (ArrayAdapter)(new ArrayAdapter<BluetoothDevice>((Context)this, 0) {
         @Override
         public final View getView(int position, View convertView, ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Reuses a recycled row when the list provides one and inflates a new row only when it
            // does not.
            View view = convertView;
            if (view == null) {
               view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ble_device_layout, parent, false);
            }

            BluetoothDevice device = (BluetoothDevice)this.getItem(position);
            if (device != null) {
               View nameView = view.findViewById(R.id.name);
               Intrinsics.checkNotNullExpressionValue(nameView, "view.findViewById<TextView>(R.id.name)");
               ((TextView)nameView).setText((CharSequence)device.getName());
               View addressView = view.findViewById(R.id.address);
               Intrinsics.checkNotNullExpressionValue(addressView, "view.findViewById<TextView>(R.id.address)");
               ((TextView)addressView).setText((CharSequence)device.getAddress());
               View imageView = view.findViewById(R.id.bluetooth_image);
               Intrinsics.checkNotNullExpressionValue(imageView, "view.findViewById<ImageView>(R.id.bluetooth_image)");
               BleCommandSender util = BluetoothConnectActivity.this.bleUtil;
               if (util == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("bleUtil");
               }

               BluetoothDevice connectedDevice = util.getConnectedDevice();
               String connectedAddress = null;
               if (connectedDevice != null) {
                  connectedAddress = connectedDevice.getAddress();
               }

               // Mark the device the app is currently connected to.
               byte visibility;
               // Compares by address. With no connected device, connectedAddress stays null and no
               // device with an address matches. Visibility 0 is VISIBLE; 4 is INVISIBLE, which
               // hides the icon but keeps its space so rows stay aligned.
               if (Intrinsics.areEqual((Object)connectedAddress, (Object)device.getAddress())) {
                  visibility = 0;
               } else {
                  visibility = 4;
               }

               imageView.setVisibility(visibility);
            }

            Intrinsics.checkNotNullExpressionValue(view, "view");
            return view;
         }
      });
      ListView deviceListView = (ListView)this.findCachedView(ViewIds.Id.deviceListView);
      Intrinsics.checkNotNullExpressionValue(deviceListView, "deviceListView");
      ArrayAdapter<BluetoothDevice> adapter = this.arrayAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
      }

      deviceListView.setAdapter((ListAdapter)adapter);
      ((ListView)this.findCachedView(ViewIds.Id.deviceListView)).setOnItemClickListener((AdapterView.OnItemClickListener)(new AdapterView.OnItemClickListener() {
         @Override
         public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BluetoothConnectActivity activity = BluetoothConnectActivity.this;
            Intent result = new Intent();
            // The device address is the whole result, and -1 is RESULT_OK for the caller.
            Object item = BluetoothConnectActivity.getArrayAdapter$p(BluetoothConnectActivity.this).getItem(position);
            Intrinsics.checkNotNullExpressionValue(item, "arrayAdapter.getItem(i)");
            result.putExtra("DEVICE_ADDRESS", ((BluetoothDevice)item).getAddress());
            activity.setResult(-1, result);
            BluetoothConnectActivity.this.finish();
         }
      }));
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // 16908332 is android.R.id.home, the toolbar's up arrow, which is handled here as a back
      // press.
      if (item.getItemId() != 16908332) {
         return super.onOptionsItemSelected(item);
      } else {
         this.onBackPressed();
         return true;
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      // With bluetoothReady false, this launches BluetoothCheckActivity, which pauses this screen.
      // The scan starts on the resume after the check returns RESULT_OK.
      this.checkPrerequisites();
      Broadcaster<AppEvent> bus = this.eventBus;
      if (bus == null) {
         Intrinsics.throwUninitializedPropertyAccessException("eventBus");
      }

      bus.subscribe((Broadcaster.Listener)this);
   }

   @Override
   public final void onPause() {
      Broadcaster<AppEvent> bus = this.eventBus;
      if (bus == null) {
         Intrinsics.throwUninitializedPropertyAccessException("eventBus");
      }

      bus.unsubscribe((Broadcaster.Listener)this);
      // Cancels a pending one-second timer so its stop and updateViews do not run while paused.
      // The scan is stopped directly just below.
      this.disposables.clear();
      BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
      Intrinsics.checkNotNullExpressionValue(defaultAdapter, "BluetoothAdapter.getDefaultAdapter()");
      BluetoothLeScanner scanner = defaultAdapter.getBluetoothLeScanner();
      if (scanner != null) {
         scanner.stopScan(this.scanCallback);
      }

      // Cleared so the next onResume goes back through BluetoothCheckActivity. Launching that
      // activity itself pauses this one, so the flag is false whenever its result arrives.
      this.bluetoothReady = false;
      super.onPause();
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Request 1 is BluetoothCheckActivity, and -1 is RESULT_OK. Any other result, such as a back
      // press there, finishes this screen without setResult, so its own caller gets
      // RESULT_CANCELED.
      if (requestCode == 1) {
         this.bluetoothReady = resultCode == -1;
         if (!this.bluetoothReady) {
            this.finish();
         }
      }

      super.onActivityResult(requestCode, resultCode, data);
   }

   /**
    * Adds the connected device only when isConnected is true and a device is reported. It goes
    * through addNewDevices, so the device is not listed twice when the scan finds it as well.
    */
   private final void showConnectedDevices() {
      BleCommandSender util = this.bleUtil;
      if (util == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bleUtil");
      }

      if (util.isConnected()) {
         util = this.bleUtil;
         if (util == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bleUtil");
         }

         if (util.getConnectedDevice() != null) {
            util = this.bleUtil;
            if (util == null) {
               Intrinsics.throwUninitializedPropertyAccessException("bleUtil");
            }

            BluetoothDevice device = util.getConnectedDevice();
            if (device == null) {
               Intrinsics.throwNpe();
            }

            Set connected = Collections.singleton(device);
            Intrinsics.checkNotNullExpressionValue(connected, "Collections.singleton(bleUtil.connectedDevice!!)");
            this.addNewDevices((Collection)connected);
         }
      }

   }

   /**
    * Called on each resume and from RescanListener.
    */
   private final void checkPrerequisites() {
      if (this.bluetoothReady) {
         this.startScan();
      } else {
         this.startActivityForResult(new Intent((Context)this, BluetoothCheckActivity.class), 1);
      }

   }

   /**
    * Visibility 0 is VISIBLE and 8 is GONE. While scanning, the list and spinner show and both
    * rescan controls are hidden until updateViews runs.
    */
   private final void startScan() {
      ListView deviceListView = (ListView)this.findCachedView(ViewIds.Id.deviceListView);
      Intrinsics.checkNotNullExpressionValue(deviceListView, "deviceListView");
      deviceListView.setVisibility(0);
      ProgressBar progressBar = (ProgressBar)this.findCachedView(ViewIds.Id.progressBar);
      Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
      progressBar.setVisibility(0);
      FrameLayout rescanView = (FrameLayout)this.findCachedView(ViewIds.Id.rescanView);
      Intrinsics.checkNotNullExpressionValue(rescanView, "rescanView");
      rescanView.setVisibility(8);
      TextView scanView = (TextView)this.findCachedView(ViewIds.Id.scan);
      Intrinsics.checkNotNullExpressionValue(scanView, "scan");
      scanView.setVisibility(8);
      ArrayAdapter<BluetoothDevice> adapter = this.arrayAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
      }

      // The list is emptied first, then the connected device is re-added, so it appears even if it
      // is not advertising.
      adapter.clear();
      this.showConnectedDevices();
      final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      // Only advertisements carrying the app's service UUID are reported to the callback.
      ScanFilter filter = (new ScanFilter.Builder()).setServiceUuid(new ParcelUuid(BleConstants.SERVICE_UUID)).build();
      Intrinsics.checkNotNullExpressionValue(bluetoothAdapter, "bluetoothAdapter");
      BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
      if (scanner != null) {
         // Scan mode 2 is SCAN_MODE_LOW_LATENCY. With no LE scanner available, for example while
         // the adapter is off, no scan runs, but the timer below still fires updateViews.
         scanner.startScan((List)CollectionsKt.listOf(new ScanFilter[]{filter}), (new ScanSettings.Builder()).setScanMode(2).build(), this.scanCallback);
      }

      // Stop scanning after one second and refresh the views.
      Observable delayed = Observable.just(1).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      // Results are delivered on the main thread because updateViews touches views. Each call adds
      // its own timer to disposables, and only clear in onPause removes them.
      Disposable subscription = delayed.subscribe((Consumer)(new Consumer() {
         @Override
         public final void accept(Object value) {
            // Uses the adapter captured when the scan started, so the stop call goes to the same
            // scanner's owner.
            BluetoothAdapter adapter = bluetoothAdapter;
            Intrinsics.checkNotNullExpressionValue(adapter, "bluetoothAdapter");
            BluetoothLeScanner leScanner = adapter.getBluetoothLeScanner();
            if (leScanner != null) {
               leScanner.stopScan(BluetoothConnectActivity.this.scanCallback);
            }

            BluetoothConnectActivity.updateViews(BluetoothConnectActivity.this);
         }
      }));
      this.disposables.add(subscription);
   }

   /**
    * Merges devices into the list, keyed by address. New ones are collected first and then added
    * in one addAll. The adapter does not change during the loop, so duplicates within scanDevices
    * are not caught: incoming {A, A} on an empty list adds A twice.
    */
   public final void addNewDevices(Collection<BluetoothDevice> scanDevices) {
      Intrinsics.checkNotNullParameter(scanDevices, "scanDevices");
      ArrayAdapter<BluetoothDevice> adapter = this.arrayAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
      }

      Collection<BluetoothDevice> newDevices = (Collection)(new ArrayList());
      Iterator<BluetoothDevice> deviceIterator = scanDevices.iterator();

      while(deviceIterator.hasNext()) {
         BluetoothDevice device = deviceIterator.next();
         ArrayAdapter<BluetoothDevice> currentAdapter = this.arrayAdapter;
         if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
         }

         // Walks positions 0 to count-1. On an empty list the range is empty, found stays false,
         // and the device counts as new. Example: list [A, B] with incoming C matches no address,
         // so C is collected.
         Iterable<Integer> positions = (Iterable)RangesKt.until(0, currentAdapter.getCount());
         boolean isCollection = positions instanceof Collection;
         boolean alreadyListed = false;
         boolean found = false;
         if (!isCollection || !((Collection)positions).isEmpty()) {
            Iterator<Integer> positionIterator = positions.iterator();

            while(positionIterator.hasNext()) {
               int position = ((IntIterator)positionIterator).nextInt();
               ArrayAdapter<BluetoothDevice> listAdapter = this.arrayAdapter;
               if (listAdapter == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
               }

               Object item = listAdapter.getItem(position);
               Intrinsics.checkNotNullExpressionValue(item, "arrayAdapter.getItem(it)");
               if (Intrinsics.areEqual((Object)((BluetoothDevice)item).getAddress(), (Object)device.getAddress())) {
                  found = true;
                  break;
               }
            }

            if (found) {
               alreadyListed = true;
            }
         }

         // alreadyListed ^ true is plain negation.
         if (alreadyListed ^ true) {
            newDevices.add(device);
         }
      }

      // ArrayAdapter.addAll notifies the list by default, so the new rows appear without a
      // separate refresh.
      adapter.addAll((Collection)newDevices);
   }

   /**
    * Runs after the one-second scan window. The list shows only when non-empty, the spinner hides,
    * the rescan frame shows only when the list is empty, and the scan text always shows. Example:
    * 0 devices leaves the list GONE and the rescan frame VISIBLE.
    */
   public static final void updateViews(BluetoothConnectActivity activity) {
      ListView deviceListView = (ListView)activity.findCachedView(ViewIds.Id.deviceListView);
      Intrinsics.checkNotNullExpressionValue(deviceListView, "deviceListView");
      ArrayAdapter<BluetoothDevice> adapter = activity.arrayAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
      }

      byte visibility;
      if (adapter.getCount() > 0) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      deviceListView.setVisibility(visibility);
      ProgressBar progressBar = (ProgressBar)activity.findCachedView(ViewIds.Id.progressBar);
      Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
      progressBar.setVisibility(8);
      FrameLayout rescanView = (FrameLayout)activity.findCachedView(ViewIds.Id.rescanView);
      Intrinsics.checkNotNullExpressionValue(rescanView, "rescanView");
      ArrayAdapter<BluetoothDevice> currentAdapter = activity.arrayAdapter;
      if (currentAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
      }

      if (currentAdapter.getCount() <= 0) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      rescanView.setVisibility(visibility);
      TextView scanView = (TextView)activity.findCachedView(ViewIds.Id.scan);
      Intrinsics.checkNotNullExpressionValue(scanView, "scan");
      scanView.setVisibility(0);
   }

   /**
    * Looks each id up once and then serves it from the map. A null lookup result is stored but
    * reads as a miss, so an id with no view is looked up again on every call.
    */
   public final View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public BluetoothConnectActivity() {
      // Created here so that onPause can clear it even if no scan has started.
      this.disposables = new CompositeDisposable();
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
