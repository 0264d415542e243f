/*
 * Command with code 73 labelled "set am <slot> <value>". The reply is kept as text unchanged, so
 * any non-empty body parses.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class SetAmCommand extends BleCommand {

    @Override
    public final String decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return raw;
    }

    public SetAmCommand(int slot, String value) {
        super((byte)73, "set am "+slot+" "+value, (byte) 0);
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.slot = slot;
    }

    private final int slot;
}
