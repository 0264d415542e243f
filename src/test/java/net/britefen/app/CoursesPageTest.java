/*
 * Drives the settings and courses tabs through SettingsTabsApp. It picks the second courses vendor
 * and checks that the web view loads that vendor's URL. It then checks that back steps through the
 * web history instead of finishing the activity, and that the Home menu item reloads the vendor
 * page.
 */
package net.britefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import weight.ble.bleweighter.R;

@RunWith(RobolectricTestRunner.class)
public class CoursesPageTest {

    @Test
    public void coursesTabLoadsTheChosenVendorsPageHomeReloadsItAndBackStepsBack() {
        SettingsTabsApp app = new SettingsTabsApp();
        app.tab(R.id.action_settings).findViewById(R.id.choose_courses_vendor_view).performClick();
        app.choose(1);
        String vendor = app.activity.getResources().getStringArray(R.array.settings_courses_vendor_value)[1];
        WebView webView = app.tab(R.id.action_courses).findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);
        assertEquals(vendor, page.getLastLoadedUrl());

        // History entries are pushed by hand so the shadow reports a page to go back to; the back
        // press then counts exactly one goBack.
        webView.loadUrl(vendor + "workouts");
        page.pushEntryToHistory(vendor);
        page.pushEntryToHistory(vendor + "workouts");
        app.activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(app.activity.isFinishing());

        shadowOf(app.activity).clickMenuItem(R.id.courses_fragment_menu_home);
        assertEquals(vendor, page.getLastLoadedUrl());
    }
}
