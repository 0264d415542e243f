/*
 * Declares the injection contract that AppComponent implements. Four factory methods each return a
 * new per-screen subcomponent object, and sixteen inject methods fill a specific activity or
 * fragment. Default overloads forward to those methods, so callers use init or inject while the
 * named methods hold the wiring.
 */
package net.britefen.app;

import net.britefen.app.ui.bluetooth.BluetoothConnectActivity;
import net.britefen.app.ui.health_kit.HealthKitActivity;
import net.britefen.app.ui.main.MainActivity;
import net.britefen.app.ui.recipe_detail.RecipeDetailActivity;
import net.britefen.app.ui.recipe_list.RecipeListActivity;
import net.britefen.app.ui.splash.SplashActivity;

import weight.ble.bleweighter.diet_record.DietRecordActivity;
import weight.ble.bleweighter.import_record.ImportRecordActivity;
import weight.ble.bleweighter.select_nutrition.AddNutritionActivity;
import weight.ble.bleweighter.temp_monitor.TempMonitorActivity;

public interface AppGraph {
    /**
     * Each of these four returns an object that keeps the given module and injects one screen
     * later, when its callback (such as onNutritionListOpened or attachTo) runs.
     */
    NutritionListNavigator newNutritionListSubcomponent(NutritionViewModelProvider input);

    SettingsListener newDietSubcomponent(PeriodViewModelProvider viewModelProvider);

    RecordSelectionListener newItemSubcomponent(PlanViewModelProvider periodViewModelProvider);

    RecipeEditorListener newRecipeEditorSubcomponent(RecipeEditorModule input);

    /**
     * AppComponent implements each of these by writing the target's fields directly, so a screen's
     * fields stay unset until the matching call has run.
     */
    void injectSplashActivity(SplashActivity splashActivity);

    void injectMainActivity(MainActivity mainActivity);

    void injectItemFragment(MaterialEditorDialog fragment);

    void injectBluetoothConnectActivity(BluetoothConnectActivity bluetoothConnectActivity);

    void injectBaseView(SettingsFragment settingsFragment);

    void injectAdvancedFragment(HomeFragment advancedFragment);

    void injectAddNutritionActivity(AddNutritionActivity activity);

    void injectTempMonitorActivity(TempMonitorActivity activity);

    void injectSimpleView(TemperatureChartFragment fragment);

    void injectImportRecordActivity(ImportRecordActivity importRecordActivity);

    void injectDietRecordActivity(DietRecordActivity dietRecordActivity);

    void injectDietSummary(WeightChartFragment weightChartFragment);

    void injectRecipeDetailActivity(RecipeDetailActivity activity);

    void injectRecipeListActivity(RecipeListActivity activity);

    void injectHealthKitActivity(HealthKitActivity healthKitActivity);

    void injectDietHelper(CoursesFragment coursesFragment);

    /**
     * The forms the screens call. Each forwards to the method above that is made for its target.
     */
    default void init(SplashActivity splashActivity) {
        // SplashActivity is reached only through init; no inject overload takes it.
        injectSplashActivity(splashActivity);
    }

    default void inject(MainActivity mainActivity) {
        // Java chooses among these inject overloads at compile time from the argument's declared
        // type, so the caller's reference must be typed as one of these screen classes for the
        // intended forwarding.
        injectMainActivity(mainActivity);
    }

    default void inject(MaterialEditorDialog fragment) {
        // The forwarding names do not follow the target types: MaterialEditorDialog goes to
        // injectItemFragment, SettingsFragment to injectBaseView and HomeFragment to
        // injectAdvancedFragment. Trace wiring through this table.
        injectItemFragment(fragment);
    }

    default void inject(BluetoothConnectActivity bluetoothConnectActivity) {
        injectBluetoothConnectActivity(bluetoothConnectActivity);
    }

    default void inject(SettingsFragment settingsFragment) {
        injectBaseView(settingsFragment);
    }

    default void inject(HomeFragment homeFragment) {
        injectAdvancedFragment(homeFragment);
    }

    default void inject(AddNutritionActivity activity) {
        injectAddNutritionActivity(activity);
    }

    default void inject(TempMonitorActivity activity) {
        injectTempMonitorActivity(activity);
    }

    default void inject(TemperatureChartFragment fragment) {
        injectSimpleView(fragment);
    }

    default void inject(ImportRecordActivity importRecordActivity) {
        injectImportRecordActivity(importRecordActivity);
    }

    default void inject(DietRecordActivity dietRecordActivity) {
        injectDietRecordActivity(dietRecordActivity);
    }

    default void inject(WeightChartFragment weightChartFragment) {
        injectDietSummary(weightChartFragment);
    }

    default void inject(RecipeDetailActivity activity) {
        injectRecipeDetailActivity(activity);
    }

    default void inject(RecipeListActivity activity) {
        injectRecipeListActivity(activity);
    }

    default void inject(HealthKitActivity healthKitActivity) {
        injectHealthKitActivity(healthKitActivity);
    }

    default void inject(CoursesFragment coursesFragment) {
        injectDietHelper(coursesFragment);
    }
}
