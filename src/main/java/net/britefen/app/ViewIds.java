/*
 * Plain int constants read from R, grouped in nested classes; nothing here is computed. Each field
 * copies one R.id entry, and an id name has one value, so a name listed in several groups, such as
 * toolbarView, progressBar, deviceListView or dash_view, holds the same int in all of them. The
 * values come from resource processing and may change between builds, so they must not be saved to
 * storage or sent elsewhere.
 */
package net.britefen.app;

import weight.ble.bleweighter.R;

/**
 * The view ids and the DashView attributes under the names the screens look them up by; each is
 * the value aapt generates in R.
 */
public final class ViewIds {
    /**
     * Also listed in ViewIdList; both hold R.id.caloric_number_view, so either may be used.
     */
    public static final int caloric_number_view = R.id.caloric_number_view;
    public static final int caloric_text_view = R.id.caloric_text_view;
    public static final int date_text_view = R.id.date_text_view;
    public static final int line_in_bottom = R.id.line_in_bottom;
    public static final int line_in_top = R.id.line_in_top;
    public static final int name_text_view = R.id.name_text_view;
    public static final int record_delete_icon = R.id.record_delete_icon;
    public static final int record_listview = R.id.record_listview;
    public static final int status_image_view = R.id.status_image_view;
    /**
     * Repeated in Id, ViewId and id with the same value; renaming the toolbar id in the layouts
     * breaks all four at compile time.
     */
    public static final int toolbarView = R.id.toolbarView;
    public static final int weight_number_view = R.id.weight_number_view;
    /**
     * weight_number_view repeats in ViewIdList with the same value.
     */
    public static final int weight_records_view = R.id.weight_records_view;

    /**
     * The largest group. Its names follow the layouts' snake_case ids, often as a row view, its
     * text view and sometimes a switch per setting, as alarm1_view, alarm1_text_view and
     * alarm1_switch_view.
     */
    public static final class ViewIdList {
        public static final int about_view = R.id.about_view;
        public static final int add_button = R.id.add_button;
        public static final int age_text_view = R.id.age_text_view;
        public static final int age_view = R.id.age_view;
        /**
         * Alarms are numbered 1 to 3 with three ids each; nothing makes their values follow a
         * pattern, so code looping over alarms must list them by name.
         */
        public static final int alarm1_switch_view = R.id.alarm1_switch_view;
        public static final int alarm1_text_view = R.id.alarm1_text_view;
        public static final int alarm1_view = R.id.alarm1_view;
        public static final int alarm2_switch_view = R.id.alarm2_switch_view;
        public static final int alarm2_text_view = R.id.alarm2_text_view;
        public static final int alarm2_view = R.id.alarm2_view;
        public static final int alarm3_switch_view = R.id.alarm3_switch_view;
        public static final int alarm3_text_view = R.id.alarm3_text_view;
        public static final int alarm3_view = R.id.alarm3_view;
        public static final int battery_image = R.id.battery_image;
        public static final int battery_text_view = R.id.battery_text_view;
        public static final int battery_view = R.id.battery_view;
        public static final int beep_switch_view = R.id.beep_switch_view;
        public static final int bluetooth_image = R.id.bluetooth_image;
        /**
         * Same value as the top-level caloric_number_view.
         */
        public static final int caloric_number_view = R.id.caloric_number_view;
        public static final int caloric_unit_text_view = R.id.caloric_unit_text_view;
        public static final int caloric_unit_view = R.id.caloric_unit_view;
        public static final int cancel_textview = R.id.cancel_textview;
        public static final int choose_courses_vendor_view = R.id.choose_courses_vendor_view;
        public static final int connect_text_view = R.id.connect_text_view;
        public static final int connection_text_view = R.id.connection_text_view;
        public static final int connection_view = R.id.connection_view;
        public static final int container = R.id.container;
        public static final int courses_vendor_text_view = R.id.courses_vendor_text_view;
        public static final int dash_view = R.id.dash_view;
        public static final int dropdown_button = R.id.dropdown_button;
        public static final int exercise_text_view = R.id.exercise_text_view;
        public static final int exercise_view = R.id.exercise_view;
        public static final int food_selector = R.id.food_selector;
        public static final int gender_text_view = R.id.gender_text_view;
        public static final int gender_view = R.id.gender_view;
        public static final int height_text_view = R.id.height_text_view;
        public static final int height_view = R.id.height_view;
        public static final int help_view = R.id.help_view;
        public static final int import_records_textview = R.id.import_records_textview;
        public static final int light_seek_bar = R.id.light_seek_bar;
        public static final int light_text_view = R.id.light_text_view;
        public static final int manual_mode_textview = R.id.manual_mode_textview;
        public static final int nutrition_textview = R.id.nutrition_textview;
        public static final int off_textview = R.id.off_textview;
        public static final int on_textview = R.id.on_textview;
        public static final int privacy_view = R.id.privacy_view;
        /**
         * Equal to Id.progressBar and to the top-level ViewId.progressBar; all read
         * R.id.progressBar.
         */
        public static final int progressBar = R.id.progressBar;
        public static final int progressView = R.id.progressView;
        public static final int sleep_display_text_view = R.id.sleep_display_text_view;
        public static final int sleep_display_view = R.id.sleep_display_view;
        /**
         * Sleeping timers 1 and 2 each have a row and a text view, with no switch.
         */
        public static final int sleeping_timer1_text_view = R.id.sleeping_timer1_text_view;
        public static final int sleeping_timer1_view = R.id.sleeping_timer1_view;
        public static final int sleeping_timer2_text_view = R.id.sleeping_timer2_text_view;
        public static final int sleeping_timer2_view = R.id.sleeping_timer2_view;
        public static final int status_container = R.id.status_container;
        public static final int store_textview = R.id.store_textview;
        public static final int temperature_alert_text_view = R.id.temperature_alert_text_view;
        public static final int temperature_alert_view = R.id.temperature_alert_view;
        public static final int temperature_text_view = R.id.temperature_text_view;
        public static final int temperature_unit_text_view = R.id.temperature_unit_text_view;
        public static final int temperature_unit_view = R.id.temperature_unit_view;
        public static final int temperature_view = R.id.temperature_view;
        public static final int unit_text_view = R.id.unit_text_view;
        public static final int weight_number_view = R.id.weight_number_view;
        public static final int weight_text_view = R.id.weight_text_view;
        public static final int weight_unit_text_view = R.id.weight_unit_text_view;
        public static final int weight_unit_view = R.id.weight_unit_view;
        public static final int weight_view = R.id.weight_view;
        public static final int zero_textview = R.id.zero_textview;
    }

