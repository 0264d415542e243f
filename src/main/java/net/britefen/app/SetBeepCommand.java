/*
 * Command with code 99 labelled "set beep" plus the value text. The reply decodes to an Integer,
 * and non-integer text gives null.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SetBeepCommand extends BleCommand {

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.toIntOrNull(raw);
    }

    public SetBeepCommand(String value) {
        super((byte)99, "set beep "+ value, (byte) 0);
        Intrinsics.checkParameterIsNotNull(value, "value");
    }
}
