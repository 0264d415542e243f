/*
 * Checks that choosing a height in the settings tab's dialog stores it in the profile and shows it
 * with its unit on the settings page.
 */
package net.britefen.app;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import weight.ble.bleweighter.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsProfileTest {

    @Test
    public void heightIsStoredAndShown() {
        SettingsTabsApp app = new SettingsTabsApp();
        View settings = app.tab(R.id.action_settings);
        settings.findViewById(R.id.height_view).performClick();
        // The height row opens an AlertDialog whose custom panel holds the number picker as its
        // first child. Setting 182 there and pressing the positive button is the user's choice.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setValue(182);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // settle lets the main looper run the store and the label update before both are read.
        app.settle();
        assertEquals(182, app.activity.settingsUtil.getPersonalInfo().getHeight());
        assertEquals("182cm", ((TextView) settings.findViewById(R.id.height_text_view)).getText().toString());
    }
}
