/*
 * Command with code 66 whose label carries the date as yyMMddHHmmss in the default time zone:
 * twelve digits with a two-digit year and a 24-hour clock. The reply is kept as text.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class SetDateCommand extends BleCommand {

    @Override
    public final String decode(String raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        return raw;
    }

    public SetDateCommand(Date date) {
        super((byte)66, "set dt " + new SimpleDateFormat("yyMMddHHmmss").format(date), (byte) 0);
        Intrinsics.checkParameterIsNotNull(date, "date");
    }
}
