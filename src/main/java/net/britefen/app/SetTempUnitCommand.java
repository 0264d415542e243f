/*
 * Command with code 80 labelled "set gs temp" plus the unit text. The reply decodes to an Integer,
 * and non-integer text gives null.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SetTempUnitCommand extends BleCommand {

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.toIntOrNull(raw);
    }

    public SetTempUnitCommand(String unit) {
        super((byte)80,  "set gs temp "+unit,  (byte) 0);
        Intrinsics.checkParameterIsNotNull(unit, "unit");
    }
}
