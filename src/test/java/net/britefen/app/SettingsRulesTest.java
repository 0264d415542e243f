/*
 * Unit tests of rules that settings drive, each on a SettingsUtil over the Robolectric
 * application: the caloric unit picked by a stored index, which alarm strings are kept, the
 * profile's Rx stream, calorie need worked out from the profile, weight strings that carry a unit,
 * and a broadcaster that keeps going after a listener throws.
 */
package net.britefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import weight.ble.bleweighter.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SettingsUtil settings = new SettingsUtil(context);

    @Test
    public void caloricUnitFollowsTheStoredIndex() {
        CaloricUnitSettings calories = new CaloricUnitSettings(
                context.getSharedPreferences(SettingsUtil.getPrefsName(), Context.MODE_PRIVATE));
        // With no index stored, amounts stay as given: 100 in, 100 out.
        assertEquals(100.0, calories.createValue(100.0).getAmount(), 1e-9);
        // delegatedProperties[1] is passed as the delegate's property argument. Index 1 turns
        // amounts into kilojoules, so 100 becomes 100 × 4.184 = 418.4.
        settings.caloricUnitIndex.setValue(SettingsUtil.delegatedProperties[1], 1);
        CaloricValue value = calories.createValue(100.0);
        assertEquals(418.4, value.getAmount(), 1e-9);
        assertEquals("kJ", settings.getCaloricUnitLabel());
        // The label and the formatted suffix differ in case: "kJ" against " KJ".
        assertTrue(value.formatWithUnit().endsWith(" KJ"));
    }

    @Test
    public void alarmsAreStoredOnlyInTheirKnownForms() {
        settings.setAlarm(1, "073000");
        settings.setAlarm(2, "7:30");
        settings.setAlarm(3, "on");
        settings.setAlarm(4, "080000");
        // "073000" is kept and formatted as "07:30:00". "7:30" is not taken, so alarm 2 still
        // reads "off". Alarm 3 set to "on" formats as "--:--:--".
        assertEquals("07:30:00", SettingsUtil.formatAlarmTime(settings.getAlarm1()));
        assertEquals("off", settings.getAlarm2());
        assertEquals("--:--:--", SettingsUtil.formatAlarmTime(settings.getAlarm3()));
    }

    @Test
    public void profileStreamStartsWithTheCurrentProfileAndFollowsChanges() {
        PersonalInfo info = new PersonalInfo(settings);
        TestObserver<PersonalInfo2> observer = info.observe().test();
        // observe emits the current profile as soon as it is subscribed to, then one value per
        // change, so setWeight(70) makes the second.
        observer.assertValueCount(1);
        info.setWeight(70f);
        observer.assertValueCount(2);
        assertEquals(70f, observer.values().get(1).getWeight(), 0f);
        // With no sugar limit stored, getSugarMax gives Float.MAX_VALUE.
        assertEquals(Float.MAX_VALUE, info.getSugarMax(), 0f);
        observer.dispose();
    }

    @Test
    public void calorieNeedFollowsGenderActivityAndPlan() {
        PersonalInfo2 info = settings.dataStore;
        info.setWeight(70f);
        info.setHeight(175);
        info.setAge(30);
        info.setExercise(ActivityLevel.MEDIUM);
        info.setSlimPlan(CalorieMode.LIGHT);
        // Before a gender is set the rate is 66 + 13.7·70 + 5·175 − 6.8·30 = 1696. With MEDIUM
        // activity and the LIGHT plan the expected daily need is 1696 × 1.55 × 0.8.
        assertEquals(1696.0, CalorieNeeds.basalMetabolicRate(info), 1e-6);
        assertEquals(1696.0 * 1.55 * 0.8, CalorieNeeds.dailyCalorieNeed(info), 1e-6);
        info.setGender(Gender.FEMALE);
        // With FEMALE the rate is 672 + 655 + 315 − 141 = 1501.
        assertEquals(9.6 * 70 + 655 + 1.8 * 175 - 4.7 * 30, CalorieNeeds.basalMetabolicRate(info), 1e-6);
    }

    @Test
    public void weightRepliesCarryTheirUnit() {
        // Base amounts are grams: 1.5 lb is 1.5 × 453.6 = 680.4 g and 3 oz is 85.05 g. A minus
        // sign is kept, and a bare number counts as grams.
        assertEquals(453.6 * 1.5, WeightParser.parseWeight("1.5lb").getBaseAmount(), 1e-9);
        assertEquals(28.35 * 3, WeightParser.parseWeight("3oz").getBaseAmount(), 1e-9);
        assertEquals(123.4, WeightParser.parseWeight("123.4g").getBaseAmount(), 1e-9);
        assertEquals(-12.5, WeightParser.parseWeight("-12.5g").getBaseAmount(), 1e-9);
        assertEquals(500.0, WeightParser.parseWeight("500").getBaseAmount(), 1e-9);
    }

    @Test
    public void broadcasterKeepsDeliveringAfterAListenerThrows() {
        Broadcaster<String> broadcaster = new Broadcaster<>();
        final List<String> received = new ArrayList<>();
        Broadcaster.Listener<String> listener = new Broadcaster.Listener<String>() {
            @Override
            public void onEvent(String event) {
                received.add(event);
                if (event.equals("first")) {
                    throw new IllegalStateException(event);
                }
            }
        };
        broadcaster.subscribe(listener);
        broadcaster.emit("first");
        broadcaster.emit("second");
        // Idling runs the queued main-looper work before the checks, so "second" still arrives
        // after the listener threw on "first". After unsubscribe, "third" never does.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        broadcaster.unsubscribe(listener);
        broadcaster.emit("third");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
        assertFalse(received.contains("third"));
    }
}
