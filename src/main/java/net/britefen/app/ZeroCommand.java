package net.britefen.app;

/**
 * Singleton zero command with code 83.
 */
public final class ZeroCommand extends BleCommand {

    public static final ZeroCommand INSTANCE = new ZeroCommand();

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.c(raw);
    }

    private ZeroCommand() {
        super((byte)83,  "zero",  (byte) 0);
    }
}
