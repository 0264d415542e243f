/*
 * Command with code 85 and the fixed label "sleep 2", built fresh on each construction. The reply
 * decodes to an Integer, or null otherwise.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SleepCommand extends BleCommand {

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.toIntOrNull(raw);
    }

    public SleepCommand() {
        super((byte)85, "sleep 2",  (byte) 0);
    }
}
