package net.britefen.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.SignInStandInActivity;
import com.google.android.gms.fitness.HistoryClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.britefen.app.ui.bluetooth.BluetoothCheckActivity;
import net.britefen.app.ui.bluetooth.BluetoothConnectActivity;
import net.britefen.app.ui.main.MainActivity;
import net.britefen.app.ui.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import weight.ble.bleweighter.R;
import weight.ble.bleweighter.scale.StandInScale;

/**
 * Starts the app the way the launcher does (MainActivity) and plays the user and the system for
 * every screen the start chain opens for a result: the splash is waited for, the sign-in stand-in
 * is confirmed, the system's Bluetooth and permission prompts are answered as a user who accepts
 * them (or refuses the location permission, with {@link #refusesLocation}), and the stand-in
 * scale is picked in the connect list.
 * Each screen's result goes back to the screen that asked for it, as Android would.
 */
public final class StartChain {
    /** Every screen the chain opened, in order. */
    public final List<Class<?>> shown = new ArrayList<>();
    /**
     * When set, every permission asked for is denied, not only location.
     */
    public boolean refusesLocation;
    /** What the last connect screen listed. */
    public final List<String> listed = new ArrayList<>();
    /**
     * Null once close has run.
     */
    public ActivityController<MainActivity> main;

    /**
     * The Google stand-ins keep the signed-in account and the fitness history for the whole JVM,
     * across tests; a test that needs a fresh install starts signed out, with an empty history.
     */
    public static void resetGoogleStandIns() {
        try {
            Field account = GoogleSignIn.class.getDeclaredField("signedInAccount");
            account.setAccessible(true);
            account.set(null, null);
            Field history = HistoryClient.class.getDeclaredField("HISTORY");
            history.setAccessible(true);
            ((Map<?, ?>) history.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public MainActivity start() {
        // Clearing keeps a second start's list to its own screens, so a test can check what was
        // skipped.
        shown.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shown.add(MainActivity.class);
        follow(main);
        // The link comes up on the scale's radio thread; services are discovered 600 ms later.
        for (int i = 0; i < 300 && !main.get().isFinishing() && !main.get().bleUtil.isConnected(); i++) {
            pass(100);
        }
        // One more step runs what the connection posted before returning.
        pass(100);
        return main.get();
    }

    /** The user leaves the app: MainActivity is destroyed (it drops the link). */
    public void close() {
        if (main != null) {
            // Posted work runs before the activity goes through pause, stop and destroy.
            pass(50);
            main.pause().stop().destroy();
            // Running what destroy posted means the scale shows as disconnected once close
            // returns.
            idle();
            main = null;
        }
    }

    /** Lets background work and the main looper run for about this many milliseconds. */
    public static void pass(long millis) {
        try {
            // The real 20 ms sleep gives other threads time; idleFor then moves only the main
            // looper's clock. So pass(0) still waits 20 ms.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs each screen the activity starts for a result, then hands that result back to it. */
    private void follow(ActivityController<? extends Activity> parent) {
        Activity activity = parent.get();
        ShadowActivity.IntentForResult next;
        // Requests are answered one at a time, in the order they were started. The loop stops when
        // the activity finishes or none are left.
        while (!activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // The parent is paused as if the child covered it, and resumed once the result is in.
            parent.pause();
            int resultCode;
            Intent resultData;
            // A permission request is answered by calling onRequestPermissionsResult, not by a
            // result, so receiveResult is skipped.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                answerPermissions(activity);
                parent.resume();
                idle();
                continue;
            } else if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(next.intent.getAction())) {
                // The system's prompt: the user allows Bluetooth.
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
                resultCode = Activity.RESULT_OK;
                resultData = null;
            } else {
                // Any other request runs as a real child activity; its result is whatever it set
                // before finishing.
                Activity child = run(next.intent);
                resultCode = shadowOf(child).getResultCode();
                resultData = shadowOf(child).getResultIntent();
            }
            // Passing the same intent lets the shadow match it to its request code.
            shadowOf(activity).receiveResult(next.intent, resultCode, resultData);
            idle();
            // An activity that finished on this result is not resumed.
            if (!activity.isFinishing()) {
                parent.resume();
                idle();
            }
        }
    }

    private Activity run(Intent intent) {
        Class<? extends Activity> type;
        try {
            // Only explicit intents can be run: the class comes from the component's name.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shown.add(type);
        // The child is built with the intent, so its extras reach it.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        if (type == SplashActivity.class) {
            waitForSplash(activity);
        } else if (type == BluetoothCheckActivity.class) {
            answerCheck(controller);
        } else if (type == BluetoothConnectActivity.class) {
            pickScale(controller);
        } else if (type == SignInStandInActivity.class) {
            click(activity.getWindow().getDecorView(), "Confirm");
        }
        // The child's own requests are followed before checking that it closed, so nested screens
        // (the connect screen's own check) complete.
        follow(controller);
        idle();
        // Every child must finish by itself; one that stays open stops the start.
        if (!activity.isFinishing()) {
            throw new IllegalStateException(type.getSimpleName() + " did not close");
        }
        controller.pause().stop().destroy();
        return activity;
    }

    /** The import runs first; then the splash waits for the settings push or its 10 s timeout. */
    private static void waitForSplash(Activity splash) {
        View progress = splash.findViewById(R.id.progressBar);
        // First, up to 3000 passes of 20 ms real time until the progress bar shows. Then up to 300
        // × 100 ms = 30 s of looper time, which covers the 10 s timeout.
        for (int i = 0; i < 3000 && !splash.isFinishing() && progress.getVisibility() != View.VISIBLE; i++) {
            pass(0);
        }
        for (int i = 0; i < 300 && !splash.isFinishing(); i++) {
            pass(100);
        }
    }

    /** The system's permission dialog: the user allows (or, refusing, denies) what is asked. */
    private void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int[] is all 0, which is PERMISSION_GRANTED, so the accepting branch needs no
        // fill.
        int[] results = new int[request.requestedPermissions.length];
        if (refusesLocation) {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        } else {
            // Granting to the application makes later permission checks see the permissions as
            // held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void answerCheck(ActivityController<? extends Activity> controller) {
        Activity check = controller.get();
        // The check's own prompts are answered first; a dialog still showing after them means a
        // refusal.
        follow(controller);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!check.isFinishing() && dialog instanceof AlertDialog && dialog.isShowing()) {
            // A user who refused closes the app from the dialog.
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
        }
    }

    /** The connect screen runs its own Bluetooth check, scans for a second, lists, and is picked from. */
    private void pickScale(ActivityController<? extends Activity> controller) {
        BluetoothConnectActivity connect = (BluetoothConnectActivity) controller.get();
        follow(controller);
        View progress = connect.findViewById(R.id.progressBar);
        // Waits up to 600 × 50 ms = 30 s of looper time while the progress bar shows the scan.
        for (int i = 0; i < 600 && !connect.isFinishing() && progress.getVisibility() == View.VISIBLE; i++) {
            pass(50);
        }
        ArrayAdapter<?> adapter = BluetoothConnectActivity.getArrayAdapter$p(connect);
        listed.clear();
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            String address = ((BluetoothDevice) adapter.getItem(i)).getAddress();
            listed.add(address);
            if (address.equals(StandInScale.ADDRESS)) {
                position = i;
            }
        }
        if (position >= 0) {
            shadowOf((ListView) connect.findViewById(R.id.deviceListView)).performItemClick(position);
        }
        idle();
    }

    /**
     * Depth-first search; only the first button with that exact text is clicked. Returns
     * performClick's result.
     */
    private static boolean click(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
