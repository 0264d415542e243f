/*
 * Checks the settings tab's device rows on a connected scale: the connection row shows the scale's
 * name, and tapping the battery row shows the level the scale reports.
 */
package net.britefen.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import weight.ble.bleweighter.R;
import weight.ble.bleweighter.scale.StandInScale;

@RunWith(RobolectricTestRunner.class)
public class DeviceStatusTest {

    @Test
    public void batteryRowShowsTheScalesLevel() {
        SettingsTabsApp app = new SettingsTabsApp().connected();
        View settings = app.tab(R.id.action_settings);
        assertEquals(StandInScale.NAME, ((TextView) settings.findViewById(R.id.connection_text_view)).getText().toString());
        app.scale.setBattery(42);
        // The level is set before the tap, and waitUntil polls because the new text is not there
        // right after the click.
        settings.findViewById(R.id.battery_view).performClick();
        TextView battery = settings.findViewById(R.id.battery_text_view);
        app.waitUntil(() -> battery.getText().toString().equals("42"));
    }
}
