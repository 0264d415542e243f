/*
 * Command with code 74 labelled "set am H" plus the number. Integer.MIN_VALUE writes OFF in place
 * of a number. The reply decodes to a Double or null.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SetAmHighCommand extends BleCommand {

    @Override
    public final Double decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.toDoubleOrNull(raw);
    }

    public SetAmHighCommand(int value) {
        super((byte)74, new StringBuilder().append("set am H ").append(value == Integer.MIN_VALUE? "OFF":String.valueOf(value)).toString(),  (byte) 0);
    }
}
