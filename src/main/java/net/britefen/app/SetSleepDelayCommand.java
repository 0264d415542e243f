/*
 * Command with code 81 labelled "set sd" plus the number. The reply decodes to an Integer, or null
 * otherwise.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SetSleepDelayCommand extends BleCommand {

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.toIntOrNull(raw);
    }

    public SetSleepDelayCommand(int value) {
        super((byte)81, "set sd "+value,  (byte) 0);
    }

}
