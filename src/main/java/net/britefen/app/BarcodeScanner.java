/*
 * Builds the Intent for the ScanBarcode action, carrying a localized prompt and product scan mode,
 * and exposes the SCAN_RESULT key string. setPackage limits resolution to components inside this
 * app's own package, so another app's activity cannot answer it.
 */
package net.britefen.app;

import android.content.Context;
import android.content.Intent;
import kotlin.jvm.internal.Intrinsics;

import weight.ble.bleweighter.R;

public final class BarcodeScanner {
    private static String scanResultKey = "SCAN_RESULT";
    public static final BarcodeScanner INSTANCE = new BarcodeScanner();

    public static String getScanResultKey() {
        return scanResultKey;
    }

    private BarcodeScanner() {
    }

    public static Intent createScanIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        Intent startIntent = new Intent("ScanBarcode");
        startIntent.setPackage(context.getPackageName());
        startIntent.addCategory("android.intent.category.DEFAULT");
        startIntent.putExtra("PROMPT_MESSAGE", context.getString(R.string.barcode_prompt));
        startIntent.putExtra("SCAN_MODE", "PRODUCT_MODE");
        return startIntent;
    }
}
