/*
 * Switches the caloric unit in settings to its second choice. It checks that the settings row then
 * shows kJ and that the plan tab's already-shown unit label changes from KCal to KJ in place.
 */
package net.britefen.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import weight.ble.bleweighter.R;

@RunWith(RobolectricTestRunner.class)
public class EnergyUnitTest {

    @Test
    public void kilojoulesChangeTheDailyNeedsUnitOnThePlanTab() {
        SettingsTabsApp app = new SettingsTabsApp();
        View plan = app.tab(R.id.action_my_plan);
        app.waitUntil(() -> find(plan, "KCal") != null);
        // The label is captured once while it reads KCal, so the later wait proves that same view
        // was updated.
        TextView unit = find(plan, "KCal");
        View settings = app.tab(R.id.action_settings);
        settings.findViewById(R.id.caloric_unit_view).performClick();
        app.choose(1);
        assertEquals("kJ", ((TextView) settings.findViewById(R.id.caloric_unit_text_view)).getText().toString());
        app.waitUntil(() -> "KJ".contentEquals(unit.getText()));
    }

    /**
     * Searches the view tree depth-first for the first TextView whose text equals text exactly,
     * and returns null if there is none.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
