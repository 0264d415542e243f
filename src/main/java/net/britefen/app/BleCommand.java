/*
 * Base for device commands, each with a one-byte code, a label and a decoded result of type R.
 * parseResponse accepts a reply only when its first byte equals code. It takes the bytes after
 * that up to the first zero byte as UTF-8, trims them and hands the text to decode, and a null
 * from decode marks the reply as not parsed. getResult throws unless a result has been stored.
 */
package net.britefen.app;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class BleCommand<R> {
    public boolean parsed;
    private  R result;
    private final byte code;
    final String label;
    final boolean responseRequired;

    public final R getResult() {
        R result = this.result;
        if(result == null) Intrinsics.throwNpe();
        return result;
    }


    /**
     * Example: bytes [code, '1', '2', 0] give decode("12"). If nothing lies between the code and
     * the zero byte, result keeps any value from an earlier parse and parsed reflects that value.
     */
    public final boolean parseResponse(byte[] data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        if(data.length!=0&&data[0]==code) {
            int i;
            for (i = 1; i < data.length; i++) {
                if (data[i] == 0) break;
            }
            if(i>1){
                CharSequence formatted = StringsKt.trim((CharSequence) new String(data, 1, i-1, Charsets.UTF_8));
                result = decode(formatted.toString());
            }
            parsed = result!=null;
        }
        else{
            parsed = false;
        }
        return parsed;
    }

    @Override
    public String toString() {
        // The code prints in base 16, followed by label, responseRequired, parsed and result
        // separated by spaces.
        String codeText = java.lang.Integer.toString(code, CharsKt.checkRadix(CharsKt.checkRadix(16)));
        Intrinsics.checkExpressionValueIsNotNull(codeText, "java.lang.Integer.toStri\u2026(this, checkRadix(radix))");
        return new StringBuilder().append(codeText).append(" ").append(label).append(" ").append(responseRequired).append(" ").append(parsed).append(" ").append(result).toString();
    }

    /**
     * Returns null when raw cannot be turned into an R.
     */
    protected abstract R decode(String raw);

    /**
     * Every command built through here has responseRequired set to true.
     */
    private BleCommand(byte code, String label) {
        this.code = code;
        this.label = label;
        this.responseRequired = true;
    }

    // The last argument only selects this constructor and is not used.
    public BleCommand(byte code, String label, byte marker) {
        this(code, label);
    }
}
