/*
 * Command with code 76 labelled "set sl <slot> <value>", so slot 1 and value 30 give "set sl 1
 * 30". The reply decodes to an Integer, or null otherwise.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SetSleepTimerCommand extends BleCommand {

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.toIntOrNull(raw);
    }

    public SetSleepTimerCommand(int slot, int value) {
        super((byte)76, new StringBuilder().append("set sl ").append(slot).append(" ").append(value).toString(),  (byte) 0);
    }
}