    /**
     * Five ids; deviceListView, rescanView and toolbarView repeat in ViewId below with equal
     * values.
     */
    public static final class Id {
        public static final int deviceListView = R.id.deviceListView;
        public static final int progressBar = R.id.progressBar;
        public static final int rescanView = R.id.rescanView;
        public static final int scan = R.id.scan;
        public static final int toolbarView = R.id.toolbarView;
    }

    /**
     * Inside ViewIds the simple name ViewId means this nested class, not the top-level
     * net.britefen.app.ViewId; from other classes it is written ViewIds.ViewId, and the two share
     * only the name.
     */
    public static final class ViewId {
        /**
         * The *_input ids, such as fat_input and salt_input, name one entry field per value;
         * scan_barcode is not one of them.
         */
        public static final int barcode_input = R.id.barcode_input;
        public static final int brand_input = R.id.brand_input;
        public static final int caloric_input = R.id.caloric_input;
        public static final int category_input = R.id.category_input;
        public static final int deviceListView = R.id.deviceListView;
        public static final int fat_input = R.id.fat_input;
        public static final int name_input = R.id.name_input;
        public static final int rescanView = R.id.rescanView;
        public static final int salt_input = R.id.salt_input;
        public static final int saturates_input = R.id.saturates_input;
        public static final int scan_barcode = R.id.scan_barcode;
        public static final int sugar_input = R.id.sugar_input;
        public static final int toolbarView = R.id.toolbarView;
    }

    /**
     * Lower-case like R.id, so ViewIds.id.temp_view reads like R.id.temp_view and yields the same
     * int.
     */
    public static final class id {
        public static final int chartViewPager = R.id.chartViewPager;
        public static final int dash_view = R.id.dash_view;
        /**
         * One label view each for day, week, month and year.
         */
        public static final int dayLabelTextView = R.id.dayLabelTextView;
        public static final int max_value_text_view = R.id.max_value_text_view;
        public static final int min_value_text_view = R.id.min_value_text_view;
        public static final int monthLabelTextView = R.id.monthLabelTextView;
        public static final int temp_view = R.id.temp_view;
        public static final int toolbarView = R.id.toolbarView;
        public static final int weekLabelTextView = R.id.weekLabelTextView;
        public static final int yearLabelTextView = R.id.yearLabelTextView;
    }

    /**
     * Holds the attribute array under ViewIds.Styleable rather than R.styleable.
     */
    public static final class Styleable {
        /**
         * An array field assignment, so this is the very array object in R.styleable.DashView;
         * writing into it would change what obtainStyledAttributes reads for DashView everywhere.
         */
        public static final int[] DashView = R.styleable.DashView;
    }
}
