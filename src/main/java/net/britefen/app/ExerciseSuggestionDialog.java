/*
 * Dialog fragment that turns a calorie total into four figures. onCreateDialog inflates the layout
 * and fills four text views. For each it divides sportInfo.totalCaloric by
 * personalInfo.getWeight() times one factor, multiplies by a second factor and formats the result
 * with two decimals and a km suffix. The filled view then becomes the content of a cancelable
 * AlertDialog. SportInfo is fixed at construction, and the figures are computed again each time
 * the dialog is created.
 */
package net.britefen.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import weight.ble.bleweighter.R;

public final class ExerciseSuggestionDialog extends DialogFragment {
    /**
     * Set in onCreateDialog; the later null checks throw the uninitialized-property exception if
     * it is missing.
     */
    private  View dialogView;
    /**
     * Only ever cleared, in onDestroyView.
     */
    private HashMap viewCache;
    private final SportInfo sportInfo;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        super.onCreateDialog(bundle);
        Context context = this.getContext();
        // When the fragment is not attached there is no context, and this throws a
        // NullPointerException.
        if(context == null) Intrinsics.throwNpe();
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");

            this.dialogView = UiExtensionsKt.inflateLayout(context, weight.ble.bleweighter.R.layout.dialog_execrcise_suggestion,  null);
            TextView foundView = (TextView) this.dialogView.findViewById(R.id.walkDistanceTextView);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "dialogView.walkDistanceTextView");
        TextView textView = foundView;
        // Example: totalCaloric 700 and weight 50 give 700 / 175 * 4 = 16.00 km. A weight of zero
        // makes the double division give infinity instead of throwing.
        double distance = sportInfo.totalCaloric / (sportInfo.personalInfo.getWeight() * 3.5) * 4.0;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Object[] formatArgs = new Object[]{distance};
        // String.format without a Locale uses the default locale, so the decimal separator may be
        // a comma.
        String formatted = String.format("%.2f km", Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(format, *args)");
        String text = formatted;
        textView.setText( text  );
        View view = this.dialogView;
        if(view == null) Intrinsics.throwUninitializedPropertyAccessException("dialogView");
        foundView = (TextView)view.findViewById(R.id.runDistanceTextView);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "dialogView.runDistanceTextView");
        textView = foundView;
        // Same shape with other factors: 700 and 50 give 700 / 410 * 8 = 13.66 km.
        distance = sportInfo.totalCaloric / (sportInfo.personalInfo.getWeight() * 8.2) * 8.0;
        stringCompanion = StringCompanionObject.INSTANCE;
        formatArgs = new Object[]{distance};
        formatted = String.format("%.2f km", Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(format, *args)");
        text = formatted;
        textView.setText( text  );
        view = this.dialogView;
        if(view == null) Intrinsics.throwUninitializedPropertyAccessException("dialogView");
        foundView = (TextView)view.findViewById(R.id.bikeDistanceTextView);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "dialogView.bikeDistanceTextView");
        textView = foundView;
        // Same shape again: 700 and 50 give 700 / 200 * 10 = 35.00 km.
        distance = sportInfo.totalCaloric / (sportInfo.personalInfo.getWeight() * 4.0F) * 10.0;
        stringCompanion = StringCompanionObject.INSTANCE;
        formatArgs = new Object[]{distance};
        formatted = String.format("%.2f km", Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(format, *args)");
        text = formatted;
        textView.setText( text  );
        view = this.dialogView;
        if(view == null) Intrinsics.throwUninitializedPropertyAccessException("dialogView");
        foundView = (TextView)view.findViewById(R.id.saltTextView);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "dialogView.saltTextView");
        textView = foundView;
        // Same formula and km format as the rows above: 700 and 50 give 700 / 315 * 3 = 6.67.
        distance = sportInfo.totalCaloric / (sportInfo.personalInfo.getWeight() * 6.3) * 3.0;
        stringCompanion = StringCompanionObject.INSTANCE;
        formatArgs = new Object[]{distance};
        formatted = String.format("%.2f km", Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(format, *args)");
        text = formatted;
        textView.setText( text  );
        view = this.dialogView;
        if(view == null) Intrinsics.throwUninitializedPropertyAccessException("dialogView");
        // The context is looked up again, and a detached fragment throws here too.
        Context builderContext = this.getContext();
        if(builderContext == null) Intrinsics.throwNpe();
        // setCancelable(true) lets the user dismiss the dialog with back.
        AlertDialog dialog = (new AlertDialog.Builder(builderContext)).setCancelable(true).setView(view).create();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "AlertDialog.Builder(cont…View(dialogView).create()");
        return  dialog ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if(cache != null) {
            cache.clear();
        }

    }

    /**
     * onCreateDialog reads sportInfo, so it is checked for null here.
     */
    public ExerciseSuggestionDialog(SportInfo sportInfo) {
        super();
        Intrinsics.checkParameterIsNotNull(sportInfo, "sportInfo");
        this.sportInfo = sportInfo;
    }
}
