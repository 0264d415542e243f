/*
 * Command with code 79 labelled "set gs weight" plus the unit text. The reply decodes to an
 * Integer, and non-integer text gives null.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SetWeightUnitCommand extends BleCommand {

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.toIntOrNull(raw);
    }

    public SetWeightUnitCommand(String unit) {
        super((byte)79, "set gs weight "+ unit,  (byte) 0);
        Intrinsics.checkParameterIsNotNull(unit, "unit");
    }
}
