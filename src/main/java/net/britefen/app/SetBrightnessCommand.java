/*
 * Command with code 68 labelled "set br" plus the number. The reply decodes to an Integer, or null
 * on other text.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SetBrightnessCommand extends BleCommand {

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.toIntOrNull(raw);
    }

    public SetBrightnessCommand(int value) {
        super((byte)68, "set br "+value,  (byte) 0);
    }
}
