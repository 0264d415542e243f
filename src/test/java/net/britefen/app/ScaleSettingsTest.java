/*
 * Robolectric tests of the settings tab against a simulated scale, through SettingsTabsApp. Most
 * tests connect first, make a change in the tab, then wait for the stored setting or for the
 * commands and settings the scale received. A unit change is stored only after the scale replies.
 * Manual mode on the scale triggers sending every setting once. A brightness move is sent after a
 * pause, but not once the settings view has been detached.
 */
package net.britefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import weight.ble.bleweighter.R;

@RunWith(RobolectricTestRunner.class)
public class ScaleSettingsTest {

    @Test
    public void weightUnitReachesTheScaleAndIsStoredAfterItsReply() {
        SettingsTabsApp app = new SettingsTabsApp().connected();
        View settings = app.tab(R.id.action_settings);
        settings.findViewById(R.id.weight_unit_view).performClick();
        // The second unit choice, index 1, is "lb", which the test expects both in the scale's
        // setting and on screen.
        app.choose(1);
        app.waitUntil(() -> app.activity.settingsUtil.getWeightUnitIndex() == 1);
        assertEquals("lb", app.scale.getSetting("gs weight"));
        assertEquals("lb", ((TextView) settings.findViewById(R.id.weight_unit_text_view)).getText().toString());
    }

    @Test
    public void weightUnitIsNotStoredWhenTheScaleDoesNotConfirm() {
        SettingsTabsApp app = new SettingsTabsApp().connected();
        View settings = app.tab(R.id.action_settings);
        // With the scale silent the change fails: a toast appears, and the stored index stays 0,
        // shown as "g".
        app.scale.setAnswering(false);
        settings.findViewById(R.id.weight_unit_view).performClick();
        app.choose(1);
        app.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.activity.getString(R.string.settings_syncing_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.activity.settingsUtil.getWeightUnitIndex());
        assertEquals("g", ((TextView) settings.findViewById(R.id.weight_unit_text_view)).getText().toString());
    }

    @Test
    public void manualModeSendsEverySettingOnce() {
        SettingsTabsApp app = new SettingsTabsApp().connected();
        // Index 2 is sent as "oz", as the command list below shows.
        app.activity.settingsUtil.setWeightUnitIndex(2);
        int before = app.scale.getReceivedCommands().size();
        // The scale speaks up between two of the app's commands, which run one at a time on this
        // scheduler; during one it would be read as that command's reply.
        Schedulers.single().scheduleDirect(app.scale::enterManualMode);
        // "set beep on" is the last setting expected, so the full round has been sent once it
        // appears.
        app.waitUntil(() -> app.scale.getReceivedCommands().contains("set beep on"));
        app.settle();
        List<String> sent = app.scale.getReceivedCommands().subList(before, app.scale.getReceivedCommands().size())
                .stream().filter(label -> label.startsWith("set ") || label.equals("wakeup")).collect(Collectors.toList());
        assertEquals(14, sent.size());
        // The date-time command carries the current time as 12 digits, so it is matched by pattern
        // and removed before the rest are compared in order.
        assertTrue(sent.get(1).matches("set dt \\d{12}"));
        sent.remove(1);
        assertEquals(Arrays.asList("wakeup", "set gs weight oz", "set gs temp C", "set br 8", "set am H OFF", "set am L OFF",
                "set am 1 off", "set am 2 off", "set am 3 off", "set sl 1 1", "set sl 2 2", "set sd 0", "set beep on"), sent);
        assertEquals("oz", app.scale.getSetting("gs weight"));
    }

    @Test
    public void aStoredAlarmTimeShowsWithItsSwitchOnAndIsKept() {
        // Not connected: showing a stored alarm needs no scale.
        SettingsTabsApp app = new SettingsTabsApp();
        app.activity.settingsUtil.setAlarm(1, "073000");
        View settings = app.tab(R.id.action_settings);
        assertTrue(((Switch) settings.findViewById(R.id.alarm1_switch_view)).isChecked());
        assertEquals("07:30:00", ((TextView) settings.findViewById(R.id.alarm1_text_view)).getText().toString());
        // Showing the alarm leaves the stored "073000" unchanged.
        assertEquals("073000", app.activity.settingsUtil.getAlarm1Setting());
    }

    /**
     * Counts every brightness command the scale has received so far.
     */
    private static int brightnessCommands(SettingsTabsApp app) {
        return (int) app.scale.getReceivedCommands().stream().filter(label -> label.startsWith("set br")).count();
    }

    @Test
    public void aBrightnessMoveIsSentAfterItsPauseButNotOnceTheViewIsGone() {
        SettingsTabsApp app = new SettingsTabsApp().connected();
        SeekBar light = app.tab(R.id.action_settings).findViewById(R.id.light_seek_bar);
        light.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // One step left ends at progress 6 and sends exactly one brightness command.
        app.waitUntil(() -> app.activity.settingsUtil.getLightProgress() == 6);
        assertEquals(1, brightnessCommands(app));

        // what a late brightness change throws on the main thread would end the app
        List<Throwable> crashes = new ArrayList<>();
        // Collects RxJava errors in a list so that a late failure is seen by the test, not thrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            light.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
            // The settings page is detached straight after the second move, before its pause has
            // run out.
            app.activity.getSupportFragmentManager().beginTransaction().detach(TabTesting.page(app.activity, SettingsFragment.class)).commitNow();
            for (int i = 0; i < 40; i++) app.settle();
        } finally {
            // Restores the default error handler whether or not the steps above fail.
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), crashes);
        // The move made before the detach is never sent, and the stored progress stays at 6.
        assertEquals(1, brightnessCommands(app));
        assertEquals(6, app.activity.settingsUtil.getLightProgress());
    }
}
