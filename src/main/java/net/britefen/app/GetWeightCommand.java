/*
 * Command with code 69 whose label includes weightIndex. The reply is parsed as a Double and
 * divided by 10, so "1234" becomes 123.4, and unparsable text gives null.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GetWeightCommand extends BleCommand {

    @Override
    public final Double decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        Double parsed = StringsKt.toDoubleOrNull(raw);
        return  parsed!=null? parsed / (double)10: null;
    }

    public GetWeightCommand(int weightIndex) {
        super((byte)69, new StringBuilder().append("get weight ").append(weightIndex).toString(),  (byte) 0);
    }
}
