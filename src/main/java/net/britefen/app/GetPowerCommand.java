package net.britefen.app;

/**
 * Singleton power-query command with code 78.
 */
public final class GetPowerCommand extends BleCommand {

    public static final GetPowerCommand INSTANCE = new GetPowerCommand();

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.c(raw);
    }

    private GetPowerCommand() {
        super((byte)78,  "get power",  (byte) 0);
    }
}
