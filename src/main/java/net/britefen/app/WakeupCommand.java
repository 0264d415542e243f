/*
 * Singleton command with code 86 labelled wakeup. Because INSTANCE is shared, its parsed and
 * result fields carry over from one use to the next.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WakeupCommand extends BleCommand {

    public static final WakeupCommand INSTANCE = new WakeupCommand();

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.toIntOrNull(raw);
    }

    private WakeupCommand() {
        super((byte)86, "wakeup",  (byte) 0);
    }
}
