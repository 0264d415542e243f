/*
 * Singleton command with code 70 labelled get temp. The reply is parsed as a Double, and anything
 * above 100.0 is turned into null; 100.0 itself and negative values are kept.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GetTempCommand extends BleCommand{

    public static final GetTempCommand INSTANCE = new GetTempCommand();

    @Override
    public final Double decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        Double parsed = StringsKt.toDoubleOrNull(raw);
        return parsed != null&&!(parsed>100.0)? parsed :null;
    }

    private GetTempCommand() {
        super((byte) 70,  "get temp",  (byte) 0);
    }
}
