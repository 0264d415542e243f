package weight.ble.bleweighter.temp_monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.britefen.app.Temperature;
import net.britefen.app.TemperatureChartFragment;
import net.britefen.app.testing.StartedApp;
import net.britefen.app.ui.widget.DashView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import weight.ble.bleweighter.R;

@RunWith(RobolectricTestRunner.class)
public class TemperatureMonitorTest {
    @Rule
    public final StartedApp app = new StartedApp();

    private TempMonitorActivity screen;

    @Before
    public void homeTookAReading() {
        // on connecting, Home shows the scale's temperature (21.5 °C) and stores it
        app.until(0, () -> homeText().equals("22°C"));
    }

    private String homeText() {
        return ((TextView) app.activity.findViewById(R.id.temperature_text_view)).getText().toString();
    }

    /** Opens the monitor from Home's temperature view. */
    private void open() {
        app.activity.findViewById(R.id.temperature_view).performClick();
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        screen = Robolectric.buildActivity(TempMonitorActivity.class, started).setup().get();
    }

    private String shown() {
        return ((TextView) screen.findViewById(R.id.temp_view)).getText().toString();
    }

    private List<Double> stored() {
        TemperatureChartFragment chart = (TemperatureChartFragment) screen.getSupportFragmentManager().getFragments().get(0);
        List<Double> values = new ArrayList<>();
        // blockingFirst takes the records as they stand now, starting from time 0, including the
        // one Home stored.
        for (Temperature reading : chart.getRepo().queryTemperatureRecords(0).blockingFirst()) values.add(reading.value);
        return values;
    }

    @Test
    public void aReadingIsShownInTheChosenUnitRefreshedAndStored() {
        // Unit index 1 is Fahrenheit: 30 °C is shown as 30 × 9 / 5 + 32 = 86°F, and 25 °C as 77°F.
        app.home().getSettingsUtil().setTemperatureUnitIndex(1);
        app.scale.setTemperature(30);
        open();
        app.clock.advanceTimeBy(30, TimeUnit.SECONDS);
        app.until(0, () -> !shown().isEmpty());
        assertEquals("86°F", shown());
        // The dial's degree is the Celsius value over 50, so 30 °C gives 0.6.
        assertEquals(30 / 50.0, ((DashView) screen.findViewById(R.id.dash_view)).getDegree(), 1e-6);

        app.scale.setTemperature(25);
        app.clock.advanceTimeBy(30, TimeUnit.SECONDS);
        app.until(0, () -> shown().equals("77°F"));
        assertEquals(Arrays.asList(21.5, 30.0, 25.0), stored());
    }

    @Test
    public void aReadingAbove100IsRefused() {
        app.scale.setTemperature(120);
        open();
        app.clock.advanceTimeBy(30, TimeUnit.SECONDS);
        app.until(0, () -> true);
        // A reading of 120 is neither shown nor stored, so only Home's 21.5 remains.
        assertEquals("", shown());
        assertEquals(Arrays.asList(21.5), stored());
    }
}
