/*
 * Labels the max picker's values: its current minimum shows the off text, and every other value
 * shows one less than itself.
 */
package net.britefen.app;

import android.widget.NumberPicker;

import weight.ble.bleweighter.R;

final class MaxValueFormatter implements NumberPicker.Formatter {
    final RangePickerDialog dialog;

    @Override
    public final String format(int value) {
        // The minimum moves with the min picker, so the off slot moves too.
        if (value == RangePickerDialog.getMaxPicker(dialog).getMinValue()) {
            return RangePickerDialog.getContext(dialog).getString(R.string.label_off);
        } else {
            return String.valueOf(value - 1);
        }
    }

    MaxValueFormatter(RangePickerDialog dialog) {
        this.dialog = dialog;
    }
}
