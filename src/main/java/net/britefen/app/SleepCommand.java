package net.britefen.app;

/**
 * Sleep command with code 85 and the fixed argument 2.
 */
public final class SleepCommand extends BleCommand {

    @Override
    public final Object decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return StringsKt.c(raw);
    }

    public SleepCommand() {
        super((byte)85, "sleep 2",  (byte) 0);
    }
}
