/*
 * On OK, converts both picker positions back into bounds and passes them to the dialog's callback,
 * with Integer.MIN_VALUE for a bound that is off.
 */
package net.britefen.app;

import android.content.DialogInterface;

final class ApplyClickListener implements DialogInterface.OnClickListener {
    final RangePickerDialog dialog;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Value 0 means off; any other value is shifted down by one, so 6 gives 5.
        int min = RangePickerDialog.getMinPicker(this.dialog).getValue() == 0 ? Integer.MIN_VALUE : RangePickerDialog.getMinPicker(this.dialog).getValue() - 1;
        // The max off slot is the picker's current minimum, which the min picker moves, not a
        // fixed 0.
        int max = (RangePickerDialog.getMaxPicker(this.dialog).getValue() == RangePickerDialog.getMaxPicker(this.dialog).getMinValue() ? Integer.MIN_VALUE : RangePickerDialog.getMaxPicker(this.dialog).getValue() - 1);
        RangePickerDialog.getOnRangeSelected(this.dialog).invoke(min, max);
    }

    ApplyClickListener(RangePickerDialog dialog) {
        this.dialog = dialog;
    }
}
