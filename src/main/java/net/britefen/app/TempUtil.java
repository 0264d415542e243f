/*
 * Records temperature readings and formats them in the unit chosen in settings. logTemperature
 * stores a reading with the current time in milliseconds through temperatureRepo, then returns
 * formatTemperature's text.
 */
package net.britefen.app;

import java.util.Date;

import org.joda.time.DateTime;

public final class TempUtil {

    private final SettingsUtil settingsUtil;
    private final TemperatureRepo temperatureRepo;

    public TempUtil(SettingsUtil settingsUtil, TemperatureRepo temperatureRepo) {
        this.settingsUtil = settingsUtil;
        this.temperatureRepo = temperatureRepo;
    }

    public final String logTemperature(double temperature) {
        final Date date = new Date();
        DateTime dateTime = new DateTime(date);
        temperatureRepo.insert(
                new Temperature(dateTime.getMillis(), temperature)
        );
        return formatTemperature(temperature);
    }

    /**
     * Rounds to a whole number: 37.0 under a non-zero unit index becomes 98.6 and prints as 99,
     * and 36.6 under index 0 prints as 37.
     */
    public final String formatTemperature(double temperature) {
        // A non-zero temperature unit index converts the value to Fahrenheit.
        return String.format(
                "%.0f",
                settingsUtil.getTemperatureUnitIndex2() != 0 ? (9 * temperature / 5 + 32) : temperature
        );
    }
}
