/*
 * Shows a dialog with two NumberPickers for a lower and an upper bound, each with an off slot.
 * show inflates the layout, configures both pickers and loads the starting bounds; onValueChange
 * then keeps the pickers consistent as either moves. The formatters and the OK listener reach the
 * pickers, context and callback through the static accessors. Bounds are ints where
 * Integer.MIN_VALUE means off, and a picker value is its bound plus one.
 */
package net.britefen.app;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import weight.ble.bleweighter.R;

public final class RangePickerDialog implements NumberPicker.OnValueChangeListener {
    private final Context context;
    /**
     * Starting bounds; Integer.MIN_VALUE selects the off slot.
     */
    private final int minSelected;
    private final int maxSelected;
    private final Function2<Integer, Integer, Unit> onRangeSelected;

    private NumberPicker minPicker;
    private NumberPicker maxPicker;

    private RangePickerDialog(Context context, int minSelected, int maxSelected, Function2<? super Integer, ? super Integer, Unit> onRangeSelected) {
        this.context = context;
        this.minSelected = minSelected;
        this.maxSelected = maxSelected;
        this.onRangeSelected = (Function2<Integer, Integer, Unit>) onRangeSelected;
    }

    /**
     * Delegates to the private constructor; the marker byte is not used.
     */
    public RangePickerDialog(Context context, int minSelected, int maxSelected, Function2 onRangeSelected, byte marker) {
        this(context, minSelected, maxSelected, onRangeSelected);
    }

    /**
     * Null until show has run, since the pickers are read from the inflated layout.
     */
    public static final NumberPicker getMinPicker(RangePickerDialog dialog) {
        return dialog.minPicker;
    }

    public static final NumberPicker getMaxPicker(RangePickerDialog dialog) {
        return dialog.maxPicker;
    }

    public static final Function2 getOnRangeSelected(RangePickerDialog dialog) {
        return dialog.onRangeSelected;
    }

    public static final Context getContext(RangePickerDialog dialog) {
        return dialog.context;
    }

    // Calls NumberPicker's hidden changeValueByOne(true) through reflection.
    private static void stepPicker(NumberPicker picker) {
        // Any failure here is caught and only printed, so the dialog still opens with the values
        // set below.
        try {
            Method method = picker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(picker, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        // Raises the max picker's floor to one below the min value, at least 0; e.g. min value 6
        // (shown 5) makes max value 5 its off slot, so the lowest real max shown is 5.
        if (picker == minPicker) {
            maxPicker.setMinValue(Math.max(newVal - 1, 0));
        } else {
            // Caps the min picker at the max value, e.g. max value 11 (shown 10) lets min show at
            // most 10; when max is off, the full cap of 51 returns.
            minPicker.setMaxValue((newVal == maxPicker.getMinValue() ? 51 : newVal));
        }
    }

    public static final void show(RangePickerDialog rangePicker) {
        // The dialog is shown before the lookups because its views exist only after show inflates
        // them.
        AlertDialog alertDialog = new AlertDialog.Builder(rangePicker.context).setView(R.layout.dialog_range_select)
                .setPositiveButton(android.R.string.ok, new ApplyClickListener(rangePicker)).show();

        View minView = alertDialog.findViewById(R.id.min_picker);
        if (minView == null) {
            throw new NullPointerException();
        }
        rangePicker.minPicker = (NumberPicker) minView;
        // Values 0 to 51 give the off slot plus bounds 0 to 50.
        rangePicker.minPicker.setMinValue(0);
        rangePicker.minPicker.setMaxValue(51);
        rangePicker.minPicker.setWrapSelectorWheel(false);
        rangePicker.minPicker.setFormatter(new MinValueFormatter(rangePicker));
        rangePicker.minPicker.setOnValueChangedListener(rangePicker);
        stepPicker(rangePicker.minPicker);

        View maxView = alertDialog.findViewById(R.id.max_picker);
        if (maxView == null) {
            throw new NullPointerException();
        }
        rangePicker.maxPicker = (NumberPicker) maxView;
        rangePicker.maxPicker.setMinValue(0);
        rangePicker.maxPicker.setMaxValue(51);
        rangePicker.maxPicker.setWrapSelectorWheel(false);
        rangePicker.maxPicker.setFormatter(new MaxValueFormatter(rangePicker));
        rangePicker.maxPicker.setOnValueChangedListener(rangePicker);
        stepPicker(rangePicker.maxPicker);

        // Picker value 0 stands for "off"; other values are shifted up by one.
        rangePicker.minPicker.setValue(rangePicker.minSelected == Integer.MIN_VALUE ? 0 : rangePicker.minSelected + 1);
        rangePicker.maxPicker.setValue(rangePicker.maxSelected != Integer.MIN_VALUE ? rangePicker.maxSelected + 1 : 0);
    }

    // Shows the two pickers set to minSelected and maxSelected; OK passes the chosen bounds on.
    public static final void showRangeDialog(Context context, int minSelected, int maxSelected, Function2<? super Integer, ? super Integer, Unit> onRangeSelected) {
        show(new RangePickerDialog(context, minSelected, maxSelected, onRangeSelected));
    }

    /**
     * Has no members; only the companion field holds an instance.
     */
    public static final class Companion {
        private Companion() {}
    }

    public static final Companion companion = new Companion();
}
