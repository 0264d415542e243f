package net.britefen.app.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.britefen.app.HomeFragment;
import net.britefen.app.SettingsUtil;
import net.britefen.app.ui.main.MainActivity;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import weight.ble.bleweighter.R;
import weight.ble.bleweighter.scale.StandInScale;

/**
 * The app as a finished start leaves it: the stand-in scale installed and its address saved,
 * MainActivity started and the splash, fitness-sync and Bluetooth-check requests answered as the
 * chain does, so the scale is connected and the Home tab shown. The app's timers (Rx intervals)
 * and its commands to the scale (BleCommandSender's single thread) run on {@link #clock}, which
 * {@link #until} moves on: a command goes out only then.
 */
public final class StartedApp extends ExternalResource {
    public final TestScheduler clock = new TestScheduler();
    public StandInScale scale;
    public MainActivity activity;

    @Override
    protected void before() {
        // Set before the activity is built, so every computation and single scheduler the app
        // takes is clock. Its time moves only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> clock);
        scale = StandInScale.install();
        SettingsUtil settings = new SettingsUtil(RuntimeEnvironment.getApplication());
        settings.connectedDeviceAddress.setValue(SettingsUtil.delegatedProperties[9], StandInScale.ADDRESS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // splash, fitness sync, Bluetooth check; the check's OK connects to the saved address
        for (int i = 0; i < 3; i++) {
            // The requests must be exactly these three, in this order: each call takes the next
            // one, and a missing one gives null here.
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        }
        // the link-up reaches the app on the scale's radio thread, and the app looks for the
        // scale's services 600 ms after it: the main looper's clock moves on while waiting
        until(0, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return home().getBleUtil().isConnected();
        });
    }

    @Override
    protected void after() {
        // The next test gets the real schedulers back.
        RxJavaPlugins.reset();
    }

    public HomeFragment home() {
        // Home is the pager's third page, position 2.
        return (HomeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fragmentViewPager + ":2");
    }

    /**
     * Runs the main looper and sends the commands due, moving the app's timers on by stepSeconds
     * at a time, until done holds (at most thirty seconds).
     */
    public void until(long stepSeconds, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Each round runs the looper and checks done. It then moves the timers, sends what
            // they queued, and sleeps 10 ms so the radio thread can answer. The limit is 30 s of
            // real time.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            clock.advanceTimeBy(stepSeconds, TimeUnit.SECONDS);
            scale.flush();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
