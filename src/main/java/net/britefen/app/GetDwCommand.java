/*
 * Singleton command with code 98 labelled get dw. The reply text is returned unchanged, so even
 * text that trims to empty parses.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

public final class GetDwCommand extends BleCommand {

    public static final GetDwCommand INSTANCE = new GetDwCommand();

    @Override
    public final String decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return raw;
    }

    private GetDwCommand() {
        super((byte)98,  "get dw",  (byte) 0);
    }
}
