/*
 * Singleton command with code 83 labelled zero. The reply decodes to an Integer, and the shared
 * INSTANCE keeps parsed and result between uses.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ZeroCommand extends BleCommand {

    public static final ZeroCommand INSTANCE = new ZeroCommand();

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.toIntOrNull(raw);
    }

    private ZeroCommand() {
        super((byte)83,  "zero",  (byte) 0);
    }
}
