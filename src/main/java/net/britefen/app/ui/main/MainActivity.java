/*
 * Hosts the main tab pager with its bottom navigation and drives the startup chain through result
 * callbacks. Each launched screen reports back to onActivityResult, which picks the next screen by
 * request code. A fresh start goes splash, fitness sync, Bluetooth check, then a connect attempt,
 * while a recreated activity skips straight to the Bluetooth check. Page changes swap the action
 * bar to the selected page's toolbar and mark only that page active, and back presses are first
 * offered to the current page. The Bluetooth sender is disconnected when the activity is
 * destroyed.
 */
package net.britefen.app.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import net.britefen.app.BaseActivity;
import net.britefen.app.BaseFragment;
import net.britefen.app.BleCommandSender;
import net.britefen.app.ComponentHolder;
import io.reactivex.functions.Consumer;
import net.britefen.app.FitnessSync;
import androidx.fragment.app.FragmentManager;
import kotlin.jvm.internal.Intrinsics;
import net.britefen.app.MainTabsAdapter;
import io.reactivex.schedulers.Schedulers;
import net.britefen.app.Selectable;
import net.britefen.app.SettingsUtil;
import net.britefen.app.WeightRecord;
import net.britefen.app.WeightRecordRepository;
import net.britefen.app.ui.bluetooth.BluetoothCheckActivity;
import net.britefen.app.ui.bluetooth.BluetoothConnectActivity;
import net.britefen.app.ui.health_kit.HealthKitActivity;
import net.britefen.app.ui.splash.SplashActivity;

import weight.ble.bleweighter.R;

/**
 * Hosts the tab pager and runs the startup chain: splash, then Bluetooth check, then device
 * connect, with the fitness sync between the splash and the check.
 */
public final class MainActivity extends BaseActivity {
    /**
     * Fixed request codes 1 to 3 tell the launched screens apart in onActivityResult; they must
     * stay distinct from each other and from splashRequestCode.
     */
    private final int bluetoothCheckRequestCode;
    private final int bluetoothConnectRequestCode;
    private final int healthSyncRequestCode;
    private BottomNavigationView navigation;
    private ViewPager fragmentViewPager;
    private MainTabsAdapter mainFragmentAdapter;
    /**
     * Never assigned, so it holds 0, which keeps it distinct from the other three codes.
     */
    private int splashRequestCode;
    /**
     * The four public fields are filled by the injection call in onCreate; reading one before that
     * throws through the uninitialized-property checks.
     */
    public BleCommandSender bleUtil;
    public SettingsUtil settingsUtil;
    public WeightRecordRepository weightRecordRepo;
    public FitnessSync healthDataRepo;

    public MainActivity() {
        this.bluetoothCheckRequestCode = 1;
        this.bluetoothConnectRequestCode = 2;
        this.healthSyncRequestCode = 3;
    }

