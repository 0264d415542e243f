/*
 * Singleton command with code 97 labelled cancel. Its reply decodes to an Integer, and text that
 * is not an integer yields null and a failed parse.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CancelCommand extends BleCommand {

    public static final CancelCommand INSTANCE = new CancelCommand();

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.toIntOrNull(raw);
    }

    private CancelCommand() {
        super((byte)97,  "cancel",  (byte) 0);
    }
}
