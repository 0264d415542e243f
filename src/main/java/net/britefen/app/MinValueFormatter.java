/*
 * Labels the min picker's values: 0 shows the off text, and any other value shows itself minus
 * one, so 6 shows 5.
 */
package net.britefen.app;

import android.widget.NumberPicker;

import weight.ble.bleweighter.R;

final class MinValueFormatter implements NumberPicker.Formatter {
    final RangePickerDialog dialog;

    @Override
    public final String format(int value) {
        if (value == 0) {
            return RangePickerDialog.getContext(dialog).getString(R.string.label_off);
        } else {
            return String.valueOf(value - 1);
        }
    }

    MinValueFormatter(RangePickerDialog dialog) {
        this.dialog = dialog;
    }
}
