/*
 * Singleton command with code 78 labelled get power. The reply decodes to an Integer, and text
 * that is not a whole number yields null and a failed parse.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GetPowerCommand extends BleCommand {

    public static final GetPowerCommand INSTANCE = new GetPowerCommand();

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.toIntOrNull(raw);
    }

    private GetPowerCommand() {
        super((byte)78,  "get power",  (byte) 0);
    }
}