    /**
     * Static accessor the navigation listener uses to reach the pager; it throws if called before
     * onCreate has bound the view.
     */
    public static final ViewPager getFragmentViewPager(MainActivity activity) {
        ViewPager pager = activity.fragmentViewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentViewPager");
        }
        return pager;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so the injected fields are set before any later step or callback
        // reads them.
        ComponentHolder.getComponent().inject(this);
        this.setContentView(R.layout.activity_main);
        View view = this.findViewById(R.id.fragmentViewPager);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.fragmentViewPager)");
        this.fragmentViewPager = (ViewPager) view;
        view = this.findViewById(R.id.navigation);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.navigation)");
        this.navigation = (BottomNavigationView) view;
        Context context = (Context) this;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        this.mainFragmentAdapter = new MainTabsAdapter(context, fragmentManager);
        ViewPager viewPager = this.fragmentViewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentViewPager");
        }

        MainTabsAdapter adapter = this.mainFragmentAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainFragmentAdapter");
        }

        viewPager.setAdapter(adapter);
        viewPager = this.fragmentViewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentViewPager");
        }

        // Every page change is routed to the static onPageSelected, which updates the toolbar and
        // the active flags.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                MainActivity.onPageSelected(MainActivity.this, position);
            }
        });
        viewPager = this.fragmentViewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentViewPager");
        }

        // Keeps up to five pages on each side of the current one alive, so their fragments stay
        // registered and getFragmentAt can find them when pages change.
        viewPager.setOffscreenPageLimit(5);
        BottomNavigationView navigationView = this.navigation;
        if (navigationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigation");
        }

        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ViewPager pager = MainActivity.getFragmentViewPager(MainActivity.this);
                // The menu item's order value is used as the page index, so the menu order must
                // match the adapter's page order; false switches pages without the scroll
                // animation.
                pager.setCurrentItem(it.getOrder(), false);
                return true;
            }
        });
        this.selectNavigationItem(R.id.action_home);
        // A null saved state means a fresh start, which begins with the splash; after recreation
        // the splash and fitness sync are skipped and only the Bluetooth check is repeated.
        if (savedInstanceState == null) {
            Intent splashIntent = new Intent(context, SplashActivity.class);
            this.startActivityForResult(splashIntent, this.splashRequestCode);
        } else {
            Intent checkIntent = new Intent(context, BluetoothCheckActivity.class);
            this.startActivityForResult(checkIntent, this.bluetoothCheckRequestCode);
        }

    }

    public final void selectNavigationItem(int id) {
        BottomNavigationView navigationView = this.navigation;
        if (navigationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigation");
        }

        navigationView.setSelectedItemId(id);
    }

    /**
     * Entry point that opens the device connect screen without first trying the stored address.
     */
    public static void forceBluetoothConnect(MainActivity mainActivity) {
        mainActivity.ensureBluetoothConnected(true);
    }

    /**
     * With force false it first tries to connect to the stored device address and opens the
     * connect screen only when that attempt returns false; with force true it opens the screen at
     * once.
     */
    private void ensureBluetoothConnected(boolean force) {
        boolean shouldConnect = true;
        if (!force) {
            BleCommandSender sender = this.bleUtil;
            if (sender == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bleUtil");
            }

            SettingsUtil settings = this.settingsUtil;
            if (settings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingsUtil");
            }

            shouldConnect = !sender.connect(settings.getDeviceAddress());
        }
        if (shouldConnect) {
            Intent connectIntent = new Intent((Context) this, BluetoothConnectActivity.class);
            this.startActivityForResult(connectIntent, this.bluetoothConnectRequestCode);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any splash result, whatever the result code, moves on to the fitness sync.
        if (requestCode == this.splashRequestCode) {
            Intent healthIntent = new Intent((Context) this, HealthKitActivity.class);
            this.startActivityForResult(healthIntent, this.healthSyncRequestCode);
        } else if (requestCode == this.healthSyncRequestCode) {
            // Reached when the fitness sign-in screen returns, whatever its result code; the
            // Bluetooth check below is started in every case.
            SettingsUtil settings = this.settingsUtil;
            if (settings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingsUtil");
            }

            // Index 14 of SettingsUtil.delegatedProperties selects the synced flag; a null value throws.
            Boolean healthSynced = (Boolean) settings.healthDataImported.getValue(SettingsUtil.delegatedProperties[14]);
            if (healthSynced == null) {
                Intrinsics.throwNpe();
            }
            // Records are pushed to the fitness sync once, while the flag is still false.
            if (!healthSynced) {
                WeightRecordRepository repo = this.weightRecordRepo;
                if (repo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("weightRecordRepo");
                }

                // The import runs asynchronously on the io scheduler and takes only the first
                // emitted list, so the Bluetooth check below starts without waiting for it to
                // finish.
                repo.queryWeightRecordsSince(1L).take(1).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer() {
                    @Override
                    public final void accept(Object value) {
                        List list = (List) value;
                        // A null list skips the inserts but still falls through to setting the
                        // flag.
                        if (list != null) {
                            for (WeightRecord record : (List<WeightRecord>) list) {
                                FitnessSync sync = MainActivity.this.healthDataRepo;
                                if (sync == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("healthDataRepo");
                                }

                                sync.insertWeights(record);
                            }
                        }

                        // The flag is set only after the loop, on the io thread; if an insert
                        // throws, the flag is not set and stays false.
                        SettingsUtil settingsUtil = MainActivity.this.settingsUtil;
                        if (settingsUtil == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("settingsUtil");
                        }
                        settingsUtil.healthDataImported.setValue(SettingsUtil.delegatedProperties[14], Boolean.TRUE);
                    }
                });
            }

            Intent checkIntent = new Intent((Context) this, BluetoothCheckActivity.class);
            this.startActivityForResult(checkIntent, this.bluetoothCheckRequestCode);
        } else if (requestCode == this.bluetoothCheckRequestCode) {
            // Any result other than RESULT_OK finishes this activity instead of connecting.
            if (resultCode == Activity.RESULT_OK) {
                this.ensureBluetoothConnected(false);
            } else {
                this.finish();
            }
        } else if (requestCode == this.bluetoothConnectRequestCode && resultCode == Activity.RESULT_OK) {
            SettingsUtil settings = this.settingsUtil;
            if (settings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingsUtil");
            }

            // A successful result must carry an intent; a null one throws here.
            if (data == null) {
                Intrinsics.throwNpe();
            }

            // The address comes from the DEVICE_ADDRESS extra and is stored as is, even when it is
            // null.
            String deviceAddress = data.getStringExtra("DEVICE_ADDRESS");
            // Index 9 of SettingsUtil.delegatedProperties selects the stored device address. It is read
            // back on the next line before connecting.
            settings.connectedDeviceAddress.setValue(SettingsUtil.delegatedProperties[9], deviceAddress);
            BleCommandSender sender = this.bleUtil;
            if (sender == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bleUtil");
            }

            SettingsUtil currentSettings = this.settingsUtil;
            if (currentSettings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingsUtil");
            }

            // The return value of this connect is ignored, so a failed attempt does not reopen the
            // connect screen.
            sender.connect(currentSettings.getDeviceAddress());
        }

    }

    @Override
    public final void onDestroy() {
        // Disconnects the Bluetooth sender before the base class tears down.
        BleCommandSender bleCommandSender = this.bleUtil;
        if (bleCommandSender == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bleUtil");
        }
        bleCommandSender.disconnect();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        ViewPager pager = this.fragmentViewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentViewPager");
        }
        // getFragmentAt returns null while the current page's fragment is not registered, and in
        // that case the default back handling runs.
        BaseFragment frag = this.getFragmentAt(pager.getCurrentItem());
        Selectable selectable = frag instanceof Selectable ? (Selectable) frag : null;
        // A selectable page that could step back takes the back press; otherwise the default
        // behaviour runs.
        if (selectable == null || !selectable.goBack()) {
            super.onBackPressed();
        }
    }

    // Looks up a pager fragment by the tag the pager adapter assigns to it.
    private final BaseFragment getFragmentAt(int index) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // The tag has the form android:switcher:<pager id>:<index>; for a pager id of 42 and index
        // 1 that is android:switcher:42:1.
        StringBuilder builder = new StringBuilder("android:switcher:");
        ViewPager pager = this.fragmentViewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentViewPager");
        }

        String tag = builder.append(pager.getId()).append(':').append(index).toString();
        // Returns null for a page not yet created; a fragment under that tag that is not a
        // BaseFragment throws ClassCastException.
        return (BaseFragment) fragmentManager.findFragmentByTag(tag);
    }

    public static final void onPageSelected(MainActivity mainActivity, int index) {
        BaseFragment frag = mainActivity.getFragmentAt(index);
        View view;
        Toolbar toolbar;
        // If the selected page has no fragment or no view yet, the action bar is set to null.
        if (frag != null && (view = frag.getView()) != null) {
            toolbar = (Toolbar) view.findViewById(R.id.toolbarView);
        } else {
            toolbar = null;
        }
        mainActivity.setSupportActionBar(toolbar);

        MainTabsAdapter adapter = mainActivity.mainFragmentAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainFragmentAdapter");
        }
        int count = adapter.tabFactories.length;
        // Walks every tab the adapter defines and sets active to true only for the selected index;
        // missing fragments are skipped, so a page created later is not touched here.
        for (int i = 0; i < count; i++) {
            BaseFragment fragAt = mainActivity.getFragmentAt(i);
            if (fragAt != null) {
                fragAt.setActive(i == index);
            }
        }

        // Rebuilds the options menu for the newly installed toolbar.
        mainActivity.invalidateOptionsMenu();
    }

}
